/*
 * Base activity that builds its presenter by reflection from its second type argument and attaches
 * itself as the view. It then sets the layout, binds views with ButterKnife and calls initData,
 * and it detaches the presenter in onDestroy.
 */
package mireto.mireto.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;

/**
 * MVP Activity 基类：按第二个泛型参数创建 Presenter，绑定视图后调用 initData()
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity
        implements BaseView {
    public T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before setContentView and initData, so initData may use it
        // straight away.
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public Context getContext() {
        return this;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    static <T> T getInstance(Object o, int i) {
        try {
            // Works only when the concrete class directly extends this base with real type
            // arguments. Index 1 picks the presenter class, which needs a public no-argument
            // constructor.
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            return ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
