/*
 * Shows a bottom sheet with one non-cycling wheel of years, listed from the current year down to
 * 1970. Confirm passes the selected year text to the listener and then closes the dialog; Back
 * just closes it. The year list is built once, in the constructor, so it holds the year that was
 * current at construction.
 */
package mireto.mireto.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mireto.mireto.R;

public class MyWheelTimeDialog implements View.OnClickListener {
    private static final String TAG = "MyWheelDialog";
    private Context mContext;
    private Dialog dialog;
    private View mRootView;
    private TextView wheelBackTv, wheelSureTv;
    private WheelView wheelTimeWheel;
    private OnDialogWheelTimeListener dialogWheelTimeListener;
    private ArrayWheelAdapter<String> adapter;
    /**
     * Lowest year offered, and it is included in the list.
     */
    private static final int START_YEAR = 1970;

    public MyWheelTimeDialog(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        ///获取布局View
        mRootView = dialog.getLayoutInflater().inflate(R.layout.dialog_time_wheel, null);
        wheelBackTv = mRootView.findViewById(R.id.wheel_back_tv);
        wheelSureTv = mRootView.findViewById(R.id.wheel_sure_tv);
        wheelTimeWheel = mRootView.findViewById(R.id.wheel_time_wheel);
        //不能循环滚动
        wheelTimeWheel.setCyclic(false);

        wheelBackTv.setOnClickListener(this);
        wheelSureTv.setOnClickListener(this);
        setAdapter();
        setLayoutParams();
    }

    private void setAdapter() {
        List<String> times = new ArrayList<>();
        // The list gets (current year − 1970 + 1) entries, newest first, so position 0 is the
        // current year.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.e(TAG, "setAdapter: " + endYear );
        while (endYear >= START_YEAR) {
            // The post-decrement adds the value before lowering it, so both the current year and
            // 1970 are included.
            times.add(endYear-- + "");
        }
        adapter = new ArrayWheelAdapter<>(times);
        wheelTimeWheel.setAdapter(adapter);
    }

    private void setLayoutParams() {
        //设置contentView
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);////先设置dialog的属性，再show
        ///取出Widow属性来设置
        WindowManager.LayoutParams mLayoutParams = dialog.getWindow().getAttributes();
        // Full width, content height and bottom gravity place the dialog as a sheet at the bottom
        // of the screen.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wheel_sure_tv:
                if (dialogWheelTimeListener != null) {
                    // The wheel position indexes the same descending list, so the item is the year
                    // text shown on the wheel.
                    String itemTime = (String) adapter.getItem(wheelTimeWheel.getCurrentItem());
                    Log.e(TAG, "onClick: " + itemTime);
                    dialogWheelTimeListener.onDialogWheelTime(itemTime);
                }
            // Confirm has no break before this case: it falls through to dismiss, so the dialog
            // closes after the callback, and also when no listener is set.
            case R.id.wheel_back_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    ///显示dialog
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDialogWheelTimeListener(OnDialogWheelTimeListener dialogWheelTimeListener) {
        this.dialogWheelTimeListener = dialogWheelTimeListener;
    }

    public interface OnDialogWheelTimeListener {
        /**
         * Receives the year exactly as the wheel shows it, as text.
         */
        void onDialogWheelTime(String startTime);
    }
}
