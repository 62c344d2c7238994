/*
 * Robolectric tests for registration, for binding a third-party login to an account, and for the
 * personal-information form, all against the test server started in @BeforeClass. Helpers make
 * random mobile numbers and account names, so repeated runs are unlikely to reuse one. They also
 * open screens with Constants.ID cleared to 0 and fill fields. sendCode presses a screen's send
 * button and reads the SMS code back from the server. The flows enter that code, submit, wait for
 * the screen to finish, and then check the cached user_id and user_name and Constants.ID.
 */
package mireto.mireto.activity.mepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Random;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.mepage.bundinglogin.BundingLoginActivity;
import mireto.mireto.activity.mepage.information.InformationActivity;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.activity.mepage.registered.RegisteredActivity;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.SPCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static mireto.mireto.TestServer.click;
import static mireto.mireto.activity.mepage.loginpage.LoginPageTest.started;
import static mireto.mireto.TestServer.waitFor;
import static org.junit.Assert.*;

/**
 * 注册、第三方登录后绑定账号、完善个人信息
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterBindTest {
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static String mobile() {
        // Always 11 digits: 139 plus eight zero-padded digits. For example, 1234 gives
        // 13900001234, whose second digit 3 passes the number check.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Clears the signed-in user, so every screen opens signed out.
        Constants.ID = 0;
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 注册按钮一秒内只认第一次点击（Utils.isFastClick 用的是真实时间） */
    private static void nextClickAllowed() throws InterruptedException {
        // 1001 ms is just over the one-second window.
        Thread.sleep(1001);
    }

    /** Sends a code from the screen's button; returns the server's code. */
    private static String sendCode(Activity a, int phoneId, int buttonId, String mobile) throws Exception {
        Button send = a.findViewById(buttonId);
        text(a, phoneId, mobile);
        click(send);
        // The button turns disabled once the countdown starts, and only then are the toast and the
        // server's code checked. The code is looked up for this exact mobile.
        waitFor(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return TestServer.smsCode(mobile);
    }

    @Test
    public void sendCodeRefusesBadNumberAndCountsDown() throws Exception {
        RegisteredActivity a = open(RegisteredActivity.class, null);
        text(a, R.id.et_phone, "12800000001"); // 第二位须是 3-9
        click(a.findViewById(R.id.btn_send));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNotNull(sendCode(a, R.id.et_phone, R.id.btn_send, mobile()));
    }

    private static RegisteredActivity form(String account, String mobile, String pwd, String pwdAgain) {
        RegisteredActivity a = open(RegisteredActivity.class, null);
        text(a, R.id.et_account, account);
        text(a, R.id.et_email, account + "@mail.example");
        text(a, R.id.et_pwd_input, pwd);
        text(a, R.id.et_pwd_input_again, pwdAgain);
        return a;
    }

    @Test
    public void registerWithServerCodeSignsInAndCloses() throws Exception {
        String account = "reg" + RANDOM.nextInt(1000000000), mobile = mobile();
        RegisteredActivity a = form(account, mobile, "abcdef", "abcdef");
        // The send click has just happened, so the one-second window is waited out before the
        // register click.
        text(a, R.id.et_validation, sendCode(a, R.id.et_phone, R.id.btn_send, mobile));
        nextClickAllowed();
        click(a.findViewById(R.id.tv_register));
        waitFor(a::isFinishing);
        int id = SPCacheUtils.getInt(a, "user_id");
        // A new account must get an id greater than 2 and become the signed-in user in both the
        // cache and Constants.ID.
        assertTrue(id > 2);
        assertEquals(id, Constants.ID);
        assertEquals(account, SPCacheUtils.getString(a, "user_name"));
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndWrongCode() throws Exception {
        String account = "reg" + RANDOM.nextInt(1000000000), mobile = mobile();
        RegisteredActivity a = form(account, mobile, "abcdef", "abcdeg");
        text(a, R.id.et_phone, mobile);
        text(a, R.id.et_validation, "000000");
        nextClickAllowed();
        click(a.findViewById(R.id.tv_register));
        // Mismatched passwords are refused on the screen, before any code check.
        assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_register)); // 一秒内的第二次点击不算
        assertNull(ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_pwd_input_again, "abcdef");
        nextClickAllowed();
        click(a.findViewById(R.id.tv_register));
        // With matching passwords the form is sent, and the made-up code must be refused.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    /** A fresh (unknown) Weibo profile signs in and opens the binding screen. */
    private static BundingLoginActivity binding() throws Exception {
        // A random user id in the platform's store makes the profile unknown, so the login is
        // expected to lead to binding instead of signing in.
        ShareSDK.getPlatform(SinaWeibo.NAME).getDb().put("userId", "wb-" + RANDOM.nextInt(1000000000));
        ShareSDK.getPlatform(SinaWeibo.NAME).getDb().put("userName", "微博用户");
        LoginPageActivity login = open(LoginPageActivity.class, null);
        click(login.findViewById(R.id.tv_weibo));
        Intent intent = started(login, BundingLoginActivity.class);
        assertEquals("SinaWeibo", intent.getStringExtra("name"));
        return open(BundingLoginActivity.class, intent);
    }

    @Test
    public void bindingOldAccountChecksPasswordThenSignsIn() throws Exception {
        BundingLoginActivity b = binding();
        // once the settings are in, the old-account tab keeps the new-account rows hidden
        click(b.findViewById(R.id.tv_new_account));
        waitFor(() -> b.findViewById(R.id.rl_mobile).getVisibility() == View.VISIBLE);
        click(b.findViewById(R.id.tv_old_account));
        for (int id : new int[]{R.id.rl_account, R.id.rl_mobile, R.id.ll_bunding, R.id.rl_email}) {
            assertEquals(View.GONE, b.findViewById(id).getVisibility());
        }
        text(b, R.id.et_old_account, "student");
        text(b, R.id.et_old_pwd, "wrong-password");
        click(b.findViewById(R.id.bt_bd_registered));
        // A wrong password must toast and keep the screen open. The right password for student
        // signs in as user 1.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        text(b, R.id.et_old_pwd, "123456");
        click(b.findViewById(R.id.bt_bd_registered));
        waitFor(b::isFinishing);
        assertEquals(1, Constants.ID);
        assertEquals(1, SPCacheUtils.getInt(b, "user_id"));
    }

    @Test
    public void bindingNewAccountOpensFormWhichSavesAndSignsIn() throws Exception {
        BundingLoginActivity b = binding();
        click(b.findViewById(R.id.tv_new_account));
        String account = "bind" + RANDOM.nextInt(1000000000), mobile = mobile();
        text(b, R.id.et_new_account, account);
        text(b, R.id.et_new_email, account + "@mail.example");
        text(b, R.id.et_old_pwd, "abcdef");
        // The new-account form has its own mobile field and send button, and the password goes
        // into the shared et_old_pwd field.
        text(b, R.id.et_bunding, sendCode(b, R.id.et_new_mobile, R.id.bt_bunding, mobile));
        click(b.findViewById(R.id.bt_bd_registered));
        // The binding screen must finish and hand the new user to the information form through the
        // userBean extra.
        Intent intent = started(b, InformationActivity.class);
        assertTrue(b.isFinishing());
        LoginEntity.EntityBean.UserBean user = (LoginEntity.EntityBean.UserBean) intent.getSerializableExtra("userBean");

        InformationActivity f = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        click(f.findViewById(R.id.tv_admission_time));
        // Confirming the year wheel without scrolling picks the current year.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_sure_tv));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) f.findViewById(R.id.tv_admission_time)).getText().toString());
        // regions load behind the loading dialog, then the wheels show
        click(f.findViewById(R.id.tv_receiver_place));
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && d.findViewById(R.id.wheel_location_province) != null;
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_sure_tv));
        // Confirming the region wheels fills in a non-empty place.
        assertNotEquals("", ((TextView) f.findViewById(R.id.tv_receiver_place)).getText().toString());
        text(f, R.id.et_receiver_name, "张三");
        text(f, R.id.et_receiver_phone, mobile);
        text(f, R.id.et_receiver_details, "一号路");
        click(f.findViewById(R.id.tv_save));
        // Saving finishes the form and signs in as the bound user from the intent.
        waitFor(f::isFinishing);
        assertEquals(user.getUserId(), SPCacheUtils.getInt(f, "user_id"));
        assertEquals(user.getUserId(), Constants.ID);
    }

    @Test
    public void informationSaveChecksRequiredFieldsInOrder() {
        // Each save stops at the first missing field, in the order year, receiver name, region, so
        // the fields are filled one at a time.
        InformationActivity f = open(InformationActivity.class, null);
        click(f.findViewById(R.id.tv_save));
        assertEquals("请选择入学年份", ShadowToast.getTextOfLatestToast());
        text(f, R.id.tv_admission_time, "2015");
        click(f.findViewById(R.id.tv_save));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        text(f, R.id.et_receiver_name, "张三");
        text(f, R.id.et_receiver_phone, "13800000009");
        click(f.findViewById(R.id.tv_save));
        assertEquals("请填写选择地区", ShadowToast.getTextOfLatestToast());
    }
}
