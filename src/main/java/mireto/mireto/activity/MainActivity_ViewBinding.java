/*
 * Connects MainActivity's menu view: the constructor finds Rl_main_menu in the source view, stores
 * it in RlMainMenu and attaches a debounced click listener that calls onViewClicked, while unbind
 * clears the field and the listener.
 */
package mireto.mireto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target field has been cleared.
   */
  private View rlMainMenuView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Rl_main_menu, "field 'RlMainMenu' and method 'onViewClicked'");
    target.RlMainMenu = Utils.castView(view, R.id.Rl_main_menu, "field 'RlMainMenu'", RelativeLayout.class);
    rlMainMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.RlMainMenu = null;

    // Removing the listener drops the view's reference to the activity.
    rlMainMenuView.setOnClickListener(null);
    rlMainMenuView = null;

    this.target = null;
  }
}
