/*
 * Pairs the view and presenter interfaces used for the hide-image screen: the view can toast, hide
 * the keyboard and finish, and the presenter prepares its service, sends profile edits and uploads
 * an image file.
 */
package mireto.mireto.activity.mepage.personalsetting;

import java.io.File;
import java.util.Map;

import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

import retrofit2.http.QueryMap;

public class HideImageContract {

    interface View extends BaseView {

        void toast(String msg);

        void hideSoftInput();

        void finish();
    }

    interface Presenter extends BasePresenter<View> {
        void first();

        void personalModify(@QueryMap Map<String, String> params);

        void uploadHideImage(File file);
    }
}
