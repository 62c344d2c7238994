/*
 * Shared singleton that runs a 60-second countdown on a button. The button is disabled, shows the
 * remaining seconds each second and is re-enabled when time runs out.
 */
package mireto.mireto.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码发送后按钮上的 60 秒倒计时，倒计时期间按钮不可点
 */
public class TimeCountUtil {
    private static final long TOTAL = 60 * 1000;
    private static TimeCountUtil timeCountUtil;
    private CountDownTimer timer;

    public static TimeCountUtil getTimeCountUtil() {
        if (timeCountUtil == null) {
            timeCountUtil = new TimeCountUtil();
        }
        return timeCountUtil;
    }

    public void observerTime(final Activity activity, final Button button) {
        // Only one timer runs at a time: starting again cancels the previous one, and its onFinish
        // then does not run.
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    // Stops ticking once the activity is finishing, and onFinish does not run in
                    // that case.
                    cancel();
                    return;
                }
                // Integer division floors the seconds, e.g. 45300 ms left shows 45.
                button.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("重新获取");
            }
        };
        timer.start();
    }
}
