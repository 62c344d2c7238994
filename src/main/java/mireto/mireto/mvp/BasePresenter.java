package mireto.mireto.mvp;

/**
 * MVP 中所有 Presenter 的父接口
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
