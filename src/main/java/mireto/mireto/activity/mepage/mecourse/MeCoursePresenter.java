/*
 * Fetches one page of the user's courses for a sell type from /webapp/myCourse through Retrofit
 * and hands the parsed result or the error text to the attached view. first creates the service
 * and must run before getNetData. Each request is added to one CompositeSubscription that
 * detachView unsubscribes.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.app.Activity;

import java.util.HashMap;

import mireto.mireto.entity.MeCourseEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class MeCoursePresenter extends BasePresenterImpl<MeCourseContract.View> implements MeCourseContract.Presenter{
    /**
     * Null until first runs.
     */
    MecourseInterface mecourseInterface;
    private final CompositeSubscription getNetDataSubscription = new CompositeSubscription();
    private final String TAG = "TAG";
    @Override
    public void first() {
        mecourseInterface = RetrofitManager.getInstance().create(MecourseInterface.class);
    }

    @Override
    public void getNetData(Activity activity, String pager, String type) {
        // Sent as query parameters, with the page size fixed at 10 and the page number passed
        // through as text.
        HashMap<String,String> map = new HashMap<>();
        map.put("token",Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        map.put("userId",String.valueOf(Constants.ID));
        map.put("sellType",type);
        map.put("pageSize",String.valueOf(10));
        map.put("currentPage",pager);
        // Every request is kept, so detachView cancels all that are still running.
        getNetDataSubscription.add(observe(mecourseInterface.getNetData(map)).subscribe(new Observer<MeCourseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(MeCourseEntity meCourseEntity) {
                mView.onResponse(meCourseEntity);
            }
        }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once unsubscribed, the composite cancels anything added to it later at once, so this
        // presenter makes no further requests after detach.
        getNetDataSubscription.unsubscribe();
    }

    private interface MecourseInterface{
        @POST("/webapp/myCourse")
        Observable<MeCourseEntity> getNetData(@QueryMap HashMap<String,String> map);
    }
}
