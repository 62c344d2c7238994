/*
 * Keeps at most one loading dialog in a static field, and builds two-button alert dialogs that the
 * caller shows.
 */
package mireto.mireto.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 加载框与双按钮提示框
 */
public class DialogUtil {
    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        // Dismisses any earlier loading dialog first, so only the newest one is tracked and a
        // second call never leaves the first on screen.
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing.
        loadingDialog = null;
    }

    /**
     * 带“取消”“确定”两个按钮的提示框，由调用方显示；cancelable 为 false 时点外部不关闭
     */
    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // Both buttons have null listeners, so tapping either one only dismisses the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
