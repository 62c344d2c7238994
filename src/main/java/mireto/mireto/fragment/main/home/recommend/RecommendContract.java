/*
 * Defines both sides of the recommend page: the view shows and hides a progress dialog and
 * receives the home data as a raw JSON string, while the presenter builds its service and then
 * fetches.
 */
package mireto.mireto.fragment.main.home.recommend;

import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * 首页推荐：RecommendFragment 与 RecommendPresenter 之间的约定。
 */
public class RecommendContract {
    interface View extends BaseView {
        void showProgressDialog();

        void exitProgressDialog();

        /**
         * 首页数据，JSON 字符串
         */
        void onResponse(String entity);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 创建请求接口，必须先于 getNetData 调用
         */
        void first();

        void getNetData();
    }
}
