/*
 * Builds a single TextView in code, sets it to the privacy agreement title, and makes it the whole
 * content view without any layout resource.
 */
package mireto.mireto.activity.mepage.registered;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 隐私协议（占位页面，只显示标题）
 */
public class SecreteInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("隐私协议");
        setContentView(title);
    }
}
