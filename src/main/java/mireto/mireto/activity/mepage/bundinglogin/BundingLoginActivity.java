/*
 * Registration screen reached from a third-party sign-in. It shows the provider's avatar, user
 * name and login label from the intent extras. The user then either links an existing account with
 * a name and password or creates a new one. On start it fetches server settings through the
 * presenter; parseData stores the switches, and judge turns them into visible form rows for the
 * new-account tab. The send-code button asks the presenter for a validation code, and the register
 * button sends either the existing-account or the new-account fields, depending on the selected
 * tab.
 */
package mireto.mireto.activity.mepage.bundinglogin;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import mireto.mireto.R;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.TimeCountUtil;
import mireto.mireto.utils.Utils;
import mireto.mireto.view.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BundingLoginActivity extends MVPBaseActivity<BundingLoginContract.View, BundingLoginPresenter>
        implements BundingLoginContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    /**
     * Read once from the extras in initData. userProfileId goes with both registration requests;
     * userName and userIcon go only with the existing-account request.
     */
    private String userProfileId;
    private String name;
    private String userIcon;
    private String userName;
    /**
     * Starts true, so the existing-account tab is in effect until the new-account label is tapped;
     * judge does nothing while it is true.
     */
    private boolean isOldAccount = true;
    //注册方式需要的一些信息
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bunding_login;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        // Fills the header from the extras before the settings request, so it does not wait on the
        // network.
        displayThirdParty();
        // The reply comes back through parseData.
        mPresenter.getNetInformation("registerController");
    }

    /**
     * Each part is optional: an empty or missing extra leaves that view as laid out. Only the
     * three exact provider names set a login label; any other name changes nothing.
     */
    private void displayThirdParty() {
        Log.e("TAG", "userIcon=http://www.edu-host.example" + userIcon);
        if (!TextUtils.isEmpty(userIcon)) {
            Glide.with(this).load("http://www.edu-host.example" + userIcon).into(ivBunding);
        }

        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("Wechat")) {
                tvLoginName.setText("微信登录");
            }
            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }

    }


    @Override
    public void parseData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                nameRegister = entity.getString("nameRegister");
                emailRegister = entity.getString("emailRegister");
                phoneRegister = entity.getString("phoneRegister");
                phoneProving = entity.getString("phoneProving");
                mobileRecovery = entity.getString("mobileRecovery");
                emailRecovery = entity.getString("emailRecovery");

                // On start the existing-account tab is selected, so this call returns at once; the
                // stored values take effect when the new-account tab is tapped.
                judge();

            } else {
                // With success false the settings stay null, so later judge calls return early and
                // the rows keep whatever visibility they already have.
                Utils.setToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void countDown(String message) {
        Utils.setToast(message);
        TimeCountUtil timeCountUtil = TimeCountUtil.getTimeCountUtil();
        timeCountUtil.observerTime(this, btBunding);
    }

    @OnClick({R.id.iv_back, R.id.tv_new_account, R.id.tv_old_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_account:
                // Hides the existing-account block and lets judge choose the new-account rows from
                // the loaded settings.
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlMobileEmail.setVisibility(View.GONE);
                isOldAccount = false;
                judge();
                break;
            case R.id.tv_old_account:
                // Hides every new-account row here, because judge returns early once isOldAccount
                // is true and would hide nothing.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlAccount.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isOldAccount = true;
                judge();
                break;
            case R.id.bt_bunding:
                // Only the mobile field is used for the code; it is trimmed but not checked in
                // this class.
                String newPhone = etNewMobile.getText().toString().trim();
                mPresenter.sendValidation(this, newPhone, btBunding);
                break;
            case R.id.bt_bd_registered:
                // The selected tab decides which fields are read, so text typed into rows of the
                // other tab is not sent.
                if (isOldAccount) {
                    String oldAccount = etOldAccount.getText().toString().trim();
                    String oldPwd = etOldPwd.getText().toString().trim();
                    mPresenter.sendOldAccount(this, oldAccount, oldPwd, userProfileId, userName, userIcon);
                } else {
                    String newAccount = etNewAccount.getText().toString().trim();
                    String newEmail = etNewEmail.getText().toString().trim();
                    String newMobile = etNewMobile.getText().toString().trim();
                    String newPwd = etOldPwd.getText().toString().trim();
                    String bundingCode = etBunding.getText().toString().trim();
                    mPresenter.sendNewAccount(this, newAccount, newEmail, newMobile, newPwd, bundingCode, userProfileId);
                }

                break;
        }
    }

    /**
     * Makes no changes until the four settings have loaded, so tab taps before the response keep
     * the current visibility, and none on the existing-account tab, whose rows the tab sets. The
     * account row shows only for exactly "ON". The mobile and email rows show for anything but
     * exactly "OFF".
     */
    private void judge() {
        // registration settings not loaded yet, or the existing-account tab is selected
        if (isOldAccount || nameRegister == null || phoneRegister == null || phoneProving == null || emailRegister == null) {
            return;
        }
        // Matching is exact and case-sensitive. For example, with nameRegister "on", phoneRegister
        // "off", phoneProving "ON" and emailRegister "OFF", the account row is hidden, the mobile
        // row and the code row are shown, and the email row is hidden.
        if (nameRegister.equals("ON")) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }
        if (phoneRegister.equals("OFF")) {
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);
            // The code row is changed only inside the mobile branch. When phoneRegister is exactly
            // OFF it keeps its previous visibility, for example GONE after the existing-account
            // tab was shown.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }
        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }
}
