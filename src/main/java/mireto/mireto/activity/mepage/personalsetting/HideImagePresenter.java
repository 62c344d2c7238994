/*
 * Talks to the server for the hide-image screen and reports results through the contract's view.
 * `first()` must run before any other call, because it creates the Retrofit service that every
 * request uses. A profile edit is one POST of a parameter map; on success it caches the display
 * name, posts an EventBus event, hides the keyboard and closes the view. An image change takes two
 * steps: a multipart upload returns a URL, then `changeHideImg` sends that URL with the token,
 * token time and user id. Only when the second step succeeds is the returned picture cached and
 * the same event posted. `detachView()` cancels whichever of the three requests are still live.
 */
package mireto.mireto.activity.mepage.personalsetting;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mireto.mireto.MyAppliction;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class HideImagePresenter extends BasePresenterImpl<HideImageContract.View>
        implements HideImageContract.Presenter {

    /**
     * Stays null until `first()` runs, so calling either public request method earlier fails on
     * this field.
     */
    private HideImageInterface hideImageInterface;

    /**
     * One handle per request type, kept only so `detachView()` can cancel it. A second call of the
     * same method replaces the handle, so only the latest request of each type is cancelled.
     */
    private Subscription subscriptionPersonalModify;
    private Subscription subscriptionUploadHideImage;
    private Subscription subscriptionChangeHideImg;

    @Override
    public void first() {
        hideImageInterface = RetrofitManager.getInstance().create(HideImageInterface.class);
    }

    /**
     * 修改个人信息
     */
    @Override
    public void personalModify(Map<String, String> params) {
        // A network failure shows a fixed retry toast. A reply that cannot be read or parsed is
        // only printed, and the user sees nothing.
        subscriptionPersonalModify = observe(hideImageInterface.personalModify(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "修改个人信息联网失败==" + e);
                        mView.toast("网络开小差了，请重试一下！");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Reads the whole body into memory and decodes it with the platform's
                            // default charset.
                            String result = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // `getBoolean` and `getString` throw a `JSONException` when the key is
                            // missing. That lands in the catch below, so a reply without `message`
                            // shows no toast even when the request succeeded.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                mView.toast(message);
                                // The new name is cached first, so subscribers reading "user_name" see it.
                                SPCacheUtils.putString(MyAppliction.getApplication(), "user_name", params.get("displayName"));
                                // Posts the same "Hide" event that `changeHideImg` posts after a
                                // picture update, so one subscriber handles both changes.
                                EventBus.getDefault().post(new MessageEvent("http://www.edu-app.example/webapp/user/updateImg?", "Hide"));
                                // The keyboard is hidden before the view finishes, while the view
                                // still has a window to hide it from.
                                mView.hideSoftInput();
                                mView.finish();
                            } else {
                                mView.toast(message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 上传头像
     */
    @Override
    public void uploadHideImage(File file) {
        // The whole file becomes the request body, and the name `imgFile` is the form field the
        // upload endpoint reads.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestBody);
        // The token and token time travel as query parameters, while the image travels as the only
        // multipart part.
        subscriptionUploadHideImage = observe(hideImageInterface.uploadHideImage(Constants.getToken(),
                Constants.getTime(), part))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: 上传头像" + e.toString());
                        mView.toast("网络开小差了，请重试一下！");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            // The server sends `error` as a string. For example, "0" parses to 0
                            // and starts `changeHideImg` with the returned `url`, while "1" shows
                            // the server's `message` instead.
                            if (Integer.parseInt(error) == 0) {
                                String url = jsonObject.getString("url");
                                Log.i("TAG", "联网自己修改头像==" + url);
                                // This call chains the second request, so the picture only changes
                                // once the upload has returned its URL.
                                changeHideImg(url);
                            } else {
                                mView.toast(message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 自己修改头像联网
     */
    private void changeHideImg(String url) {
        // Sent as query parameters, and `picImg` carries the URL returned by the upload step.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userId", String.valueOf(Constants.ID));
        map.put("picImg", url);
        subscriptionChangeHideImg = observe(hideImageInterface.changeHideImg(map))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: 修改头像失败");
                        mView.toast("网络开小差了，请重试一下！");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String result = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            // Only a true success updates the cache; a false one shows the
                            // server's message.
                            if (success) {
                                // The cached `user_icon` comes from `entity.picImg` in the reply,
                                // not from the URL that was sent.
                                JSONObject jsonEntity = jsonObject.getJSONObject("entity");
                                String picImg = jsonEntity.getString("picImg");
                                SPCacheUtils.putString(MyAppliction.getApplication(), "user_icon", picImg);
                                EventBus.getDefault().post(new MessageEvent("http://www.edu-app.example/webapp/user/updateImg?", "Hide"));
                            } else {
                                mView.toast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "自己修改头像联网失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs `super.detachView()` first, then cancels any request still running, so none of them
     * reports to a detached view.
     */
    @Override
    public void detachView() {
        super.detachView();
        // The null check covers request types that never started, and the `isUnsubscribed` check
        // skips ones already finished or cancelled.
        if (subscriptionPersonalModify != null && !subscriptionPersonalModify.isUnsubscribed()) {
            subscriptionPersonalModify.unsubscribe();
        }
        if (subscriptionUploadHideImage != null && !subscriptionUploadHideImage.isUnsubscribed()) {
            subscriptionUploadHideImage.unsubscribe();
        }
        if (subscriptionChangeHideImg != null && !subscriptionChangeHideImg.isUnsubscribed()) {
            subscriptionChangeHideImg.unsubscribe();
        }
    }

    /**
     * Retrofit service built in `first()`. Every method returns the raw `ResponseBody`, and the
     * callers above parse the JSON themselves.
     */
    public interface HideImageInterface {
        /**
         * 修改个人信息
         */
        @POST("/webapp/updateUser")
        Observable<ResponseBody> personalModify(@QueryMap Map<String, String> params);

        /**
         * 上传头像
         */
        @Multipart
        @POST("/image/appupload")
        Observable<ResponseBody> uploadHideImage(@Query("token") String token,
                                                 @Query("tokenTime") String tokenTime,
                                                 @Part MultipartBody.Part file);

        /**
         * 修改头像
         */
        @POST("/webapp/user/updateImg")
        Observable<ResponseBody> changeHideImg(@QueryMap HashMap<String, String> params);
    }
}
