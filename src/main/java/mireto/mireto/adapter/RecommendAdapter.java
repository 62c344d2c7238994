package mireto.mireto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mireto.mireto.R;
import mireto.mireto.entity.MyRecommendEntity;

/**
 * 首页推荐列表：显示首页数据中的轮播图（图片和标题），点击回调 BannerClickListener。
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.BannerHolder> {
    private Context mContext;
    private MyRecommendEntity entity;
    private BannerClickListener bannerClickListener;

    public RecommendAdapter(Context context, MyRecommendEntity entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(final BannerHolder holder, int position) {
        MyRecommendEntity.WebsiteImagesListBean bean = entity.getWebsiteImagesList().get(position);
        holder.tvTitle.setText(bean.getTitle());
        Glide.with(mContext).load("http://www.edu-host.example" + bean.getImagesUrl()).into(holder.ivBanner);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (entity.getWebsiteImagesList() == null) {
            return 0;
        }
        return entity.getWebsiteImagesList().size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;

        BannerHolder(View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_banner_title);
        }
    }

    //轮播图点击
    public interface BannerClickListener {
        void onBannerClickListener(int position);
    }
}
