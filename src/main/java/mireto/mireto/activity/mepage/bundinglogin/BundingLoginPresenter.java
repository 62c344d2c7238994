/*
 * Implements the binding presenter with one Retrofit service created in first(), which must be
 * called before any request. Each request builds a query map, runs through observe() from the base
 * presenter, and keeps its Subscription so detachView can unsubscribe it. The switch answer goes
 * to the view as raw JSON, while the code request reads success and message itself. Binding an
 * existing account reuses LoginPagePresenter.signIn; binding a new one opens InformationActivity
 * with the returned user. Network errors are only logged.
 */
package mireto.mireto.activity.mepage.bundinglogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.mireto.activity.mepage.information.InformationActivity;
import mireto.mireto.activity.mepage.loginpage.LoginPagePresenter;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 绑定：注册开关、验证码、绑定已有账号、绑定新账号
 */
public class BundingLoginPresenter extends BasePresenterImpl<BundingLoginContract.View> implements BundingLoginContract.Presenter {
    private final String TAG = "TAG";
    /**
     * Null until first() runs, and every request method uses it.
     */
    BundingInterface bundingInterface;
    /**
     * One subscription per request type; a repeated call overwrites the field, so detachView
     * unsubscribes only the latest of each type.
     */
    private Subscription informationSubscription;
    private Subscription validationSubscription;
    private Subscription oldAccountSubscription;
    private Subscription newAccountSubscription;

    @Override
    public void first() {
        bundingInterface = RetrofitManager.getInstance().create(BundingInterface.class);
    }

    @Override
    public void getNetInformation(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // The answer is typed as Object, so Gson turns it back into a JSON string for the view to
        // parse.
        informationSubscription = observe(bundingInterface.getNetInformation(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取注册开关失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                mView.parseData(new Gson().toJson(o));
            }
        });
    }

    @Override
    public void sendValidation(Activity activity, String phone, Button button) {
        // The check runs before any request, so an invalid number only shows a toast.
        if (!Utils.isPhoneNumber(phone)) {
            Utils.setToast(activity, "请输入正确的手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        validationSubscription = observe(bundingInterface.sendCode(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "发送验证码失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                try {
                    // The Object answer is round-tripped through Gson into a JSONObject so message
                    // and success can be read; for {"success":true,"message":"sent"} the view
                    // counts down with "sent". A missing key throws JSONException, which is only
                    // printed.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                    String message = jsonObject.getString("message");
                    if (jsonObject.getBoolean("success")) {
                        mView.countDown(message);
                    } else {
                        Utils.setToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定已有账号，成功后按登录处理
     */
    @Override
    public void sendOldAccount(final Activity activity, final String account, String pwd, String userProfileId, String userName, String userIcon) {
        HashMap<String, String> map = new HashMap<>();
        // token and tokenTime come from Constants, as on the login and registration requests.
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("account", account);
        map.put("password", pwd);
        map.put("userProfileId", userProfileId);
        oldAccountSubscription = observe(bundingInterface.bundingOldAccount(map)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "绑定已有账号失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                // An unsuccessful answer shows the server message and leaves the binding screen
                // open for another try.
                if (!loginEntity.isSuccess()) {
                    Utils.setToast(loginEntity.getMessage());
                    return;
                }
                // signIn either opens InformationActivity or stores the user and connects; account
                // becomes the remembered last login name.
                LoginPagePresenter.signIn(activity, loginEntity.getEntity(), account);
                // Finishes the binding screen whichever branch signIn took.
                activity.finish();
            }
        });
    }

    /**
     * 绑定新账号，成功后去完善个人信息
     */
    @Override
    public void sendNewAccount(final Activity activity, String account, String email, String mobile, String pwd, String code, String userProfileId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("account", account);
        map.put("email", email);
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("code", code);
        map.put("userProfileId", userProfileId);
        newAccountSubscription = observe(bundingInterface.bundingNewAccount(map)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "绑定新账号失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                // On failure only the toast is shown and the screen stays open.
                if (!loginEntity.isSuccess()) {
                    Utils.setToast(loginEntity.getMessage());
                    return;
                }
                Intent intent = new Intent(activity, InformationActivity.class);
                // Passes only the nested user object, not the whole entity, as the userBean extra.
                intent.putExtra("userBean", loginEntity.getEntity().getUser());
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    @Override
    public void detachView() {
        // The base detach runs first; then each pending request is unsubscribed, so its callback
        // does not run after the view is gone.
        super.detachView();
        if (informationSubscription != null && !informationSubscription.isUnsubscribed()) {
            informationSubscription.unsubscribe();
        }
        if (validationSubscription != null && !validationSubscription.isUnsubscribed()) {
            validationSubscription.unsubscribe();
        }
        if (oldAccountSubscription != null && !oldAccountSubscription.isUnsubscribed()) {
            oldAccountSubscription.unsubscribe();
        }
        if (newAccountSubscription != null && !newAccountSubscription.isUnsubscribed()) {
            newAccountSubscription.unsubscribe();
        }
    }

    /**
     * All four calls put their map into the query string; getNetInformation uses the same path as
     * the switch request in MyAppliction, but the caller supplies the type.
     */
    private interface BundingInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<Object> getNetInformation(@QueryMap HashMap<String, String> map);

        @POST("/webapp/user/sendCode")
        Observable<Object> sendCode(@QueryMap HashMap<String, String> map);

        @POST("/webapp/bundingOldAccount")
        Observable<LoginEntity> bundingOldAccount(@QueryMap HashMap<String, String> map);

        @POST("/webapp/bundingNewAccount")
        Observable<LoginEntity> bundingNewAccount(@QueryMap HashMap<String, String> map);
    }
}
