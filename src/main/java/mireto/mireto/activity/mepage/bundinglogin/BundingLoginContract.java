/*
 * Declares the view callbacks and presenter requests for binding a third-party login to an
 * existing or new account; BundingLoginPresenter implements the presenter side.
 */
package mireto.mireto.activity.mepage.bundinglogin;

import android.app.Activity;
import android.widget.Button;

import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * 第三方登录后绑定已有账号或新账号
 */
public class BundingLoginContract {
    interface View extends BaseView {
        /**
         * 注册开关整个回答的 json
         */
        void parseData(String json);

        /**
         * Called only when the code request succeeds, with the server's message.
         */
        void countDown(String message);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Creates the service, so it must run before every other presenter method.
         */
        void first();

        /**
         * type is sent to the server as given, and the raw answer comes back through
         * View.parseData.
         */
        void getNetInformation(String type);

        void sendValidation(Activity activity, String phone, Button button);

        void sendOldAccount(Activity activity, String account, String pwd, String userProfileId, String userName, String userIcon);

        void sendNewAccount(Activity activity, String account, String email, String mobile, String pwd, String code, String userProfileId);
    }
}
