/*
 * Fetches one page of membership records from the server and hands the result to the attached
 * view. first builds the Retrofit service from RecordInterface. getNetRecord then posts the
 * session token, user id, a page size of 10 and the requested page as query parameters. It routes
 * onNext to the view's onResponse and onError to its onError with the error's message. All
 * subscriptions go into one CompositeSubscription that detachView unsubscribes.
 */
package mireto.mireto.activity.mepage.record;

import android.util.Log;

import java.util.HashMap;

import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class RecordPresenter extends BasePresenterImpl<RecordContract.View> implements RecordContract.Presenter {


    private interface RecordInterface {
        /**
         * Parameters travel as a query map on a POST, not as a request body.
         */
        @POST("/webapp/user/associatorRecord")
        Observable<MyAssociatorEntity> getNetRecord(@QueryMap HashMap<String, String> params);
    }

    RecordInterface recordInterface;
    private final CompositeSubscription getNetRecordSubscription = new CompositeSubscription();

    @Override
    public void first() {
        // recordInterface stays null until this runs, so getNetRecord must not be called before
        // first().
        recordInterface = RetrofitManager.getInstance().create(RecordInterface.class);
    }

    @Override
    public void getNetRecord(RecordActivity recordActivity, String pagerIndex) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", Constants.getToken());
        param.put("tokenTime", Constants.getTime());
        param.put("userId", String.valueOf(Constants.ID));
        // Fixed at 10 rows per page, the same for every call.
        param.put("pageSize", String.valueOf(10));
        param.put("currentPage", pagerIndex);
        // Every request is kept, so detachView cancels all that are still running.
        getNetRecordSubscription.add(observe(recordInterface.getNetRecord(param))
                .subscribe(new Observer<MyAssociatorEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the view; the view decides from its own state
                        // which spinner to stop.
                        mView.onError(e.getLocalizedMessage());
                        Log.e("TAG", "会员记录联网失败=" + e);
                    }

                    @Override
                    public void onNext(MyAssociatorEntity myAssociatorEntity) {
                        mView.onResponse(myAssociatorEntity);
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added
        // later, so a request made after detach is dropped at once.
        getNetRecordSubscription.unsubscribe();
    }
}
