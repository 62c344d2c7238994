/*
 * Implements registration with a Retrofit service created in first(), which must run before the
 * three requests. getPermission asks for the "registerController" switch and passes the raw JSON
 * to the view. sendValidation reads success and message itself and starts the view's countdown
 * only on success. Registered sends the form and hands the new user object to the view. Network
 * failures are only logged, and each Subscription is kept so detachView can cancel it.
 */
package mireto.mireto.activity.mepage.registered;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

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
 * 注册：注册开关、发送验证码、注册
 */
public class RegisteredPresenter extends BasePresenterImpl<RegisteredContract.View> implements RegisteredContract.Presenter {
    private final String TAG = "TAG";
    /**
     * Null until first() runs.
     */
    RegisteredInterface registeredInterface;
    private Subscription permissionSubscription;
    private Subscription validationSubscription;
    private Subscription registeredSubscription;

    @Override
    public void first() {
        registeredInterface = RetrofitManager.getInstance().create(RegisteredInterface.class);
    }

    @Override
    public void getPermission() {
        HashMap<String, String> map = new HashMap<>();
        // The fixed type selects the registration switch on the same path that MyAppliction and
        // the binding presenter query with other types.
        map.put("type", "registerController");
        permissionSubscription = observe(registeredInterface.getPermission(map)).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取注册开关失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                // Gson turns the untyped answer back into JSON text for the view to parse.
                mView.returnPermission(new Gson().toJson(o));
            }
        });
    }

    @Override
    public void sendValidation(String phone) {
        // Unlike the binding presenter, no phone format check runs before this request.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        validationSubscription = observe(registeredInterface.sendCode(map)).subscribe(new Observer<Object>() {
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
                    // Round-trips the answer into a JSONObject; for
                    // {"success":false,"message":"busy"} the message is toasted and no countdown
                    // starts. A missing key is only printed.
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

    @Override
    public void Registered(String account, String phone, String email, String pwd, String pwdAgain, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("account", account);
        map.put("mobile", phone);
        map.put("email", email);
        map.put("password", pwd);
        // Both passwords are sent, and this method does not compare them.
        map.put("confirmPwd", pwdAgain);
        map.put("code", code);
        registeredSubscription = observe(registeredInterface.register(map)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "注册联网失败==" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                if (loginEntity.isSuccess()) {
                    // Only the nested user object reaches the view; nothing is cached and no
                    // connection is opened here, unlike signIn.
                    mView.registeredOnNext(loginEntity.getEntity().getUser());
                } else {
                    // The server message is shown as a toast, and the view gets no callback.
                    Utils.setToast(loginEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Each pending request is unsubscribed, so its callback does not run after detaching.
        if (permissionSubscription != null && !permissionSubscription.isUnsubscribed()) {
            permissionSubscription.unsubscribe();
        }
        if (validationSubscription != null && !validationSubscription.isUnsubscribed()) {
            validationSubscription.unsubscribe();
        }
        if (registeredSubscription != null && !registeredSubscription.isUnsubscribed()) {
            registeredSubscription.unsubscribe();
        }
    }

    /**
     * Every map goes into the query string of the POST; the switch and code paths are the same
     * ones the binding presenter uses.
     */
    private interface RegisteredInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<Object> getPermission(@QueryMap HashMap<String, String> map);

        @POST("/webapp/user/sendCode")
        Observable<Object> sendCode(@QueryMap HashMap<String, String> map);

        @POST("/webapp/register")
        Observable<LoginEntity> register(@QueryMap HashMap<String, String> map);
    }
}
