/*
 * Connects MeCourseActivity's view fields to the views in its inflated layout and sends taps on
 * the back button to onViewClicked; unbind undoes both and leaves this binding unusable.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.mireto.R;

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View ivBackView;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without iv_back makes construction fail with an exception naming
    // the field and method, instead of leaving ivBack null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener blocks repeated taps arriving in quick succession, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.llCourseNone = null;
    target.ttCourseNone = null;
    target.easylayout = null;
    target.rv_content = null;

    // The listener holds target, so removing it stops the back button from keeping the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
