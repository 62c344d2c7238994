/*
 * Pairs the login screen's presenter and view interfaces: the presenter takes the activity as
 * context for its sign-in calls, and the view offers progress-dialog control and an error
 * callback.
 */
package mireto.mireto.activity.mepage.loginpage;

import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

public class LoginPageContract {
    interface Presenter extends BasePresenter<View> {

        void first();

        void onCompleteUnionid(LoginPageActivity context, String token, String userName, String userId, String userIcon, String name);

        void login(LoginPageActivity context, String loginName, String password);

        void getNetSubmit(LoginPageActivity context, String userName, String userId, String userIcon, String name);
    }

    interface View extends BaseView {

        void errorMessage(String msg);

        void showProgressDialog();

        void exitProgressDialog();
    }
}
