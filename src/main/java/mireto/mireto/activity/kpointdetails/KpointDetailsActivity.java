/*
 * Creates one TextView in code and makes it the entire content view; no layout resource is
 * inflated and no intent extras are read.
 */
package mireto.mireto.activity.kpointdetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 套餐详情（占位页面，只显示标题）
 */
public class KpointDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("套餐详情");
        setContentView(title);
    }
}
