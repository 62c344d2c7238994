package mireto.mireto.activity.mepage.record;

import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * Contract between RecordActivity and RecordPresenter (会员开通记录).
 */
public class RecordContract {
    interface View extends BaseView {
        void onError(String error);

        void onResponse(MyAssociatorEntity myAssociatorEntity);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Creates the service, so it must run before getNetRecord.
         */
        void first();

        void getNetRecord(RecordActivity recordActivity, String pagerIndex);
    }
}
