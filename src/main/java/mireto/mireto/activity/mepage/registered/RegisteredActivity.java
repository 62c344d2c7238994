/*
 * Runs user sign-up. On start it registers with EventBus, prepares the presenter and asks the
 * server which sign-up fields are switched on. returnPermission stores the four switches, and
 * resetView hides the inputs that are off. Registered then checks only visible, switched-on fields
 * before passing every value to the presenter. The send button checks the phone number and asks
 * for a code, and countDown starts the button timer. On success registeredOnNext caches the user,
 * connects the socket and posts a Login event, which also closes this screen through
 * onUserInfoFinish.
 */
package mireto.mireto.activity.mepage.registered;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import mireto.mireto.MyAppliction;
import mireto.mireto.R;
import mireto.mireto.course96k.ToastUtil;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.utils.TimeCountUtil;
import mireto.mireto.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends MVPBaseActivity<RegisteredContract.View, RegisteredPresenter> implements RegisteredContract.View {


    /**
     * Each switch enables its input only when it equals "ON". All four stay null until
     * returnPermission parses a successful response.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd_input)
    EditText etPwdInput;
    @BindView(R.id.et_pwd_input_again)
    EditText etPwdInputAgain;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_validation)
    RelativeLayout rl_validation;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;

    @Override
    protected void initData() {
        // Registered before any request so a Login event can close this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mPresenter.first();

        mPresenter.getPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void returnPermission(String json) {
        try {
            // Malformed JSON or any missing key lands in the catch. resetView is then never
            // called, so no input is hidden.
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            // message is read before success is tested, so a reply without it fails parsing even
            // when success is true.
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                nameRegister = entity.getString("nameRegister");
                emailRegister = entity.getString("emailRegister");
                phoneRegister = entity.getString("phoneRegister");
                phoneProving = entity.getString("phoneProving");
                resetView();
            } else {
                Utils.setToast(message);
            }
        } catch (JSONException e) {
            Log.e("TAG", "RegisteredActivity==returnPermission==解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void countDown(String s) {
        Utils.setToast(s);
        // s is shown as a toast, and then the timer is started on btnSend.
        TimeCountUtil.getTimeCountUtil().observerTime(this, btnSend);
    }

    @Override
    public void registeredOnNext(LoginEntity.EntityBean.UserBean userBean) {
        // A null user stops here, with nothing cached, no socket connection and the screen left
        // open.
        if (userBean == null) {
            return;
        }
        // The user's id, name, icon and last system time are stored under fixed keys before the
        // socket connect and the Login event.
        SPCacheUtils.putInt(this, "user_id", userBean.getUserId());
        SPCacheUtils.putString(this, "user_name", userBean.getDisplayName());
        SPCacheUtils.putString(this, "user_icon", userBean.getPicImg());
        SPCacheUtils.putString(this, "user_last_system_time", userBean.getLastSystemTime());
        MyAppliction.connectSocket(userBean.getUserId());
        // This instance is still registered, so it receives this event too through
        // onUserInfoFinish.
        EventBus.getDefault().post(new MessageEvent("http://www.course-site.example/webapp/login?", "Login"));
        finish();
    }

    private void resetView() {
        // Hiding follows the switches, and a null switch counts as off. Phone off hides both the
        // phone field and the code row; phone on with phoneProving off hides only the code row.
        if (!TextUtils.equals(nameRegister, "ON")) {
            etAccount.setVisibility(View.GONE);
        }

        if (!TextUtils.equals(phoneRegister, "ON")) {
            etPhone.setVisibility(View.GONE);
            rl_validation.setVisibility(View.GONE);
        } else if (!TextUtils.equals(phoneProving, "ON")) {
            rl_validation.setVisibility(View.GONE);
        }

        if (!TextUtils.equals(emailRegister, "ON")) {
            etEmail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_send, R.id.tv_register, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                if (Utils.isFastClick()) {
                    Registered();
                }
                break;
            case R.id.tv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.btn_send:
                Log.e("TAG", "手机号，==" + etPhone.getText().toString().trim());
                // The number is checked locally before any code request; an invalid one shows a
                // toast and returns.
                if (!Utils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    ToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                mPresenter.sendValidation(etPhone.getText().toString().trim());
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, SecreteInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void Registered() {

        // Each check below runs only while its input is visible and its switch is ON. Text from
        // hidden fields, often empty, still goes to the presenter.
        String nameAccount = etAccount.getText().toString().trim();
        if (etAccount.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(nameRegister, "ON")) {
                if (TextUtils.isEmpty(nameAccount)) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        String phoneDuanxin = etPhone.getText().toString().trim();
        if (etPhone.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(phoneRegister, "ON")) {
                if (TextUtils.isEmpty(phoneDuanxin)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        String email = String.valueOf(etEmail.getText()).trim();
        if (etEmail.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(emailRegister, "ON") && TextUtils.isEmpty(email)) {
                Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Password checks ignore the switches and apply whenever the field is visible. Empty fails
        // first, then anything under 6 characters after trimming: " abc12 " trims to 5 and is
        // rejected.
        String pwd = etPwdInput.getText().toString().trim();
        if (etPwdInput.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (pwd.length() < 6) {
                Toast.makeText(this, "请输入不小于6位的密码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String pwdAgain = etPwdInputAgain.getText().toString().trim();
        if (etPwdInputAgain.getVisibility() == View.VISIBLE) {
            // The repeat must equal the trimmed password exactly, compared after both are trimmed.
            if (!TextUtils.equals(pwd, pwdAgain)) {
                Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String validation = etValidation.getText().toString().trim();
        if (etValidation.getVisibility() == View.VISIBLE) {
            // A code is required only when both phoneRegister and phoneProving are ON.
            if (TextUtils.equals(phoneRegister, "ON") && TextUtils.equals(phoneProving, "ON") && TextUtils.isEmpty(validation)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // All six values are passed, including text from hidden or unchecked fields.
        mPresenter.Registered(nameAccount, phoneDuanxin, email, pwd, pwdAgain, validation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoFinish(MessageEvent messageEvent) {
        //接受到事件分发后执行处理信息的方法
        if (TextUtils.equals(messageEvent.type, "Login")) {
            finish();
        }

    }

}
