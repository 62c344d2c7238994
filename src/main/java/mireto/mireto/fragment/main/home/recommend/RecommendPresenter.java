/*
 * Fetches the home page data for RecommendFragment with a POST that takes no parameters. first()
 * creates the Retrofit interface and getNetData() subscribes to it. Each result reaches the view
 * as exitProgressDialog, then onResponse with the body as JSON text, and detachView cancels work
 * still running.
 */
package mireto.mireto.fragment.main.home.recommend;

import android.util.Log;

import com.google.gson.Gson;

import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;

import retrofit2.http.POST;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class RecommendPresenter extends BasePresenterImpl<RecommendContract.View> implements RecommendContract.Presenter {
    private final CompositeSubscription getNetDataSubscription = new CompositeSubscription();
    private RecommendInterface recommendInterface;

    private interface RecommendInterface{
        @POST("/webapp/front/homePageData")
        Observable<Object> getNetData();
    }

    @Override
    public void first() {
        recommendInterface = RetrofitManager.getInstance().create(RecommendInterface.class);
    }

    @Override
    public void getNetData() {
        // Every request is kept, so detachView cancels all that are still running.
        getNetDataSubscription.add(observe(recommendInterface.getNetData()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.exitProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.exitProgressDialog();
                        Log.e("TAG", "onError: =====首页推荐联网失败"+ e.getMessage());
                    }

                    @Override
                    public void onNext(Object entity) {
                        mView.exitProgressDialog();
                        // The body comes in as a plain Object, so Gson writes it back to JSON and
                        // the view reads success and message from that text.
                        String data = new Gson().toJson(entity);
                        mView.onResponse(data);
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // An unsubscribed CompositeSubscription also cancels anything added to it later, so after
        // this no new request from this presenter delivers results.
        getNetDataSubscription.unsubscribe();
    }
}
