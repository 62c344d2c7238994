/*
 * Finds the search icon, title text and drop-down menu by id and assigns them to the fragment,
 * failing at once if any is missing. Clicks on the search icon go to the fragment's onClick
 * through a debouncing listener. unbind clears the fields, removes that listener and throws if
 * called twice.
 */
package mireto.mireto.fragment.main.infomation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;
import mireto.mireto.view.DropDownMenu;

public class InfomationFragment_ViewBinding<T extends InfomationFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the search icon.
   */
  private View ivSrarchView;

  @UiThread
  public InfomationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_srarch, "field 'ivSrarch' and method 'onClick'");
    target.ivSrarch = Utils.castView(view, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    ivSrarchView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap starts one search
    // screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSrarch = null;
    target.tvCenter = null;
    target.dropDownMenu = null;

    ivSrarchView.setOnClickListener(null);
    ivSrarchView = null;

    this.target = null;
  }
}
