/*
 * Base presenter that keeps the attached view in mView and clears it on detach. observe makes the
 * work subscribe on the io scheduler and delivers results on the Android main thread.
 */
package mireto.mireto.mvp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter 基类：持有 View，请求在 io 线程执行，结果回到主线程
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
