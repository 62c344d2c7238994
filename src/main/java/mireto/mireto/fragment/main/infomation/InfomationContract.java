package mireto.mireto.fragment.main.infomation;

import mireto.mireto.entity.InfomationEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * Contract between InfomationFragment and InfomationPresenter (article list).
 */
public class InfomationContract {
    interface View extends BaseView {
        //请求失败的信息
        void onError(String s);

        //一页文章
        void onResponse(InfomationEntity bean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Must be called before getNetData, because it creates the service getNetData uses.
         */
        void first();

        //subjectId 0 = 全部, sort 0 = 默认排序
        void getNetData(String currentPage, int subjectId, int sort);
    }
}
