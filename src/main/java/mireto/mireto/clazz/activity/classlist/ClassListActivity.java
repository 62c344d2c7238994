/*
 * Creates a TextView in code with the class list title and uses it as the entire content view,
 * with no layout resource.
 */
package mireto.mireto.clazz.activity.classlist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * 班级列表（占位页面，只显示标题）
 */
public class ClassListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("班级列表");
        setContentView(title);
    }
}
