/*
 * Requests one page of the article list for InfomationFragment. first() creates the Retrofit
 * interface, and getNetData builds the query map from the token, page size, page and optional
 * filters. It then passes each answer to the view's onResponse, or an error's message to onError.
 * detachView cancels requests still running.
 */
package mireto.mireto.fragment.main.infomation;

import java.util.HashMap;

import mireto.mireto.entity.InfomationEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class InfomationPresenter extends BasePresenterImpl<InfomationContract.View>
        implements InfomationContract.Presenter {
    private final CompositeSubscription getNetDataSubscription = new CompositeSubscription();
    InfomationInterface infomationInterface;

    private interface InfomationInterface{
        @POST("/webapp/showlist")
        Observable<InfomationEntity> getNetData(@QueryMap HashMap<String,String> params);
    }

    @Override
    public void first() {
        // Must be called before getNetData(), or infomationInterface is still null.
        infomationInterface = RetrofitManager.getInstance().create(InfomationInterface.class);
    }

    @Override
    public void getNetData(String currentPage, int subjectId,int sort) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime",Constants.getTime());
        // Pages always hold 10 articles, so the page count the server returns is based on that
        // size.
        map.put("pageSize",String.valueOf(10));//每页默认10条
        map.put("currentPage",currentPage);
        // Zero values leave a filter out: subjectId 0, sort 3 and page "2" send token, tokenTime,
        // pageSize 10, currentPage 2 and orderby 3, with no subjectId.
        if(subjectId>0){
            map.put("subjectId",String.valueOf(subjectId));
        }
        if(sort>0){
            map.put("orderby",String.valueOf(sort));
        }
        // Every request is kept, so detachView cancels all that are still running.
        getNetDataSubscription.add(observe(infomationInterface.getNetData(map))
                .subscribe(new Observer<InfomationEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(InfomationEntity entity) {
                        mView.onResponse(entity);
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once unsubscribed, the composite also cancels any request added later, so this presenter
        // delivers no more results after detach.
        getNetDataSubscription.unsubscribe();
    }
}
