/*
 * Fetches the membership types and opening records for the current user and hands the result to
 * the view. first() builds the service from the RetrofitManager instance and must run before
 * getNetAssociator. Each fetch sends the token, its time and the user id as query parameters. Only
 * the latest subscription is tracked, and it is cancelled when the view detaches.
 */
package mireto.mireto.activity.mepage.associator;

import android.util.Log;

import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.Utils;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AssociatorPresenter extends BasePresenterImpl<AssociatorContract.View>
        implements AssociatorContract.Presenter {
    private final String TAG = "URL";
    AssociatorInterface associatorInterface;
    /**
     * Holds only the most recent fetch; a reload overwrites it, so detachView cancels just that
     * one.
     */
    private Subscription getNetAssociatorSubscription;

    @Override
    public void first() {
        associatorInterface = RetrofitManager.getInstance().create(AssociatorInterface.class);
    }

    @Override
    public void getNetAssociator() {
        getNetAssociatorSubscription = observe(associatorInterface.getNetAssociator
                (Constants.getToken(), Constants.getTime(), String.valueOf(Constants.ID)))
                .subscribe(new Observer<MyAssociatorEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("TAG", "获取会员类型和开通记录联网失败==" + throwable.getLocalizedMessage());
                        // The view receives the throwable's localized message, which can be null.
                        mView.requestError(throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(MyAssociatorEntity myAssociatorEntity) {
                        // A response can arrive with success false; then only its message is
                        // toasted and the view keeps its current lists.
                        if (myAssociatorEntity.isSuccess()) {
                            mView.parseData(myAssociatorEntity);
                        } else {
                            Utils.setToast(myAssociatorEntity.getMessage());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops a late onNext or onError from calling into a view that has already
        // detached.
        if (getNetAssociatorSubscription != null && !getNetAssociatorSubscription.isUnsubscribed()) {
            getNetAssociatorSubscription.unsubscribe();
        }
    }

    /**
     * 获取会员的类型和开通记录接口
     */
    private interface AssociatorInterface {
        /**
         * A POST whose values all travel as URL query parameters, with no request body.
         */
        @POST("/webapp/user/associator")
        Observable<MyAssociatorEntity> getNetAssociator
                (@Query("token") String token, @Query("tokenTime") String tokenTime,
                 @Query("userId") String userId);
    }

}
