/*
 * Hosts the app's bottom-tab shell: a RadioGroup, popup menu items and public calls from fragments
 * pick an index, and selectTab hides every fragment created so far, then adds or shows the one for
 * that index in fl_main_content within one transaction. Index 0 is home, 1 the course list, 2 the
 * personal page, 3 mock tests and 4 information; courseType and subjectId are set before index 1
 * is chosen. On creation it also asks the server for the newest version and may download an APK,
 * warns when the launching intent reports the account was displaced, and shows a protocol dialog
 * until it is accepted. The back key first pops pushed fragments, then returns to home, then needs
 * a second press within two seconds to leave.
 */
package mireto.mireto.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bokecc.sdk.mobile.live.util.SPUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

import mireto.mireto.MyAppliction;
import mireto.mireto.R;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.activity.mepage.mecourse.MeCourseFragment;
import mireto.mireto.activity.mepage.registered.SecreteInfoActivity;
import mireto.mireto.clazz.activity.classlist.ClassListActivity;
import mireto.mireto.fragment.main.course.CourseFragment;
import mireto.mireto.fragment.main.home.HomeNewFragment;
import mireto.mireto.fragment.main.infomation.InfomationFragment;
import mireto.mireto.fragment.main.me.MeFragment;
import mireto.mireto.fragment.main.test.TestFragment;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.test.fragment.testlist.TestListFragment;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.DialogProtocol;
import mireto.mireto.utils.DialogUtil;
import mireto.mireto.utils.NetUtil;
import mireto.mireto.utils.PopupWindowUtils;
import mireto.mireto.utils.StorageUtils;
import mireto.mireto.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面，中转界面。
 */

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Bottom tab bar; its checked button drives selectTab through MyOnCheckedChangeListener once
     * that listener is attached at the end of onCreate.
     */
    private RadioGroup rg_bottom_tag;
    /**
     * Each tab fragment is created the first time its index is selected and kept afterwards, so
     * later selections only show it; null means not created yet.
     */
    private HomeNewFragment homeFragment;
    private TestFragment examinationFragment;
    private InfomationFragment infomationFragment;
    //课程
    private CourseFragment courseFragment;
    //我的课程
    private MeCourseFragment meCourseFragment;
    private MeFragment meFragment;
    /**
     * Assigned in selectTab; the jumpToFragment methods read it, so they depend on selectTab
     * having run, which onCreate always ensures.
     */
    private FragmentManager manager;
    private Intent intent;
    /**
     * Transaction being built; hideFragment adds its hide operations to this same object before
     * selectTab adds or shows the target.
     */
    private FragmentTransaction ft;
    /**
     * Index of the tab on screen, 0 to 4; onKeyDown uses it to decide whether back goes home or
     * starts the exit sequence.
     */
    private int position;
    /**
     * True only during the two seconds after the first back press on the home tab.
     */
    private boolean isExit = false;
    /**
     * Last radio id handled, so a repeated callback for the same id does nothing.
     */
    private int mCheckedId = 0;
    /**
     * Course filter values for index 1: empty type and id 0 mean no filter; the LIVE branch of
     * jumpToFragment(String) passes them on as extras.
     */
    private String courseType = "";
    private int subjectId = 0;
    @BindView(R.id.Rl_main_menu)
    RelativeLayout RlMainMenu;
    /**
     * Recreated on every menu click; onClick dismisses it after handling a menu item.
     */
    private PopupWindow mPopupWindow;
    private MainInterface mMainInterface;
    private boolean useRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置正常模式，防止android丢失fragment
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        // Must come after the removal so the support FragmentManager reads the trimmed bundle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        rg_bottom_tag = findViewById(R.id.rg_bottom_tag);
        // Built before checkVersion, which calls through it.
        mMainInterface = RetrofitManager.getInstance().create(MainInterface.class);
        //是否直接显示课程页
        useRecord = getIntent().getBooleanExtra("useRecord", false);
        // With useRecord the course tab opens first and position is 1, so back returns home; the
        // tab listener is attached only later, so these check calls just sync the bar and do not
        // run selectTab again.
        if (useRecord) {
            position = 1;
            selectTab(1);
            rg_bottom_tag.check(R.id.rb_course);
        } else {
            selectTab(0);
            rg_bottom_tag.check(R.id.rb_home);
        }
        // A state above -1 counts as connected; without a network the version check is skipped and
        // only a toast is shown.
        if (NetUtil.getNetWorkState(this ) > -1){
            //检查版本更新
            checkVersion();
        }else {
            Utils.setToast("网络开小差了，请重试一下！");
        }

        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //是否被顶
        if(getIntent().getBooleanExtra("isSidBack",false)){
            showLimitDialog();
        }
        // Runs after the tabs are set up, so the protocol dialog appears over the first tab.
        isShowProtocol();
    }

    /**
     * The dialog reappears on each launch until the user picks an option other than the content
     * text; that choice stores isShow as true, while tapping the content text only opens
     * SecreteInfoActivity and stores nothing.
     */
    private void isShowProtocol() {
        if(!SPUtil.getInstance().getBoolean("isShow")){
            new DialogProtocol(this).setDialogListener(new DialogProtocol.OnDialogListener() {
                @Override
                public void onDialogListener(int index) {
                    if(index == R.id.protocol_contend_tv){
                        startActivity(new Intent(MainActivity.this, SecreteInfoActivity.class));
                    }else {
                        SPUtil.getInstance().put("isShow",true);
                    }
                }
            }).show();
        }
    }

    /**
     * Sends token, tokenTime and type as query parameters; the request runs on the IO scheduler
     * and the result is delivered on the main thread.
     */
    private void checkVersion() {

        // 检查更新
        Map<String, String> m = new HashMap<>();
        m.put("token", Constants.getToken());
        m.put("tokenTime", Constants.getTime());
        m.put("type", "appAboutUs");

        mMainInterface.checkVersion(m).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check is only logged; the app carries on without offering an
                        // update.
                        Log.e("TAG", "onError: 检查版本更新" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object object) {

                        // The response arrives as an untyped Object, so it is turned back into
                        // JSON text for org.json to read entity.android_version and
                        // entity.android_downUrl.
                        String s  = new Gson().toJson(object);
                        try {
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("entity");
                            String android_version = jsonObject.getString("android_version");
                            String android_downUrl = jsonObject.getString("android_downUrl");
                            int v = Utils.compareVersion(Utils.getVersionName(MainActivity.this), android_version);
                            // Only a comparison result of -1 starts the update; any other result
                            // leaves the app as it is.
                            if (v == -1) {
                                // 判定是否需要升级
                                updateApk("https://www.edu-app.example" + android_downUrl);
                            }
                        } catch (JSONException e) {
                            // A missing field or malformed body ends here as a JSONException,
                            // which is printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Uses the library's download-only mode, so no separate version request is made: a custom
     * dialog asks first, progress goes to a ringing notification instead of a dialog, the file is
     * fetched again every time into the update path, and a failure brings up a retry dialog.
     */
    private void updateApk(String apkUrl) {
        String updatePath = StorageUtils.getUpdatePath();

        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(apkUrl)
                )
                .setShowDownloadingDialog(false)
                .setShowNotification(true)// 显示通知
                .setDownloadAPKPath(updatePath)// 设置默认保存路径
                .setForceRedownload(true)// 每次都重新下载
                .setNotificationBuilder(
                        NotificationBuilder.create().setRingtone(true)
                                .setIcon(R.mipmap.logo)).setCustomVersionDialogListener(new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {

                return DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？", false);
            }
        }).setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                return DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
            }
        }).executeMission(this);
    }

    /**
     * Built as non-cancelable, so the user must choose between leaving the app and logging in
     * again.
     */
    private void showLimitDialog() {
        //重复登录
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        // Shown before its window content is replaced, because AlertDialog installs its own layout
        // on first show and a layout set earlier would be overwritten.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.login_socket);

        Button bt_cancel = window.findViewById(R.id.bt_socket_cancel);
        Button bt_determine = window.findViewById(R.id.bt_socket_determine);
        TextView tv_prompt = window.findViewById(R.id.tv_prompt);
        tv_prompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改!");

        // A transparent window background lets the custom layout's own shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 9f;
        window.setAttributes(wl);

        //退出程序
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Leaving goes through the application's exit method rather than just finishing
                // this activity.
                MyAppliction.exit();
            }
        });
        //重新登录
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLogin = new Intent();
                alertDialog.dismiss();
                intentLogin.setClass(MainActivity.this, LoginPageActivity.class);
                // Login opens on top of this activity, which stays in place underneath.
                startActivity(intentLogin);
            }
        });
    }

    /**
     * 首页学科点击事件
     *
     * @param index 学科id
     */
    public void menuEight(int index) {
        courseType = "";
        subjectId = index;
        rg_bottom_tag.check(0);
        position = 1;
        selectTab(position);
    }


    /**
     * Bound through MainActivity_ViewBinding, which passes the menu view's clicks here.
     */
    @OnClick(R.id.Rl_main_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_main_menu:
                // A fresh layout and popup are made on each click; focusable true lets a tap
                // outside or back dismiss it.
                View headerView = View.inflate(this, R.layout.popu_main_menu, null);
                mPopupWindow = new PopupWindow(headerView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setContentView(headerView);
                PopupWindowUtils popuWindowUtils = new PopupWindowUtils();
                popuWindowUtils.MainpopupWindow(this, mPopupWindow, true);
                initPopuView(headerView);
                // Anchored to the decor view so it spans the full width at the bottom of the
                // screen.
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void animatorPopu(GridLayout gl_popup) {
        // The grid slides up from 500 pixels below its place to rest, bouncing over 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(gl_popup, "translationY", 500, 0);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
    }

    private void initPopuView(View headerView) {
        ImageView iv_colse = headerView.findViewById(R.id.iv_colse);
        LinearLayout ll_popup_package = headerView.findViewById(R.id.ll_popup_package);
        LinearLayout ll_popup_test = headerView.findViewById(R.id.ll_popup_test);
        LinearLayout ll_popup_info = headerView.findViewById(R.id.ll_popup_info);
        LinearLayout ll_popup_class = headerView.findViewById(R.id.ll_popup_class);
        GridLayout gl_popup = headerView.findViewById(R.id.gl_popup);

        // The activity itself listens to every item; onClick tells them apart by view id.
        iv_colse.setOnClickListener(this);
        ll_popup_package.setOnClickListener(this);
        ll_popup_test.setOnClickListener(this);
        ll_popup_info.setOnClickListener(this);
        ll_popup_class.setOnClickListener(this);
        animatorPopu(gl_popup);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_colse:
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_class:
                // The class list is a separate activity, not one of the tabs.
                Intent intent = new Intent(MainActivity.this, ClassListActivity.class);
                startActivity(intent);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_info:
                rg_bottom_tag.check(0);
                // Information (4) and tests (3) have no radio button of their own, so they are
                // reached only from here or through public calls.
                position = 4;
                selectTab(position);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_package:
                rg_bottom_tag.check(0);
                // Selecting the package item shows index 1 filtered to packages with no subject.
                courseType = "PACKAGE";
                subjectId = 0;
                position = 1;
                selectTab(position);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_test:
                rg_bottom_tag.check(0);
                position = 3;
                selectTab(position);
                mPopupWindow.dismiss();
                break;

        }
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mCheckedId != checkedId) {
                mCheckedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_home:
                        position = 0;
                        selectTab(position);
                        break;
                    case R.id.rb_live:
                        // An ID of 0 is handled as not logged in: login is opened and home is
                        // checked again, which re-enters this listener with rb_home and shows
                        // index 0.
                        if (Constants.ID == 0) {
                            Intent intentLogin = new Intent(MainActivity.this, LoginPageActivity.class);
                            startActivity(intentLogin);
                            group.check(R.id.rb_home);
                        } else {
                            courseType = "LIVE";
                            subjectId = 0;
                            position = 1;
                            selectTab(position);
                        }
                        break;
                    case R.id.rb_course:
                        // The course button clears any subject filter and selects the course type
                        // before showing index 1.
                        courseType = "COURSE";
                        subjectId = 0;
                        position = 1;
                        selectTab(position);
                        break;
                    case R.id.rb_me:
                        position = 2;
                        selectTab(position);
                        break;
                }
            }
        }
    }


    /**
     * Example: the first call with 1 hides home, adds a new MeCourseFragment and commits; a later
     * call with 1 only shows it. Indexes outside 0 to 4 add nothing and leave every fragment
     * hidden.
     */
    public void selectTab(int checkedId) {
        //得到Fragment管理器
        manager = this.getSupportFragmentManager();
        //开启一个Fragment事务
        ft = manager.beginTransaction();
        //隐藏所有Fragment
        hideFragment();
        if (intent == null) {
            intent = new Intent();
        }
        switch (checkedId) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeNewFragment();
                    ft.add(R.id.fl_main_content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                if (meCourseFragment == null) {
                    meCourseFragment = MeCourseFragment.newInstance(1);
                    ft.add(R.id.fl_main_content, meCourseFragment);
                } else {
                    ft.show(meCourseFragment);
                }
                break;
            case 2:

                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                } else {
                    ft.show(meFragment);
                }
                break;
            case 3:
                // 模拟考场
                if (examinationFragment == null) {
                    examinationFragment = new TestFragment();
                    ft.add(R.id.fl_main_content, examinationFragment);
                } else {
                    ft.show(examinationFragment);
                }
                break;
            case 4:
                // 资料信息
                if (infomationFragment == null) {
                    infomationFragment = new InfomationFragment();
                    ft.add(R.id.fl_main_content, infomationFragment);
                } else {
                    ft.show(infomationFragment);
                }
                break;
        }
        //提交事务
        ft.commitNow();
    }


    /**
     * Replaces everything in the container and records a back-stack entry, so the back key in
     * onKeyDown pops it and restores the tab fragments.
     */
    public void jumpToFragment(Fragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The tag "one" lets the fragment be found later by tag.
     */
    public void jumpToFragmentWithId(Fragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment, "one");
        ft.addToBackStack(fragment.getTag());
        ft.commit();
    }

    /**
     * No back-stack entry is recorded, so popping cannot bring back what was replaced.
     */
    public void jumpToFragment1(Fragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.commit();
    }

    public void jumpToFragment(String mType) {
        // Checking rb_course also reaches the listener when that id was not the last handled,
        // which sets courseType to COURSE and selects index 1 as well.
        if (TextUtils.equals(mType, "COURSE")) {
            courseType = mType;
            rg_bottom_tag.check(R.id.rb_course);
            selectTab(1);
            position = 1;
        } else if (TextUtils.equals(mType, "LIVE")) {
            Intent intent = new Intent(this, CourseFragment.class)
                    .putExtra("subjectId", subjectId)
                    .putExtra("sellType", courseType);
            startActivity(intent);
        } else if (TextUtils.equals(mType, "TEST")) {
            // Tests are index 3, which has no radio button; any other type only shows a
            // not-available toast.
            rg_bottom_tag.check(0);
            selectTab(3);
            position = 3;
        } else {
            Toast.makeText(this, "暂未开放此功能", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds a hide for each fragment created so far to the shared transaction, then pops the back
     * stack so fragments pushed by jumpToFragment do not stay on top of the chosen tab.
     */
    private void hideFragment() {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
        if (meCourseFragment != null) {
            ft.hide(meCourseFragment);
        }
        if (examinationFragment != null) {
            ft.hide(examinationFragment);
        }
        if (infomationFragment != null) {
            ft.hide(infomationFragment);
        }

        TestListFragment testListFragment = new TestListFragment();
        if (testListFragment != null) {
            ft.hide(testListFragment);
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Back is handled in stages: pop a pushed fragment, else return to home, else ask for a second
     * press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {//判断是否有fragment
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                if (position != 0) {
                    position = 0;
                    selectTab(position);
                    rg_bottom_tag.check(R.id.rb_home);
                    return true;
                } else {
                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(MainActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                        // The handler runs on the main thread and clears the flag after 2000 ms; a
                        // second press within that window goes to the default handling, which lets
                        // the activity close.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                    return true;
                }
            }
        }
        // Every key other than back keeps the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    //最新版本
    private interface MainInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<Object> checkVersion(
                @QueryMap Map<String, String> map);
    }
}
