/*
 * Drives the login screen with Robolectric through password sign-in, the client-side checks that
 * stop a request, and third-party sign-in. The third-party buttons are switched on and off by the
 * cached "swich_bean" JSON, and QQ sign-in uses a ShareSDK platform whose PlatformDb the test
 * fills by hand. open() resets Constants.ID to 0 before each build, so an assertion that it became
 * 1 shows a sign-in succeeded. Results are read from SPCacheUtils entries, the latest toast and
 * dialog, and the intents the activity starts, which started() filters by target class.
 */
package mireto.mireto.activity.mepage.loginpage;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import mireto.mireto.TestServer;
import mireto.mireto.activity.mepage.bundinglogin.BundingLoginActivity;
import mireto.mireto.activity.mepage.information.InformationActivity;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.SPCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;
import static mireto.mireto.TestServer.click;

/**
 * 登录页面：账号密码登录、第三方登录开关、QQ 登录（已绑定 / 未绑定）
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    @BeforeClass
    public static void server() {
        // Starts the server once for the whole class, before any test runs.
        TestServer.start();
    }

    /** The next screen this activity started, skipping others (e.g. a late kick-out). */
    public static Intent started(android.app.Activity a, Class<?> cls) throws InterruptedException {
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Takes queued intents in order and drops those for other classes, stopping at the
            // first match; because found[0] is checked first, intents after the match stay queued.
            while (found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static LoginPageActivity open() {
        Constants.ID = 0;
        return Robolectric.buildActivity(LoginPageActivity.class).setup().get();
    }

    @Test
    public void passwordSignInWithCachedAccountCachesUserAndCloses() throws Exception {
        // The cached last account shows as the field's hint, and with the field left empty the
        // login uses it, so the test never types an account.
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), "user_last_time", "student");
        LoginPageActivity a = open();
        assertEquals("student", a.etAccount.getHint().toString());
        a.etPassword.setText("123456");
        click(a.tvLogin);
        waitFor(a::isFinishing);
        // A successful sign-in stores user id 1 and the name in preferences, sets Constants.ID,
        // and keeps the last account.
        assertEquals(1, SPCacheUtils.getInt(a, "user_id"));
        assertEquals(1, Constants.ID);
        assertEquals("小明", SPCacheUtils.getString(a, "user_name"));
        assertEquals("student", SPCacheUtils.getString(a, "user_last_time"));
    }

    @Test
    public void refusedSignInToastsServerMessage() throws Exception {
        LoginPageActivity a = open();
        a.etAccount.setText("student");
        a.etPassword.setText("wrong-password");
        click(a.tvLogin);
        // The toast carries the server's refusal message; the screen stays open and no user_id is
        // stored, so it reads back as the default 0.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(0, SPCacheUtils.getInt(a, "user_id"));
    }

    @Test
    public void emptyAccountWithNoneCachedOrShortPasswordSendsNothing() {
        LoginPageActivity a = open();
        a.etPassword.setText("123456");
        // There is no typed account and no cached one, so the check toasts before anything is
        // sent.
        click(a.tvLogin);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        a.etAccount.setText("student");
        // Five characters, one short of the six the check requires.
        a.etPassword.setText("12345");
        click(a.tvLogin);
        assertEquals("密码不能少于六位", ShadowToast.getTextOfLatestToast());
        // Neither click brought up a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedThirdPartySignInClosesDialogAndToasts() throws Exception {
        LoginPageActivity a = open();
        click(a.tvWeibo); // no Weibo profile: the platform reports an error
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog was shown for the attempt, and it is dismissed once the platform's error
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unfilledUserOpensInformationForm() throws Exception {
        LoginPageActivity a = open();
        a.etAccount.setText("newbie");
        a.etPassword.setText("654321");
        click(a.tvLogin);
        // The "newbie" account signs in, but its profile is unfilled, so InformationActivity opens
        // with type "login", the name and the user bean with id 2, and no user_id is cached.
        Intent i = started(a, InformationActivity.class);
        assertEquals("login", i.getStringExtra("type"));
        assertEquals("newbie", i.getStringExtra("name"));
        assertEquals(2, ((LoginEntity.EntityBean) i.getSerializableExtra("userBean")).getUserId());
        assertEquals(0, SPCacheUtils.getInt(a, "user_id"));
    }

    @Test
    public void cachedSwitchesShowAndHideThirdPartyButtons() throws Exception {
        // the app fetched the switches at start (all ON on the server)
        waitFor(() -> SPCacheUtils.getString(RuntimeEnvironment.getApplication(), "swich_bean") != null);
        // The first build reads the switches the server returned, all ON, so the QQ button shows.
        LoginPageActivity a = open();
        assertEquals(View.VISIBLE, a.tvQQ.getVisibility());
        // Overwriting the cached JSON only affects the next build; the third-party row stays
        // visible because WeChat is still ON.
        SPCacheUtils.putString(a, "swich_bean", "{\"verifyQQ\":\"OFF\",\"verifyWeiXin\":\"ON\",\"verifySINA\":\"OFF\"}");
        LoginPageActivity b = open();
        assertEquals(View.GONE, b.tvQQ.getVisibility());
        assertEquals(View.VISIBLE, b.tvWeixin.getVisibility());
        assertEquals(View.VISIBLE, b.ll_third.getVisibility());
    }

    private static LoginPageActivity qq(String token) {
        // Seeds the QQ platform's stored profile so the click finds an authorised user; the token
        // decides which server case answers.
        PlatformDb db = ShareSDK.getPlatform(QQ.NAME).getDb();
        db.put("userId", "qq-open-id");
        db.put("userName", "QQ用户");
        db.put("userIcon", "/images/qq.png");
        db.put("token", token);
        LoginPageActivity a = open();
        click(a.tvQQ);
        return a;
    }

    @Test
    public void boundQQProfileSignsIn() throws Exception {
        // The "bound" token belongs to user 1, so the screen closes signed in as that user.
        LoginPageActivity a = qq("qq-token-bound");
        waitFor(a::isFinishing);
        assertEquals(1, Constants.ID);
        assertEquals(1, SPCacheUtils.getInt(a, "user_id"));
    }

    @Test
    public void unknownQQProfileOpensBinding() throws Exception {
        LoginPageActivity a = qq("qq-token-new");
        // An unknown profile opens the binding screen, carrying the union id the server returned
        // and the QQ profile fields.
        Intent i = started(a, BundingLoginActivity.class);
        assertEquals("qq-union-2", i.getStringExtra("userProfileId"));
        assertEquals("QQ", i.getStringExtra("name"));
        assertEquals("QQ用户", i.getStringExtra("userName"));
        assertEquals("/images/qq.png", i.getStringExtra("userIcon"));
    }
}
