/*
 * Talks to the server for the information screen through a Retrofit service created in first().
 * postLocationData fetches region data and postSaveUserInfo sends the form. Each subscription
 * cancels the loading dialog, then reports back through mView: data or true on success, onError
 * when the request throws.
 */
package mireto.mireto.activity.mepage.information;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

import mireto.mireto.entity.WheelLocationEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

public class InformationPresenter extends BasePresenterImpl<InformationContract.View>
        implements InformationContract.Presenter {

    /**
     * Null until first() runs, and both post methods dereference it.
     */
    InformationInterface informationInterface;

    private interface InformationInterface {
        @POST("webapp/getarticleinfo")
        Observable<WheelLocationEntity> postWheelLocation();

        @POST("webapp/userarticleinfo")
        Observable<Object> postSaveUserInfo(@QueryMap Map<String,String> map);
    }

    @Override
    public void first() {
        informationInterface = RetrofitManager.getInstance().create(InformationInterface.class);
    }

    @Override
    public void postLocationData() {
        observe(informationInterface.postWheelLocation()).subscribe(new Subscriber<WheelLocationEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelLoadingDialog();
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(WheelLocationEntity entity) {
                DialogUtil.cancelLoadingDialog();
                // A reply marked unsuccessful is only logged and the view is not told, so its
                // first-fetch flag stays set and the next tap asks again.
                if (entity.isSuccess()) {
                    mView.getLocationData(entity);
                } else {
                    Log.e("TAG", "onNext: " + entity.getMessage() );
                }
            }
        });
    }

    @Override
    public void postSaveUserInfo(Map<String, String> map) {
        observe(informationInterface.postSaveUserInfo(map)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DialogUtil.cancelLoadingDialog();
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                DialogUtil.cancelLoadingDialog();
                // The reply is typed as a plain Object, so it is turned back into JSON text to be
                // read by key.
                String json = new Gson().toJson(o);
                Log.e("TAG", "onResponse: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getBoolean throws when "success" is absent or not a boolean. The catch below
                    // only prints the stack trace, so the view gets neither callback.
                    boolean success = jsonObject.getBoolean("success");
                    // "message" is optional, so a success without it still reaches saveUserInfo.
                    String message = jsonObject.optString("message");
                    if (success) {
                        mView.saveUserInfo(true);
                    } else {
                        mView.onError(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
