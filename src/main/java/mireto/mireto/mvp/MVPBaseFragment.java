/*
 * Fragment counterpart of the activity base. The presenter is created and attached in onCreate,
 * the layout is inflated and bound in onCreateView, and initData runs in onViewCreated once the
 * bound views exist.
 */
package mireto.mireto.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP Fragment 基类：按第二个泛型参数创建 Presenter，绑定视图后调用 initData()
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment
        implements BaseView {
    public T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity base's reflective lookup, so the same rule applies: the concrete
        // fragment must directly extend this class, with a presenter type that has a no-argument
        // constructor.
        mPresenter = MVPBaseActivity.getInstance(this, 1);
        mPresenter.attachView((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy rather than onDestroyView keeps the presenter's view set while
        // the fragment's view is torn down and rebuilt.
        mPresenter.detachView();
    }

    public abstract int getLayoutId();

    public abstract void initData();
}
