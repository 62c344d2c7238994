/*
 * Placeholder tab that shows only its title, in a TextView built in code with no layout file.
 */
package mireto.mireto.fragment.main.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 模拟考场（占位页面，只显示标题）
 */
public class TestFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The TextView itself is returned as the whole fragment view.
        TextView title = new TextView(getContext());
        title.setText("模拟考场");
        return title;
    }
}
