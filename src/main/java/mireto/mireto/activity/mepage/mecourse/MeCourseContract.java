/*
 * Pairs the course-list screens with their presenter: getNetData requests a page, and the view
 * receives onResponse or onError; first must run before any request.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.app.Activity;

import mireto.mireto.entity.MeCourseEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

public class MeCourseContract {
    interface View extends BaseView{
        void onError(String message);

        void onResponse(MeCourseEntity entity);
    }
    interface Presenter extends BasePresenter<View>{
        void first();

        void getNetData(Activity activity, String currentPage, String sellType);
    }
}
