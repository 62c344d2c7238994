package mireto.mireto.activity.mepage.associator;

import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * Contract between AssociatorActivity and AssociatorPresenter (开通会员).
 */
public class AssociatorContract {
    interface View extends BaseView {
        void parseData(MyAssociatorEntity myAssociatorEntity);

        void requestError(String message);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Creates the service, so it must run before getNetAssociator.
         */
        void first();

        void getNetAssociator();
    }
}
