package mireto.mireto.course96k;

import android.widget.Toast;

import mireto.mireto.MyAppliction;

/**
 * Shows a short toast with the given text, using the application object from MyAppliction as
 * context.
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(MyAppliction.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
