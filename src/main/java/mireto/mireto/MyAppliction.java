/*
 * Keeps a static list of live activities through lifecycle callbacks, so exit() can finish them
 * all. On startup it restores the saved user id into Constants.ID and fetches a switch entity that
 * it caches as JSON in preferences. When a user id is known, connectSocket opens a long-lived HTTP
 * request on a background thread and reads the response line by line. A "kick" line makes onKicked
 * post a restart of MainActivity to the main thread. LoginPagePresenter.signIn also calls
 * connectSocket after each completed login, and each call cancels the earlier connection first.
 */
package mireto.mireto;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mireto.mireto.activity.MainActivity;
import mireto.mireto.entity.SwitchEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.SPCacheUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Application：记录打开的 Activity，启动时恢复登录用户并缓存第三方登录开关，维持防重复登录的长连接
 */
public class MyAppliction extends Application {
    /**
     * Set in onCreate; getApplication returns null before that, and onKicked uses it as the
     * context for starting MainActivity.
     */
    private static MyAppliction application;
    /**
     * Added in onActivityCreated and removed in onActivityDestroyed, so it holds the activities
     * that were created and are not yet destroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * The current socket request, replaced on every connectSocket call so that the next call can
     * cancel it and end the previous reader thread.
     */
    private static Call socketCall;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        //上次登录的用户
        Constants.ID = SPCacheUtils.getInt(this, "user_id");
        // 0 is treated as no saved user, so no connection is opened; signIn writes the id under
        // the same "user_id" key.
        if (Constants.ID != 0) {
            connectSocket(Constants.ID);
        }
        // Runs on every start, whether a user is saved or not, because the request carries no user
        // id.
        getSwitch();
    }

    public static Application getApplication() {
        return application;
    }

    //退出程序：关闭所有 Activity
    public static void exit() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop;
        // clear() then drops references to any activity not yet destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 登录后连接服务器，同一账号在别处登录时服务器发来 "kick"，跳到主页并提示
     */
    public static void connectSocket(int userId) {
        // Updates the global id as well, because signIn calls this directly with a newly logged-in
        // user.
        Constants.ID = userId;
        // Cancelling makes the older thread's blocked execute or read throw IOException, which
        // ends that thread quietly, so the earlier connection stops listening before the new one
        // starts.
        if (socketCall != null) {
            socketCall.cancel();
        }
        // A read timeout of 0 disables OkHttp's read timeout, so the request can stay open for as
        // long as the server sends nothing.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder()
                .url(RetrofitManager.getBaseUrl() + "webapp/socket?userId=" + userId).build();
        // Stored in the static field before the thread starts, so a later connectSocket can cancel
        // it even while execute is still waiting.
        final Call call = client.newCall(request);
        socketCall = call;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // execute() blocks, so it runs on its own thread; try-with-resources closes the
                // response when the loop ends or an exception is thrown.
                try (Response response = call.execute()) {
                    BufferedSource source = response.body().source();
                    String line;
                    // readUtf8Line returns null at end of stream, which ends the loop when the
                    // server closes the connection; other lines are ignored, and trim lets "
                    // kick\r" match "kick".
                    while ((line = source.readUtf8Line()) != null) {
                        if ("kick".equals(line.trim())) {
                            onKicked();
                            // Stops after the first kick, so the thread ends and this connection
                            // no longer listens.
                            break;
                        }
                    }
                } catch (IOException e) {
                    //连接断开或被取消
                }
            }
        }).start();
    }

    private static void onKicked() {
        // The caller is the reader thread, so the navigation is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(application, MainActivity.class);
                intent.putExtra("isSidBack", true);
                // NEW_TASK is required when starting an activity from the Application context;
                // CLEAR_TOP finishes any activities above an existing MainActivity in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                application.startActivity(intent);
            }
        });
    }

    //获取第三方登录开关，缓存给登录页
    private void getSwitch() {
        // The map entries become URL query values; "verifyLogin" selects which switch the server
        // returns.
        Map<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("type", "verifyLogin");
        SwitchInterface switchInterface = RetrofitManager.getInstance().create(SwitchInterface.class);
        switchInterface.getSwitch(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SwitchEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SwitchEntity switchEntity) {
                // Only a successful answer overwrites the cache; errors and unsuccessful answers
                // keep any earlier cached value.
                if (switchEntity.isSuccess()) {
                    SPCacheUtils.putString(application, "swich_bean", new Gson().toJson(switchEntity.getEntity()));
                }
            }
        });
    }

    private interface SwitchInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<SwitchEntity> getSwitch(@QueryMap Map<String, String> map);
    }
}
