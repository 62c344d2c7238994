/*
 * Robolectric tests for MainActivity against the test server, plus static helpers that
 * HomeAndMeTest imports. start launches the activity the way the launcher does, through the
 * package manager's launch intent. The other helpers find the visible fragment, take the next
 * started intent, find a shown dialog by view id or by text, and wait or press back. The tests
 * cover the bottom tabs and the centre menu, jumping by type, the update dialog, an offline start,
 * the protocol dialog, being signed out by a login elsewhere, and the back key. Setting
 * Constants.ID to 1 is how these tests act as a signed-in user.
 */
package mireto.mireto.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.util.SPUtil;

import java.time.Duration;

import mireto.mireto.MyAppliction;
import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.activity.mepage.mecourse.MeCourseFragment;
import mireto.mireto.activity.mepage.registered.SecreteInfoActivity;
import mireto.mireto.clazz.activity.classlist.ClassListActivity;
import mireto.mireto.fragment.main.course.CourseFragment;
import mireto.mireto.fragment.main.home.HomeNewFragment;
import mireto.mireto.fragment.main.infomation.InfomationFragment;
import mireto.mireto.fragment.main.me.MeFragment;
import mireto.mireto.fragment.main.test.TestFragment;
import mireto.mireto.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.post;
import static mireto.mireto.TestServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        // Starts the shared server, or reuses it, when the class loads, before any activity sends
        // a request.
        TestServer.start();
    }

    /** 像手机一样启动：从 PackageManager 取桌面入口，可附加 extras */
    static MainActivity start(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry is any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Any extras are merged into the launch intent. For example, bottomTabs passes useRecord =
        // true.
        if (extras != null) {
            launch.putExtras(extras);
        }
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static Fragment shown(MainActivity a) {
        // Returns the first visible fragment in manager order, or null if none is visible. Callers
        // expect one main fragment to be visible at a time.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    static void click(MainActivity a, int id) {
        // Goes through TestServer.click, so the shared debounce switch is reset and the looper
        // runs after the click.
        TestServer.click(a.findViewById(id));
    }

    static Intent nextStarted() {
        // Takes the next intent from the application's queue of started activities, or null once
        // the queue is empty. started() dereferences the result, so it needs an intent to be
        // there.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /** 正在显示、含有这个 id 的对话框 */
    static Dialog dialogWithView(int id) {
        // The shown-dialog list can hold dialogs that were already dismissed, so isShowing filters
        // them out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        // Depth-first search for a TextView whose whole text equals the given string. A partial
        // match does not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean dialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** 等一秒让可能到来的应答都处理完（用于断言“没有发生”） */
    static void settle() throws InterruptedException {
        // 20 rounds of idling and a 50 ms sleep give about one second for late answers to arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void back(MainActivity a) {
        // Sends a key down and then a key up, so the activity sees a full back press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsOnHomeWithFourTabs() {
        // Checks that the app's own Application class is in use, since other tests call into
        // MyAppliction.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppliction);
        MainActivity a = start(null);
        assertTrue(shown(a) instanceof HomeNewFragment);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        for (int id : new int[]{R.id.rb_home, R.id.rb_live, R.id.rb_course, R.id.rb_me}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bottomTabs() {
        MainActivity a = start(null);
        // With no user, the live tab opens login and the home fragment stays shown. After
        // Constants.ID = 1 the same tab switches fragments.
        click(a, R.id.rb_live);
        assertEquals(LoginPageActivity.class.getName(), started());
        assertTrue(shown(a) instanceof HomeNewFragment);
        Constants.ID = 1;
        click(a, R.id.rb_live);
        assertTrue(shown(a) instanceof MeCourseFragment);
        click(a, R.id.rb_me);
        assertTrue(shown(a) instanceof MeFragment);
        click(a, R.id.rb_course);
        assertTrue(shown(a) instanceof MeCourseFragment);

        // A launch carrying useRecord opens straight on the course tab, and back returns to home.
        MainActivity b = start(new Intent().putExtra("useRecord", true));
        assertTrue(shown(b) instanceof MeCourseFragment);
        assertTrue(((RadioButton) b.findViewById(R.id.rb_course)).isChecked());
        back(b);
        assertTrue(shown(b) instanceof HomeNewFragment);
    }

    static PopupWindow menu(MainActivity a) {
        click(a, R.id.Rl_main_menu);
        // The latest popup window is the one this click has just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void centreMenu() {
        MainActivity a = start(null);
        PopupWindow p = menu(a);
        assertTrue(p.isShowing());
        // An open menu dims the window to alpha 0.5, and choosing an entry closes it and restores
        // alpha 1.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0.01f);
        p.getContentView().findViewById(R.id.ll_popup_package).performClick();
        assertFalse(p.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.01f);
        assertTrue(shown(a) instanceof MeCourseFragment);
        menu(a).getContentView().findViewById(R.id.ll_popup_test).performClick();
        assertTrue(shown(a) instanceof TestFragment);
        menu(a).getContentView().findViewById(R.id.ll_popup_info).performClick();
        assertTrue(shown(a) instanceof InfomationFragment);
        menu(a).getContentView().findViewById(R.id.ll_popup_class).performClick();
        assertEquals(ClassListActivity.class.getName(), started());
        p = menu(a);
        p.getContentView().findViewById(R.id.iv_colse).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void jumpToFragmentByType() {
        MainActivity a = start(null);
        // The subject id stored by menuEight is what jumpToFragment("LIVE") must pass on as
        // subjectId, with an empty sellType.
        a.menuEight(5);
        a.jumpToFragment("LIVE");
        Intent i = nextStarted();
        assertEquals(CourseFragment.class.getName(), i.getComponent().getClassName());
        assertEquals(5, i.getIntExtra("subjectId", 0));
        assertEquals("", i.getStringExtra("sellType"));
        a.jumpToFragment("TEST");
        assertTrue(shown(a) instanceof TestFragment);
        a.jumpToFragment("OTHER");
        assertEquals("暂未开放此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogOnlyWhenServerVersionIsNewer() throws Exception {
        // 服务器上是 1.0.1: 同一版本不提示
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        MainActivity a = start(null);
        // Waiting for the home data gives the version check time to answer, and settle lets any
        // later answer arrive before asserting that no dialog appeared.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_recommend_view)).getAdapter() != null);
        settle();
        assertFalse(dialogWithText("检测到新版本是否更新？"));

        // An older installed version than the server's must bring the update dialog up once the
        // answer arrives.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        start(null);
        waitFor(() -> dialogWithText("检测到新版本是否更新？"));
    }

    @Test
    public void offlineStartAndRefreshToastAndRequestNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline. The start and the pull must each show the
        // network toast and load nothing, so the adapter stays null and the refresh spinner is
        // off.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity a = start(null);
        assertEquals("网络开小差了，请重试一下！", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(dialogWithText("检测到新版本是否更新？"));
        assertNull(((RecyclerView) a.findViewById(R.id.rv_recommend_view)).getAdapter());
        ShadowToast.reset();
        // Calls the refresh listener directly instead of sending a swipe gesture.
        TestServer.pull(a.findViewById(R.id.easylayout));
        assertEquals("网络开小差了，请重试一下！", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.easylayout)).isRefreshing());
    }

    @Test
    public void protocolDialogShowsUntilAgreed() {
        start(null);
        // The protocol dialog appears on the first start. Tapping its content opens the policy
        // screen but keeps the dialog open.
        Dialog d = dialogWithView(R.id.protocol_contend_tv);
        d.findViewById(R.id.protocol_contend_tv).performClick();
        assertEquals(SecreteInfoActivity.class.getName(), started());
        assertTrue(d.isShowing());
        d.findViewById(R.id.protocol_agree_bt).performClick();
        assertFalse(d.isShowing());
        // Agreeing stores isShow = true, which stops the next start from showing the dialog.
        assertTrue(SPUtil.getInstance().getBoolean("isShow"));
        start(null);
        assertNull(dialogWithView(R.id.protocol_contend_tv));
    }

    @Test
    public void signInElsewhereKicksOut() throws Exception {
        start(null);
        // After this call Constants.ID must be 1, the same user the login below signs in as.
        MyAppliction.connectSocket(1);
        assertEquals(1, Constants.ID);
        Intent kicked = null;
        // 通道在后台连上，没被踢就再登录一次
        for (int i = 0; i < 10 && kicked == null; i++) {
            post("webapp/login?account=student&password=123456");
            for (int j = 0; j < 20 && kicked == null; j++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = nextStarted();
                if (next != null && next.getBooleanExtra("isSidBack", false)) {
                    kicked = next;
                }
            }
        }
        assertEquals(MainActivity.class.getName(), kicked.getComponent().getClassName());
        // Starting the kicked intent must show the prompt dialog, and confirming it leads to
        // login.
        Robolectric.buildActivity(MainActivity.class, kicked).setup();
        Dialog d = dialogWithView(R.id.tv_prompt);
        assertTrue(((TextView) d.findViewById(R.id.tv_prompt)).getText().toString().contains("另一台移动设备"));
        d.findViewById(R.id.bt_socket_determine).performClick();
        assertFalse(d.isShowing());
        assertEquals(LoginPageActivity.class.getName(), started());
        // 退出程序：MyAppliction.exit() 关闭所有页面
        MainActivity again = Robolectric.buildActivity(MainActivity.class, kicked).setup().get();
        dialogWithView(R.id.tv_prompt).findViewById(R.id.bt_socket_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backKey() {
        MainActivity a = start(null);
        // Pushing a fragment adds a back-stack entry, and the first back must pop it.
        a.jumpToFragment(new TestFragment());
        shadowOf(Looper.getMainLooper()).idle();
        back(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        click(a, R.id.rb_me);
        // Back on any other tab returns to home before it can exit.
        back(a);
        assertTrue(shown(a) instanceof HomeNewFragment);
        back(a);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        // Advances the clock 2.1 s, past the window for a second press. The next back must
        // therefore toast again instead of finishing, and only the press after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(a);
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }
}
