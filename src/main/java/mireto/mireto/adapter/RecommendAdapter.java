/*
 * Feeds a home-page RecyclerView from one MyRecommendEntity. Positions below the banner image
 * count are banner rows, and one extra last position is a single row holding all first-level
 * subjects. Banner rows bind a title and a Glide image and report taps to the listener set through
 * setOnBannerClickListener. The subject row is rebuilt on every bind as a LinearLayout of
 * TextViews. Tapping a subject tells the hosting MainActivity to take that subject id and switch
 * to the "LIVE" fragment, so the context passed in must be a MainActivity.
 */
package mireto.mireto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mireto.mireto.R;
import mireto.mireto.activity.MainActivity;
import mireto.mireto.entity.InfomationEntity;
import mireto.mireto.entity.MyRecommendEntity;

/**
 * 首页推荐列表：显示首页数据中的轮播图（图片和标题），点击回调 BannerClickListener；
 * 轮播图下面一项是一级学科，点击打开该学科的课程列表。
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private MyRecommendEntity entity;
    /**
     * Stays null until setOnBannerClickListener is called. The banner click handler calls it
     * without a null check, so it must be set before a banner can be tapped.
     */
    private BannerClickListener bannerClickListener;

    public RecommendAdapter(Context context, MyRecommendEntity entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a banner and type 1 is the subject row. With 3 banners, positions 0 to 2 give
        // 0 and position 3 gives 1.
        return position < entity.getWebsiteImagesList().size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subject row needs no extra fields, so an anonymous subclass wraps the inflated view.
        // The empty braces are needed because RecyclerView.ViewHolder is abstract.
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_subjects, parent, false)) {
            };
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any holder that is not a BannerHolder is the subject row. Its root view from
        // item_home_subjects is cast to LinearLayout, so that layout's root must be one.
        if (!(viewHolder instanceof BannerHolder)) {
            bindSubjects((LinearLayout) viewHolder.itemView);
            return;
        }
        final BannerHolder holder = (BannerHolder) viewHolder;
        MyRecommendEntity.WebsiteImagesListBean bean = entity.getWebsiteImagesList().get(position);
        holder.tvTitle.setText(bean.getTitle());
        Glide.with(mContext).load("http://www.edu-host.example" + bean.getImagesUrl()).into(holder.ivBanner);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind time, so it
                // follows moved items. It can be RecyclerView.NO_POSITION (-1) while a change is
                // pending.
                bannerClickListener.onBannerClickListener(holder.getAdapterPosition());
            }
        });
    }

    //首页学科点击：按学科打开课程列表
    private void bindSubjects(LinearLayout llSubjects) {
        // Old children are removed first. Otherwise a rebound row would keep the previous subject
        // views and add the same subjects again.
        llSubjects.removeAllViews();
        for (final InfomationEntity.EntityBean.SubjectListBean subject : entity.getSubjectList()) {
            // Each subject gets its own view inflated from item_home_subject, whose root must be a
            // TextView for this cast to succeed.
            TextView tvSubject = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_home_subject, llSubjects, false);
            tvSubject.setText(subject.getSubjectName());
            tvSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subject id is handed over with menuEight before jumpToFragment switches
                    // the shown fragment.
                    MainActivity activity = (MainActivity) mContext;
                    activity.menuEight(subject.getSubjectId());
                    activity.jumpToFragment("LIVE");
                }
            });
            llSubjects.addView(tvSubject);
        }
    }

    @Override
    public int getItemCount() {
        // The banner count plus one for the subject row, so there is always at least one item.
        // With 0 banners the count is 1, and that single position is the subject row.
        return entity.getWebsiteImagesList().size() + 1;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;

        BannerHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            tvTitle = itemView.findViewById(R.id.tv_banner_title);
        }
    }

    //轮播图点击
    public interface BannerClickListener {
        void onBannerClickListener(int position);
    }
}
