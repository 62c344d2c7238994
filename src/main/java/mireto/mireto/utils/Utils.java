/*
 * Static helpers for toasts on the application context, showing and dismissing a given progress
 * dialog, hiding the keyboard, click throttling, phone number checks, dotted version comparison,
 * the installed version name and dp-to-px conversion.
 */
package mireto.mireto.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import mireto.mireto.MyAppliction;

/**
 * 常用工具：提示、进度框、软键盘、防重复点击、手机号校验、版本比较、尺寸换算
 */
public class Utils {
    //两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every isFastClick caller, so the one-second window spans all buttons rather than
     * each button separately.
     */
    private static long lastClickTime;

    public static void setToast(String msg) {
        setToast(MyAppliction.getApplication(), msg);
    }

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(ProgressDialog progressDialog) {
        // Guarded so that a call while the dialog is already showing does nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
    }

    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies a window token so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 返回 true 表示这次点击有效（距上次有效点击已超过 1 秒）
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only accepted clicks move lastClickTime. E.g. last 1000 and now 1800 gives a gap of
            // 800, so it returns false and keeps 1000; at 2000 the gap is 1000 and it returns
            // true.
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    //大陆手机号：1 开头的 11 位数字，第二位 3-9
    public static boolean isPhoneNumber(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 按点分的数字逐段比较版本号：version1 较旧返回 -1，相同返回 0，较新返回 1
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            // Missing parts count as 0, so "1.0" equals "1". Parts compare as numbers, so "1.2"
            // against "1.10" is 2 against 10 and returns -1. A part that is not a number throws
            // NumberFormatException.
            int a = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(float dp) {
        // Uses the system display density and rounds to the nearest pixel, e.g. 10 dp at density
        // 2.75 gives 27.5 plus 0.5, which casts to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
