/*
 * Connects BundingLoginActivity's annotated fields to views in its layout and routes taps on five
 * views to onViewClicked, which switches on the view id. The constructor resolves each required id
 * and fails when a view is missing or has the wrong type. unbind clears the nineteen fields and
 * the five listeners, and it can run only once.
 */
package mireto.mireto.activity.mepage.bundinglogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;
import mireto.mireto.view.CircleImageView;

public class BundingLoginActivity_ViewBinding<T extends BundingLoginActivity> implements Unbinder {
   /**
    * Null only after unbind, whose guard relies on that.
    */
   protected T target;

   /**
    * One reference per clickable view so unbind can remove each listener. The register button has
    * no field on the target, so this is the only reference to it.
    */
   private View backView;
   private View oldAccountView;
   private View newAccountView;
   private View bundingView;
   private View registeredView;

   @UiThread
   public BundingLoginActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      // The text names the field and method tied to this id and appears only in the error for a
      // missing or mistyped view.
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      backView = view;
      // Debounced: clicks that arrive before the previous one has been handled are ignored.
      backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivBunding = Utils.findRequiredViewAsType(source, R.id.iv_bunding, "field 'ivBunding'", CircleImageView.class);
      target.tvNameBunging = Utils.findRequiredViewAsType(source, R.id.tv_name_bunging, "field 'tvNameBunging'", TextView.class);
      target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
      // The two tab labels are bound both as fields and as click targets; the activity restyles
      // them through the fields when either one is tapped.
      view = Utils.findRequiredView(source, R.id.tv_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
      target.tvOldAccount = Utils.castView(view, R.id.tv_old_account, "field 'tvOldAccount'", TextView.class);
      oldAccountView = view;
      oldAccountView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_new_account, "field 'tvNewAccount' and method 'onViewClicked'");
      target.tvNewAccount = Utils.castView(view, R.id.tv_new_account, "field 'tvNewAccount'", TextView.class);
      newAccountView = view;
      newAccountView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
      target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
      target.rlMobileEmail = Utils.findRequiredViewAsType(source, R.id.rl_mobile_email, "field 'rlMobileEmail'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.bt_bunding, "field 'btBunding' and method 'onViewClicked'");
      target.btBunding = Utils.castView(view, R.id.bt_bunding, "field 'btBunding'", Button.class);
      bundingView = view;
      // The same debouncing keeps a quick double tap on the send-code button from asking the
      // presenter for two codes at once.
      bundingView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.etOldAccount = Utils.findRequiredViewAsType(source, R.id.et_old_account, "field 'etOldAccount'", EditText.class);
      target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
      // Bound as a RelativeLayout; a view of any other type under this id fails the cast here.
      target.llBunding = Utils.findRequiredViewAsType(source, R.id.ll_bunding, "field 'llBunding'", RelativeLayout.class);
      target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
      target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
      target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
      target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
      target.etBunding = Utils.findRequiredViewAsType(source, R.id.et_bunding, "field 'etBunding'", EditText.class);
      // Looked up only to attach its click listener; no target field receives it.
      view = Utils.findRequiredView(source, R.id.bt_bd_registered, "method 'onViewClicked'");
      registeredView = view;
      registeredView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of touching views it has already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.ivBunding = null;
      target.tvNameBunging = null;
      target.tvLoginName = null;
      target.tvOldAccount = null;
      target.tvNewAccount = null;
      target.rlEmail = null;
      target.rlMobile = null;
      target.rlMobileEmail = null;
      target.btBunding = null;
      target.etOldAccount = null;
      target.etOldPwd = null;
      target.llBunding = null;
      target.rlAccount = null;
      target.etNewMobile = null;
      target.etNewAccount = null;
      target.etNewEmail = null;
      target.etBunding = null;

      // Listeners are removed from the views themselves, so the anonymous listeners no longer call
      // the target after unbind.
      backView.setOnClickListener(null);
      backView = null;
      oldAccountView.setOnClickListener(null);
      oldAccountView = null;
      newAccountView.setOnClickListener(null);
      newAccountView = null;
      bundingView.setOnClickListener(null);
      bundingView = null;
      registeredView.setOnClickListener(null);
      registeredView = null;

      // Cleared last, so the guard at the top rejects any later call.
      this.target = null;
   }
}
