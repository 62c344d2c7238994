/*
 * Sets a lone TextView as the content view, built in code with no layout file, and uses no extras
 * passed in the starting intent.
 */
package mireto.mireto.activity.infodetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 资讯详情（占位页面，只显示标题）
 */
public class InfoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("资讯详情");
        setContentView(title);
    }
}
