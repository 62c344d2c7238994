/*
 * Builds one TextView in code with the search title and sets it as the entire content view, so no
 * layout resource is inflated.
 */
package mireto.mireto.activity.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 搜索（占位页面，只显示标题）
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("搜索");
        setContentView(title);
    }
}
