/*
 * Connects InformationActivity's annotated fields to views found under a given root view, and
 * routes clicks on the back, save, admission time and region views to onViewClicked. The
 * constructor does all the lookups at once and unbind undoes them, so each runs once, in that
 * order.
 */
package mireto.mireto.activity.mepage.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.mireto.R;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * This and the three view fields below are kept only so unbind can remove their click
     * listeners.
     */
    private View tvBackView;

    private View tvSaveView;

    private View tvAdmissionTimeView;

    private View tvReceiverPlaceView;

    /**
     * Runs on the UI thread, as the annotation marks. source is the root whose children are looked
     * up by id.
     */
    @UiThread
    public InformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from source,
        // and castView fails when the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one call.
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_admission_time, "field 'tvAdmissionTime' and method 'onViewClicked'");
        target.tvAdmissionTime = Utils.castView(view, R.id.tv_admission_time, "field 'tvAdmissionTime'", TextView.class);
        tvAdmissionTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'etReceiverName'", EditText.class);
        target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'etReceiverPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_receiver_place, "field 'tvReceiverPlace' and method 'onViewClicked'");
        target.tvReceiverPlace = Utils.castView(view, R.id.tv_receiver_place, "field 'tvReceiverPlace'", TextView.class);
        tvReceiverPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etReceiverDetails = Utils.findRequiredViewAsType(source, R.id.et_receiver_details, "field 'etReceiverDetails'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity drop its view references. The listeners are
        // removed as well, since each one holds target.
        target.tvBack = null;
        target.tvSave = null;
        target.etRealName = null;
        target.etSchoolName = null;
        target.tvAdmissionTime = null;
        target.etReceiverName = null;
        target.etReceiverPhone = null;
        target.tvReceiverPlace = null;
        target.etReceiverDetails = null;

        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvAdmissionTimeView.setOnClickListener(null);
        tvAdmissionTimeView = null;
        tvReceiverPlaceView.setOnClickListener(null);
        tvReceiverPlaceView = null;

        this.target = null;
    }
}
