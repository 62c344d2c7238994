/*
 * Connects AssociatorActivity's annotated fields to views in the inflated layout and routes taps
 * on the back icon and the right label to onViewClicked. The constructor looks up each required id
 * and fails when a view is missing or has the wrong type. unbind reverses this by clearing the
 * fields and both listeners, and it may run only once.
 */
package mireto.mireto.activity.mepage.associator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;
import mireto.mireto.view.CircleImageView;
import mireto.mireto.view.MyScrollView;

public class AssociatorActivity_ViewBinding<T extends AssociatorActivity> implements Unbinder {
   /**
    * Non-null from construction until unbind, which uses null as its already-cleared marker.
    */
   protected T target;

   /**
    * Kept so unbind can detach the click listeners; the matching target fields are cleared
    * separately.
    */
   private View backView;
   private View rightView;

   @UiThread
   public AssociatorActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      // The text names the field and method tied to this id and is used only to describe a missing
      // or mistyped view.
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      backView = view;
      // Debounced: clicks that arrive before the previous one has been handled are ignored, so a
      // fast double tap does not start the record screen twice.
      backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
      rightView = view;
      rightView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
      target.ivAssociator = Utils.findRequiredViewAsType(source, R.id.iv_associator, "field 'ivAssociator'", CircleImageView.class);
      target.tvNameAssociator = Utils.findRequiredViewAsType(source, R.id.tv_name_associator, "field 'tvNameAssociator'", TextView.class);
      target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
      target.lvNoAsociator = Utils.findRequiredViewAsType(source, R.id.lv_no_asociator, "field 'lvNoAsociator'", ListView.class);
      target.lvAsociator = Utils.findRequiredViewAsType(source, R.id.lv_asociator, "field 'lvAsociator'", ListView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind fails here rather than touching views it has already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.scrollView = null;
      target.ivAssociator = null;
      target.tvNameAssociator = null;
      target.tvTimeName = null;
      target.lvNoAsociator = null;
      target.lvAsociator = null;

      // Listeners are removed from the views themselves, so the anonymous listeners stop reaching
      // the target after unbind.
      backView.setOnClickListener(null);
      backView = null;
      rightView.setOnClickListener(null);
      rightView = null;

      // Cleared last, so the guard at the top catches any later call.
      this.target = null;
   }
}
