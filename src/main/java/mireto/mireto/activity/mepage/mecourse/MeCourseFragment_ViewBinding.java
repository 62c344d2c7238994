/*
 * Connects MeCourseFragment's four view fields to views in the given layout; unbind sets them back
 * to null and leaves this binding unusable.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;

import mireto.mireto.R;

public class MeCourseFragment_ViewBinding<T extends MeCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a layout missing one of these ids makes construction fail with an
    // exception naming the field, instead of leaving it null.
    target.llCourseNone = Utils.findRequiredViewAsType(source, R.id.ll_course_none, "field 'llCourseNone'", LinearLayout.class);
    target.ttCourseNone = Utils.findRequiredViewAsType(source, R.id.tt_course_none, "field 'ttCourseNone'", TextView.class);
    target.easylayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easylayout'", EasyRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCourseNone = null;
    target.ttCourseNone = null;
    target.easylayout = null;
    target.rv_content = null;

    // Dropping target keeps this binding from holding on to the fragment.
    this.target = null;
  }
}
