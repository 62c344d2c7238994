/*
 * Pairs the callbacks the presenter makes on the screen with the requests the screen asks of the
 * presenter. first() must run before either post method.
 */
package mireto.mireto.activity.mepage.information;

import java.util.Map;

import mireto.mireto.entity.WheelLocationEntity;
import mireto.mireto.mvp.BasePresenter;
import mireto.mireto.mvp.BaseView;

public class InformationContract {

    public interface View extends BaseView{
        void onError(String msg);
        void getLocationData(WheelLocationEntity data);
        void saveUserInfo(boolean success);
    }

    public interface Presenter extends BasePresenter<View>{
        void first();
        void postLocationData();
        void postSaveUserInfo(Map<String,String> map);
    }
}
