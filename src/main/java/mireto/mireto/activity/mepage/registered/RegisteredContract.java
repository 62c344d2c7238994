/*
 * Declares the calls between the registration screen and RegisteredPresenter: the presenter
 * fetches the switch, requests a code and registers, and the view receives the raw switch JSON,
 * the code message and the new user.
 */
package mireto.mireto.activity.mepage.registered;

import mireto.mireto.entity.LoginEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

/**
 * 注册页面与 RegisteredPresenter 之间的约定
 */
public class RegisteredContract {
    interface View extends BaseView {
        /**
         * 注册开关（registerController）整个回答的 json
         */
        void returnPermission(String json);

        /**
         * 验证码已发送，开始倒计时
         */
        void countDown(String message);

        void registeredOnNext(LoginEntity.EntityBean.UserBean userBean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Creates the service; call it before the other three methods.
         */
        void first();

        void getPermission();

        void sendValidation(String phone);

        void Registered(String account, String phone, String email, String pwd, String pwdAgain, String code);
    }
}
