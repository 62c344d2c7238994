/*
 * Applies shared settings to a PopupWindow: transparent background, outside touch, focus and the
 * select_anim animation style. It can also dim the activity window while the popup is open.
 */
package mireto.mireto.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import mireto.mireto.R;

/**
 * 弹出窗口的公共设置。
 */
public class PopupWindowUtils {

    /**
     * @param isDark 显示时是否把窗口调暗，关闭时恢复
     */
    public void MainpopupWindow(final Activity activity, PopupWindow popupWindow, boolean isDark) {
        // A background drawable is set so that taps outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.select_anim);
        if (isDark) {
            // Dimming happens at this call, not at show time, so call this right before showing.
            // The dismiss listener restores alpha to 1 and replaces any listener set earlier.
            setWindowAlpha(activity, 0.5f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1f);
                }
            });
        }
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
