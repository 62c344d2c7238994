/*
 * Collects a real name, school and admission year plus a receiver's name, phone, region and
 * address, posts them, and then stores the user as signed in. initData reads from the intent
 * whether the screen follows login or registration, and which user object came with it. Taps open
 * a year picker or a region picker, and the presenter fetches the region data only once. When the
 * save succeeds, saveUserInfo caches the user in SPCacheUtils, calls MyAppliction.connectSocket,
 * posts a "Login" event and closes.
 */
package mireto.mireto.activity.mepage.information;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import mireto.mireto.MyAppliction;
import mireto.mireto.R;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.entity.WheelLocationEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.DialogUtil;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.view.MyWheelLocationDialog;
import mireto.mireto.view.MyWheelTimeDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class InformationActivity extends MVPBaseActivity<InformationContract.View,InformationPresenter>
implements InformationContract.View,MyWheelTimeDialog.OnDialogWheelTimeListener
,MyWheelLocationDialog.OnDialogWheelLocationListener{

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.tv_admission_time)
    TextView tvAdmissionTime;
    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @BindView(R.id.tv_receiver_place)
    TextView tvReceiverPlace;
    @BindView(R.id.et_receiver_details)
    EditText etReceiverDetails;
    private MyWheelTimeDialog timeDialog;
    private MyWheelLocationDialog locationDialog;
    /**
     * True until region data has arrived, and cleared only in getLocationData, so a failed fetch
     * leaves it set and the next tap on the region field fetches again.
     */
    private boolean isFirstNetWork;
    /**
     * True when the intent extra "type" equals "login". It decides which of entityLogin and
     * entityRegister is filled and later read.
     */
    private boolean isLogin;
    private String name;
    /**
     * The three ints reported by the region dialog, sent as province, city and area; each stays -1
     * until a region is picked.
     */
    private int[] locations = {-1,-1,-1};
    private LoginEntity.EntityBean.UserBean entityRegister;
    private LoginEntity.EntityBean entityLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initData() {
        // Creates the Retrofit service that the presenter's post methods use, so it has to run
        // before any request.
        mPresenter.first();
        timeDialog = new MyWheelTimeDialog(this);
        locationDialog = new MyWheelLocationDialog(this);
        isFirstNetWork = true;
        String type = getIntent().getStringExtra("type");
        // TextUtils.equals is null-safe, so an intent without "type" takes the registration path.
        isLogin = TextUtils.equals(type, "login");
        if (!isLogin) {
           // The same "userBean" extra holds a UserBean here and an EntityBean on the login path,
           // so an extra of the other type fails at this cast.
           entityRegister = (LoginEntity.EntityBean.UserBean) getIntent().getSerializableExtra("userBean");
        } else {
            entityLogin = (LoginEntity.EntityBean) getIntent().getSerializableExtra("userBean");
            name = getIntent().getStringExtra("name");
        }
        timeDialog.setDialogWheelTimeListener(this);
        locationDialog.setDialogWheelLocationListener(this);
    }

    @OnClick({R.id.tv_back, R.id.tv_save, R.id.tv_admission_time, R.id.tv_receiver_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_admission_time:
                timeDialog.show();
                break;
            case R.id.tv_receiver_place:
                // The location data is loaded on first use; the dialog is shown once it has arrived
                if (isFirstNetWork) {
                    // The presenter cancels the loading dialog, and getLocationData only loads the
                    // data into the dialog, so the dialog itself appears on the next tap.
                    DialogUtil.showLoadingDialog(this);
                    mPresenter.postLocationData();
                } else {
                    locationDialog.show();
                }
                break;
        }
    }

    /**
     * Checks admission year, receiver name, phone, region and details in that order, showing a
     * toast and returning at the first empty one. Real name and school name are sent even when
     * empty. Values are trimmed first, so a field holding only spaces counts as empty.
     */
    private void save() {
        String realName = etRealName.getText().toString().trim();
        String schoolName = etSchoolName.getText().toString().trim();
        String admissionTime = tvAdmissionTime.getText().toString().trim();
        if (TextUtils.isEmpty(admissionTime)) {
            Toast.makeText(this, "请选择入学年份", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverName = etReceiverName.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverPhone = etReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverPlace = tvReceiverPlace.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPlace)) {
            Toast.makeText(this, "请填写选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverDetails = etReceiverDetails.getText().toString().trim();
        if (TextUtils.isEmpty(receiverDetails)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtil.showLoadingDialog(this);
        Map<String,String> map = new HashMap<>();
        // The user is not signed in yet, so the id comes from the user the form was opened with.
        map.put("userId",(isLogin ? entityLogin.getUserId() : entityRegister.getUserId()) + "");
        // Example: a region reported as (3, 15, 7) is sent as "3", "15" and "7".
        map.put("province",locations[0] + "");
        map.put("city",locations[1] + "");
        map.put("area",locations[2] + "");
        map.put("highSchool",schoolName);
        map.put("highSchoolYear",admissionTime);
        map.put("realName",realName);
        map.put("details",receiverDetails);
        map.put("phone",receiverPhone);
        map.put("name",receiverName);
        mPresenter.postSaveUserInfo(map);

    }

    @Override
    public void onDialogWheelTime(String year) {
        tvAdmissionTime.setText(year);
    }

    /**
     * address must hold at least three values, or reading it throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onDialogWheelLocation(String place, int... address) {
        locationDialog.dismiss();
        locations[0] = address[0];
        locations[1] = address[1];
        locations[2] = address[2];
        tvReceiverPlace.setText(place);
    }

    @Override
    public void getLocationData(WheelLocationEntity entity) {
        isFirstNetWork = false;
        locationDialog.setWheelLocationData(entity.getEntity());
    }

    @Override
    public void saveUserInfo(boolean success) {
        // The presenter passes only true; on a failed save it calls onError instead, so the form
        // stays open.
        if (!success)return;
        if (!isLogin) {
            // A missing user object ends here without caching, connecting or closing the screen.
            if (entityRegister == null)return;
            SPCacheUtils.putInt(this,"user_id",entityRegister.getUserId());
            SPCacheUtils.putString(this,"user_name",entityRegister.getDisplayName());
            SPCacheUtils.putString(this,"user_icon",entityRegister.getPicImg());
            SPCacheUtils.putString(this,"user_last_system_time",entityRegister.getLastSystemTime());
            MyAppliction.connectSocket(entityRegister.getUserId());
        } else {
            if (entityLogin == null) return;
            SPCacheUtils.putInt(this,"user_id",entityLogin.getUserId());
            // Appending "" stores the text "null" when the display name or picture is null, while
            // the registration path passes them as returned.
            SPCacheUtils.putString(this,"user_name",entityLogin.getDisplayName() + "");
            SPCacheUtils.putString(this,"user_icon",entityLogin.getPicImg() + "");
            SPCacheUtils.putString(this,"user_last_system_time",entityLogin.getLastSystemTime());
            SPCacheUtils.putString(this,"user_last_time",name);
            MyAppliction.connectSocket(entityLogin.getUserId());
        }
        EventBus.getDefault().post(new MessageEvent("http://www.edu-app.example/webapp/login?","Login"));
        finish();
    }

    @Override
    public void onError(String msg) {
        Log.e("TAG", "onError: " + msg);
    }
}
