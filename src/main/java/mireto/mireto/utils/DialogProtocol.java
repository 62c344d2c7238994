/*
 * Wraps a protocol dialog with two clickable views. A tap on either one is passed to the listener
 * as the clicked view's id, and only the agree button also dismisses the dialog.
 */
package mireto.mireto.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import mireto.mireto.R;

/**
 * 用户协议弹窗：点协议链接回调（弹窗保留），点“同意”回调并关闭。
 */
public class DialogProtocol implements View.OnClickListener {
    private Dialog dialog;
    private OnDialogListener onDialogListener;

    public DialogProtocol(Context context) {
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_protocol);
        dialog.findViewById(R.id.protocol_contend_tv).setOnClickListener(this);
        dialog.findViewById(R.id.protocol_agree_bt).setOnClickListener(this);
    }

    /**
     * Returns this so it can be chained with show(). Set it before any tap, because onClick calls
     * the listener without checking for null.
     */
    public DialogProtocol setDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        onDialogListener.onDialogListener(v.getId());
        if (v.getId() == R.id.protocol_agree_bt) {
            dialog.dismiss();
        }
    }

    public interface OnDialogListener {
        void onDialogListener(int index);
    }
}
