/*
 * Binds HideImageActivity's views from the layout root `source` into the activity's fields by
 * resource id, and fails fast if a required view is missing. Eight of those views also get
 * debounced click listeners, and each listener forwards to the single `target.onViewClicked(v)`,
 * which tells them apart by the view passed in. The constructor must run before the activity
 * touches any bound field. `unbind()` reverses all of it exactly once: it nulls the seventeen
 * fields, detaches the eight listeners and forgets the target.
 */
package mireto.mireto.activity.mepage.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  protected T target;

  /**
   * Each click view is held here as well as on the target, because `unbind()` nulls the target's
   * fields before it removes the listeners.
   */
  private View clickIvBack, clickRlHideImage, clickRlHidePwd, clickRlHideName, clickRlHideEmail, clickRlHidePhone, clickTvRight, clickTvUserNaem;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so the same untyped `view` can be stored in a click field
    // and given a listener; the description string only feeds the exception message when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    clickIvBack = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so a quick double tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and kept only on the
    // target.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    clickRlHideImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    clickRlHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_name, "field 'rlHideName' and method 'onViewClicked'");
    target.rlHideName = Utils.castView(view, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    clickRlHideName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `etEmail` and `etPhone` are bound as `TextView` even though their names match the `EditText`
    // field `etName`. A type change in the activity must be matched here, or the cast fails at
    // bind time.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_email, "field 'rlHideEmail' and method 'onViewClicked'");
    target.rlHideEmail = Utils.castView(view, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    clickRlHideEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_phone, "field 'rlHidePhone' and method 'onViewClicked'");
    target.rlHidePhone = Utils.castView(view, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    clickRlHidePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    clickTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The id and field name `tv_userNaem` / `tvUserNaem` must match the layout and the activity
    // exactly as spelled.
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    clickTvUserNaem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call `super`, or the fields and listeners bound here stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's view hierarchy be collected even if this binding
    // object outlives it.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.etName = null;
    target.rlHideName = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.ivHideImage = null;
    target.tvRight = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvUserNaem = null;

    // Removing each listener drops the anonymous class, which holds `target`. Without this, the
    // views would keep the activity reachable.
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
    clickRlHideImage.setOnClickListener(null);
    clickRlHideImage = null;
    clickRlHidePwd.setOnClickListener(null);
    clickRlHidePwd = null;
    clickRlHideName.setOnClickListener(null);
    clickRlHideName = null;
    clickRlHideEmail.setOnClickListener(null);
    clickRlHideEmail = null;
    clickRlHidePhone.setOnClickListener(null);
    clickRlHidePhone = null;
    clickTvRight.setOnClickListener(null);
    clickTvRight = null;
    clickTvUserNaem.setOnClickListener(null);
    clickTvUserNaem = null;

    this.target = null;
  }
}
