/*
 * Personal settings screen: it fills the nickname field and avatar from the values signIn cached
 * and passes edits to HideImagePresenter. Saving posts the edited nickname together with the
 * current user id and token. Tapping the avatar row opens the system picker; the chosen image is
 * copied into a cache file, shown at once and handed to the presenter for upload. first() runs at
 * the start of initData, so the presenter's service exists before any click can reach it.
 */
package mireto.mireto.activity.mepage.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import mireto.mireto.R;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.utils.Utils;

/**
 * 个人设置：显示缓存的昵称和头像，保存修改后的昵称，从系统相册选图上传为头像。
 */
public class HideImageActivity extends MVPBaseActivity<HideImageContract.View, HideImagePresenter>
        implements HideImageContract.View {

    /**
     * 选择图片的请求码
     */
    private static final int REQUEST_PICK_IMAGE = 0x101;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_image;
    }

    @Override
    protected void initData() {
        // 创建请求用的服务，须在任何请求之前
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人设置");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        // Both keys were written by signIn, and the icon is a path appended to a fixed host prefix
        // for Glide.
        String name = SPCacheUtils.getString(this, "user_name");
        String icon = SPCacheUtils.getString(this, "user_icon");
        etName.setText(name);
        Glide.with(this).load("http://www.edu-host.example" + icon).into(ivHideImage);
    }

    @OnClick({R.id.iv_back, R.id.rl_hide_image, R.id.rl_hide_pwd, R.id.rl_hide_name, R.id.rl_hide_email,
            R.id.rl_hide_phone, R.id.tv_right, R.id.tv_userNaem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_hide_image:
                // 打开系统相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.tv_right:
                // 保存修改后的昵称，结果由 presenter 处理（提示、通知、关闭）
                Map<String, String> map = new HashMap<>();
                // Constants.ID is the id restored at startup or set by connectSocket after login.
                map.put("userId", String.valueOf(Constants.ID));
                map.put("token", Constants.getToken());
                map.put("tokenTime", Constants.getTime());
                map.put("displayName", etName.getText().toString());
                mPresenter.personalModify(map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // data.getData() is the content Uri of the chosen image.
            File file = copyToCache(data.getData());
            if (file != null) {
                // The preview loads from the local copy before the upload result is known.
                Glide.with(this).load(file).into(ivHideImage);
                mPresenter.uploadHideImage(file);
            }
        }
    }

    /**
     * 把选中的图片复制到缓存文件，上传需要一个文件
     */
    private File copyToCache(Uri uri) {
        // The fixed name means each pick overwrites the previous copy in the app cache directory.
        File file = new File(getCacheDir(), "hide_image.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks, and write uses len so the last, shorter chunk carries no
            // stale bytes; a 20000-byte image is written as 8192, 8192 and 3616 bytes before read
            // returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            // On a read or write failure the user sees a toast and the caller gets null, so
            // nothing is shown or uploaded.
            toast("读取图片失败");
            return null;
        } finally {
            // Both streams are closed in finally on success and on failure; an exception from
            // close is ignored.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void toast(String msg) {
        Utils.setToast(this, msg);
    }

    @Override
    public void hideSoftInput() {
        Utils.hideSoftInput(this);
    }
}
