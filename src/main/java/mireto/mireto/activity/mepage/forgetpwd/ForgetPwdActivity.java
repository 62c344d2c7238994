/*
 * Opens the forgot-password screen, which shows only its title text and takes no input.
 */
package mireto.mireto.activity.mepage.forgetpwd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 忘记密码（占位页面，只显示标题）
 */
public class ForgetPwdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("忘记密码");
        // The single TextView is the whole window content; no layout resource is inflated.
        setContentView(title);
    }
}
