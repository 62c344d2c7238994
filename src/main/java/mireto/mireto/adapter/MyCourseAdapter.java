/*
 * Binds each "my courses" item into the fixed layout item_my_course. It sets the course name and
 * loads the logo image with Glide; the caller passes only the data list.
 */
package mireto.mireto.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.mireto.R;
import mireto.mireto.entity.MeCourseEntity;

/**
 * 我的课程/我的直播列表：每项显示名称和图片。建在调用者给的列表上，清空该列表即清空显示。
 */
public class MyCourseAdapter extends BaseQuickAdapter<MeCourseEntity.EntityBean.CourseListBeanX, BaseViewHolder> {

    public MyCourseAdapter(List<MeCourseEntity.EntityBean.CourseListBeanX> data) {
        super(R.layout.item_my_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCourseEntity.EntityBean.CourseListBeanX item) {
        helper.setText(R.id.tv_course_name, item.getCourseName());
        ImageView logo = helper.getView(R.id.iv_course_logo);
        // 图片地址为图片主机加上返回的 logo 路径
        Glide.with(mContext).load("http://www.edu-host.example" + item.getLogo()).into(logo);
    }
}
