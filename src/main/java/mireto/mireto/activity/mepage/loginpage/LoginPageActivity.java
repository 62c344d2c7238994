/*
 * Drives a login screen that accepts an account and password, or a third-party sign-in through
 * ShareSDK for QQ, WeChat and Sina Weibo. initData reads cached settings to choose which
 * third-party buttons and their container are shown, and registers for EventBus events. Clicks go
 * through onViewClicked either to login(), which checks the input before calling the presenter, or
 * to a ShareSDK platform whose result comes back in onComplete, onError or onCancel. One
 * ProgressDialog is shared: third-party clicks and the presenter show it, and error, cancel or the
 * presenter dismiss it. A "Login" MessageEvent closes the screen.
 */
package mireto.mireto.activity.mepage.loginpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.mireto.R;
import mireto.mireto.activity.mepage.forgetpwd.ForgetPwdActivity;
import mireto.mireto.activity.mepage.registered.RegisteredActivity;
import mireto.mireto.entity.SwitchEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageActivity extends MVPBaseActivity<LoginPageContract.View,LoginPagePresenter> implements LoginPageContract.View, PlatformActionListener {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_QQ)
    TextView tvQQ;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.ll_third)
    RelativeLayout ll_third;
    /**
     * Created in initData, so every click handler and presenter callback that touches it depends
     * on initData having run first.
     */
    private ProgressDialog progressDialog;
    private final String TAG="URL";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_page;
    }

    @Override
    protected void initData() {

        // Pairs with the unregister in onDestroy; onUserInfoFinish only receives events between
        // these two calls.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        mPresenter.first();


        // Account cached under this key, which login() also reads as the fallback account.
        String lastAccount = SPCacheUtils.getString(this, "user_last_time");
        String switchJson = SPCacheUtils.getString(this, "swich_bean");
        // With no cached JSON, Gson returns null, and the fallback below then treats every
        // platform as switched off.
        SwitchEntity.EntityBean switchBean = new Gson().fromJson(switchJson, SwitchEntity.EntityBean.class);
        if (switchBean==null){
            switchBean=new SwitchEntity.EntityBean();
            switchBean.setVerifyQQ("OFF");
            switchBean.setVerifyWeiXin("OFF");
            switchBean.setVerifySINA("OFF");
        }

        // Each platform button is visible only when its flag is exactly "ON"; a null flag or any
        // other value hides it.
        if (switchBean.getVerifyWeiXin()!=null&&switchBean.getVerifyWeiXin().equals("ON")){
            tvWeixin.setVisibility(View.VISIBLE);
        }else {
            tvWeixin.setVisibility(View.GONE);
        }
        if (switchBean.getVerifySINA()!=null&&switchBean.getVerifySINA().equals("ON")){
            tvWeibo.setVisibility(View.VISIBLE);
        }else {
            tvWeibo.setVisibility(View.GONE);
        }

        if (switchBean.getVerifyQQ()!=null&&switchBean.getVerifyQQ().equals("ON")){
            tvQQ.setVisibility(View.VISIBLE);
        }else {
            tvQQ.setVisibility(View.GONE);
        }

        // The container is shown if at least one flag is "ON", so with all three off the whole
        // third-party row is hidden.
        if ("ON".equals(switchBean.getVerifyQQ())
                ||"ON".equals(switchBean.getVerifySINA())
                ||"ON".equals(switchBean.getVerifyWeiXin())){
            ll_third.setVisibility(View.VISIBLE);
        }else {
            ll_third.setVisibility(View.GONE);
        }
        // The cached account is shown only as a hint, not as text, which is why login() falls back
        // to the cache when the field is empty.
        if (!TextUtils.isEmpty(lastAccount)){
            etAccount.setHint(lastAccount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these seven ids is wired by the binding class to dispatch here.
     */
    @OnClick({R.id.tv_weixin,R.id.tv_weibo, R.id.tv_login, R.id.tv_back, R.id.tv_forget_pwd, R.id.tv_register, R.id.tv_QQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin:
                // The dialog stays up until onError, onCancel or the presenter dismisses it;
                // onComplete does not dismiss it itself.
                Utils.showProgressDialog(progressDialog);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // Clearing a still-valid authorization makes the user authorize again instead of
                // reusing stored credentials.
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                // Authorizes and fetches the profile in one call; the result arrives in
                // onComplete.
                wechat.showUser(null);
                break;
            case R.id.tv_weibo:
                Utils.showProgressDialog(progressDialog);
                Platform sina=ShareSDK.getPlatform(SinaWeibo.NAME);
                sina.setPlatformActionListener(this);
                sina.SSOSetting(false);
                sina.authorize();
                break;

            case R.id.tv_login:
                login();
                break;
            case R.id.tv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisteredActivity.class));
                // Register replaces this screen, while forgot-password leaves it on the back stack
                // so the user comes back here.
                finish();
                break;
            case R.id.tv_QQ:
                Utils.showProgressDialog(progressDialog);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);
                }
                qq.authorize();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("TAG","登录成功");
        // These profile values are read from the platform's local store, which authorization
        // fills.
        String userName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        String userIcon = platform.getDb().getUserIcon();
        String name = platform.getName();

        // For WeChat, the unionid from the exported store JSON replaces the plain user id; if that
        // key is missing or the JSON cannot be parsed, getString throws and the plain id is kept.
        if (TextUtils.equals(name, Wechat.NAME)){
            String s = platform.getDb().exportData();
            try {
                JSONObject jsonObject = new JSONObject(s);
                userId = jsonObject.getString("unionid");
            } catch (JSONException e) {
                userId = platform.getDb().getUserId();
                e.printStackTrace();
            }
            mPresenter.getNetSubmit(this,userName, userId,userIcon,name);
        }else if (TextUtils.equals(name, QQ.NAME)){
            Log.e("TAG", "onComplete: ======我要走这个方法了");
            Log.e("TAG", "onComplete: ===token==="+platform.getDb().getToken());
            // QQ uses a separate presenter call that also receives the access token, instead of
            // calling getNetSubmit directly.
            mPresenter.onCompleteUnionid(this,platform.getDb().getToken(),userName,userId,userIcon,name);


        } else {
            // Any other platform, here Sina Weibo, submits the plain user id unchanged.
            mPresenter.getNetSubmit(this,userName, userId,userIcon,name);
        }

    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        Log.i("TAG","onError++第三方登录失败");
        // Posted to the UI thread, as in onCancel: the callback can arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
                // WeChat failures get a WeChat-specific message; every other platform gets a
                // generic failure toast.
                if (platform.getName().equals("Wechat")){
                    Utils.setToast(LoginPageActivity.this,"亲，请安装微信客户端");
                }else {
                    Utils.setToast(LoginPageActivity.this,"登录失败");
                }
            }
        });


    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.i("TAG","onCancel:=====第三方登录取消");
        // Dismissal and toast are posted to the UI thread because the listener callback can
        // arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
                Utils.setToast(LoginPageActivity.this,"取消登录");
            }
        });
    }

    /**
     * Checks run before any request: an empty account or password is refused, and so is a password
     * under 6.
     */
    private void login() {
        // An empty account field means the cached value that initData shows as the hint is used
        // as the account; with none cached, an empty account is refused.
        String account = SPCacheUtils.getString(this, "user_last_time");
        if (!TextUtils.isEmpty(etAccount.getText().toString())){
            account= etAccount.getText().toString();
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (password.length() < 6) {
            Toast.makeText(this, "密码不能少于六位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only reached with a non-empty account and a password of at least six characters.
        mPresenter.login(this,account, password);
    }

    @Override
    public void errorMessage(String s) {
        // Only dismisses the dialog; msg is not shown here.
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoFinish(MessageEvent messageEvent) {
        // Delivered on the main thread; only the type "Login" closes the screen, and other types
        // are ignored.
        if (TextUtils.equals(messageEvent.type, "Login")){
            finish();
        }
    }
}
