/*
 * Finds the fragment's refresh layout and recycler view by id in the given view and assigns them
 * to its fields, failing at once if either is missing or of another type. unbind clears those
 * fields and the stored target, and a second call throws IllegalStateException.
 */
package mireto.mireto.fragment.main.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.mireto.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_recommend_view = Utils.findRequiredViewAsType(source, R.id.rv_recommend_view, "field 'rv_recommend_view'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easylayout = null;
    target.rv_recommend_view = null;

    this.target = null;
  }
}
