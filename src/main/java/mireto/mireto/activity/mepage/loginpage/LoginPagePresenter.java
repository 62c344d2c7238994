/*
 * Handles password login and third-party login through one Retrofit service created in first().
 * For QQ, onCompleteUnionid first exchanges the access token for a unionid and passes it to
 * getNetSubmit as the app id. A third-party answer whose user id is 0 opens BundingLoginActivity.
 * Otherwise both login paths end in the static signIn, which BundingLoginPresenter also calls.
 * signIn saves the user, opens the kick connection in MyAppliction and posts a Login event on
 * EventBus, and each Subscription is kept so detachView can cancel it.
 */
package mireto.mireto.activity.mepage.loginpage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.mireto.MyAppliction;
import mireto.mireto.activity.mepage.bundinglogin.BundingLoginActivity;
import mireto.mireto.activity.mepage.information.InformationActivity;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 登录：账号密码登录、QQ 取 unionid、第三方登录提交
 */
public class LoginPagePresenter extends BasePresenterImpl<LoginPageContract.View> implements LoginPageContract.Presenter {
    private final String TAG = "URL";
    /**
     * Null until first() runs, and every request uses it.
     */
    LoginInterface loginInterface;
    private Subscription loginSubscription;
    private Subscription unionidSubscription;
    private Subscription submitSubscription;

    @Override
    public void first() {
        loginInterface = RetrofitManager.getInstance().create(LoginInterface.class);
    }

    @Override
    public void login(final LoginPageActivity context, final String loginName, String password) {
        // The dialog is closed in onNext for both successful and unsuccessful answers.
        mView.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("account", loginName);
        map.put("password", password);
        loginSubscription = observe(loginInterface.login(map)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "登录联网失败==" + e.getLocalizedMessage());
                mView.errorMessage(e.getLocalizedMessage());
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                mView.exitProgressDialog();
                if (loginEntity.isSuccess()) {
                    // loginName is passed on as the account to remember as the last login name.
                    signIn(context, loginEntity.getEntity(), loginName);
                } else {
                    Utils.setToast(loginEntity.getMessage());
                    mView.errorMessage(loginEntity.getMessage());
                }
            }
        });
    }

    /**
     * QQ：先用 token 换 unionid，再按第三方登录提交
     */
    @Override
    public void onCompleteUnionid(final LoginPageActivity context, String token, final String userName, String userId, final String userIcon, final String name) {
        HashMap<String, String> map = new HashMap<>();
        // Only the access token is sent; the unionid from the answer, not the provider's user id,
        // becomes the app id in getNetSubmit.
        map.put("access_token", token);
        unionidSubscription = observe(loginInterface.getUnionid(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取unionid失败==" + e.getLocalizedMessage());
                mView.errorMessage(e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                try {
                    // Re-serializing the Object answer lets org.json read success and
                    // entity.unionid; for {"success":true,"entity":{"unionid":"u1"}} getNetSubmit
                    // runs with app id "u1". A missing success or unionid throws JSONException,
                    // which is reported to the view.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                    String message = jsonObject.optString("message");
                    if (jsonObject.getBoolean("success")) {
                        String unionid = jsonObject.getJSONObject("entity").getString("unionid");
                        getNetSubmit(context, userName, unionid, userIcon, name);
                    } else {
                        Utils.setToast(message);
                        mView.errorMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.errorMessage(e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 第三方登录：已绑定的直接登录，未绑定的（userId 为 0）去绑定页面
     */
    @Override
    public void getNetSubmit(final LoginPageActivity context, final String userName, String userId, final String userIcon, final String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        // userId here is the third-party id (the unionid for QQ), and name is the provider type.
        map.put("appId", userId);
        map.put("appType", name);
        // A null name or icon is sent as an empty string, so no map value is null.
        map.put("displayName", userName == null ? "" : userName);
        map.put("photo", userIcon == null ? "" : userIcon);
        submitSubscription = observe(loginInterface.thirdLogin(map)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "第三方登录联网失败==" + e.getLocalizedMessage());
                mView.errorMessage(e.getLocalizedMessage());
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                mView.exitProgressDialog();
                if (!loginEntity.isSuccess()) {
                    Utils.setToast(loginEntity.getMessage());
                    mView.errorMessage(loginEntity.getMessage());
                    return;
                }
                LoginEntity.EntityBean entity = loginEntity.getEntity();
                // A user id of 0 means the third-party identity has no linked account; the profile
                // id and provider details go to the binding screen, which sends them back when
                // binding.
                if (entity.getUserId() == 0) {
                    // 没有绑定账号
                    Intent intent = new Intent(context, BundingLoginActivity.class);
                    intent.putExtra("userProfileId", entity.getUserProfileId());
                    intent.putExtra("name", name);
                    intent.putExtra("userIcon", userIcon);
                    intent.putExtra("userName", userName);
                    context.startActivity(intent);
                } else {
                    // 上次登录的账号保持不变
                    signIn(context, entity, SPCacheUtils.getString(context, "user_last_time"));
                }
            }
        });
    }

    /**
     * 登录成功：信息未完善先去完善信息，否则缓存用户、连接、通知关闭登录页面（绑定页面也用）
     */
    public static void signIn(Context context, LoginEntity.EntityBean entity, String account) {
        // An entity with unfinished profile info goes to InformationActivity with type "login" and
        // is not saved here, so user_id stays unchanged and no connection is opened.
        if (!entity.isPerfectInfo()) {
            Intent intent = new Intent(context, InformationActivity.class);
            intent.putExtra("type", "login");
            intent.putExtra("userBean", entity);
            intent.putExtra("name", account);
            context.startActivity(intent);
            return;
        }
        // user_id is what MyAppliction reads on the next start to reconnect.
        SPCacheUtils.putInt(context, "user_id", entity.getUserId());
        // Concatenating with an empty string stores the text "null" when the display name or
        // picture is null.
        SPCacheUtils.putString(context, "user_name", entity.getDisplayName() + "");
        SPCacheUtils.putString(context, "user_icon", entity.getPicImg() + "");
        SPCacheUtils.putString(context, "user_last_system_time", entity.getLastSystemTime());
        // Stored as the last login name; a third-party login passes the previously stored value
        // back in, so it stays the same.
        SPCacheUtils.putString(context, "user_last_time", account);
        // Opens the kick connection for this user, cancelling any earlier one.
        MyAppliction.connectSocket(entity.getUserId());
        // Subscribers to MessageEvent receive a URL and the tag "Login"; this is the only signal
        // of a completed login sent from here.
        EventBus.getDefault().post(new MessageEvent("http://www.edu-app.example/webapp/login?", "Login"));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Each pending request is unsubscribed, so its callbacks do not reach the view after
        // detaching.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (unionidSubscription != null && !unionidSubscription.isUnsubscribed()) {
            unionidSubscription.unsubscribe();
        }
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }
    }

    /**
     * Every map goes into the query string of the POST, and the leading slashes resolve the paths
     * from the host root of the base URL.
     */
    private interface LoginInterface {
        @POST("/webapp/login")
        Observable<LoginEntity> login(@QueryMap HashMap<String, String> map);

        @POST("/webapp/qq/unionid")
        Observable<Object> getUnionid(@QueryMap HashMap<String, String> map);

        @POST("/webapp/thirdLogin")
        Observable<LoginEntity> thirdLogin(@QueryMap HashMap<String, String> map);
    }
}
