/*
 * Shows the signed-in user's cached name and avatar, or a sign-in prompt when the global user id
 * is 0, and routes taps on its entries to other screens. While its view exists it is subscribed to
 * the default EventBus, and it redraws the user block when a "Login" or "Hide" event arrives.
 * While the id is 0, every tapped entry opens the login page instead.
 */
package mireto.mireto.fragment.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mireto.mireto.R;
import mireto.mireto.activity.mepage.associator.AssociatorActivity;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.activity.mepage.mecourse.MeCourseActivity;
import mireto.mireto.activity.mepage.personalsetting.HideImageActivity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;

/**
 * 我的：用户头像和名字（未登录时为登录入口），我的课程、我的直播、开通会员、个人设置。
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept as fields so showUser can refresh them after events, not only when the view is created.
     */
    private ImageView ivMeIcon;
    private TextView tvMeName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ivMeIcon = view.findViewById(R.id.iv_me_icon);
        tvMeName = view.findViewById(R.id.tv_me_name);
        ivMeIcon.setOnClickListener(this);
        tvMeName.setOnClickListener(this);
        view.findViewById(R.id.tv_me_course).setOnClickListener(this);
        view.findViewById(R.id.tv_me_live).setOnClickListener(this);
        view.findViewById(R.id.tv_me_associator).setOnClickListener(this);
        view.findViewById(R.id.tv_me_setting).setOnClickListener(this);
        // showUser runs before registering, so the first draw comes from the cache and later
        // changes arrive through onUserChanged.
        showUser();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 显示缓存的用户名和头像；未登录显示登录入口
     */
    private void showUser() {
        // An id of 0 means nobody is signed in, so the cached name and icon are not read at all.
        if (Constants.ID == 0) {
            tvMeName.setText("登录/注册");
            ivMeIcon.setImageResource(R.mipmap.logo);
            return;
        }
        tvMeName.setText(SPCacheUtils.getString(getContext(), "user_name"));
        // The cached icon value is a path appended to a fixed host, and Glide.with(this) ties the
        // image load to this fragment's lifecycle.
        Glide.with(this).load("http://www.edu-host.example" + SPCacheUtils.getString(getContext(), "user_icon"))
                .into(ivMeIcon);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // 未登录时所有入口都去登录页
        if (Constants.ID == 0) {
            intent.setClass(getContext(), LoginPageActivity.class);
            startActivity(intent);
            return;
        }
        // When signed in, taps on the avatar and the name reach default and open nothing. Course
        // and live share one screen, told apart by the "mecourse" extra, 1 or 2.
        switch (v.getId()) {
            case R.id.tv_me_course:
                intent.setClass(getContext(), MeCourseActivity.class);
                intent.putExtra("mecourse", 1);
                break;
            case R.id.tv_me_live:
                intent.setClass(getContext(), MeCourseActivity.class);
                intent.putExtra("mecourse", 2);
                break;
            case R.id.tv_me_associator:
                intent.setClass(getContext(), AssociatorActivity.class);
                break;
            case R.id.tv_me_setting:
                intent.setClass(getContext(), HideImageActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 登录（Login）或修改资料（Hide）后重新显示用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(MessageEvent messageEvent) {
        // TextUtils.equals accepts a null type, so events without a type are simply ignored.
        if (TextUtils.equals(messageEvent.type, "Login") || TextUtils.equals(messageEvent.type, "Hide")) {
            showUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view registers once and the
        // subscriber is removed when that view goes.
        EventBus.getDefault().unregister(this);
    }
}
