/*
 * Inflates the home layout and places a recommend page inside its content container. It uses the
 * child fragment manager, so the nested page's lifecycle is tied to this fragment.
 */
package mireto.mireto.fragment.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mireto.mireto.R;
import mireto.mireto.fragment.main.home.recommend.RecommendFragment;

/**
 * 首页，承载推荐页 RecommendFragment。
 */
public class HomeNewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_home_content, new RecommendFragment())
                .commit();
    }
}
