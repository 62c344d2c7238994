/*
 * Binds each course bean into a BaseQuickAdapter row whose layout id comes from the caller. The
 * row shows the course name, the current price after a yuan sign, and a logo loaded by Glide.
 */
package mireto.mireto.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.mireto.R;
import mireto.mireto.entity.CourseEntity;

/**
 * Course list rows: name, price and logo. The list passed in is the adapter's data.
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseEntity.EntityBean.CourseListBean, BaseViewHolder> {

    public CourseListAdapter(int layoutResId, @Nullable List<CourseEntity.EntityBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity.EntityBean.CourseListBean item) {
        // currentPrice is a double, so string joining prints it in Java's double format: 99 shows
        // as ¥99.0.
        helper.setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_course_price, "¥" + item.getCurrentPrice());
        ImageView imageView = helper.getView(R.id.iv_course_logo);
        // The logo path is joined directly onto the fixed host with no slash added, so a path of
        // /img/a.png gives the host followed by /img/a.png.
        Glide.with(mContext).load("http://www.edu-host.example" + item.getLogo()).into(imageView);
    }
}
