/*
 * Shows the signed-in user's membership page: a header with the cached user name and avatar, then
 * two lists built from one server response, one of opened memberships and one of memberships not
 * yet opened. On start it has the presenter build its service and then fetch the data. The
 * presenter calls parseData back on success, and that call fills the summary line and both lists.
 * The right-hand title label opens the record screen, and a matching activity result runs the same
 * fetch again.
 */
package mireto.mireto.activity.mepage.associator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import mireto.mireto.R;
import mireto.mireto.activity.mepage.record.RecordActivity;
import mireto.mireto.adapter.AssociatorAdapter;
import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.SPCacheUtils;
import mireto.mireto.view.CircleImageView;
import mireto.mireto.view.MyScrollView;

public class AssociatorActivity extends MVPBaseActivity<AssociatorContract.View, AssociatorPresenter>
        implements AssociatorContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.iv_associator)
    CircleImageView ivAssociator;
    @BindView(R.id.tv_name_associator)
    TextView tvNameAssociator;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.lv_no_asociator)
    ListView lvNoAsociator;
    @BindView(R.id.lv_asociator)
    ListView lvAsociator;
    /**
     * Created in initData and reused for every tap on the right-hand label, which only sets its
     * target class before starting it.
     */
    private Intent intent;
    /**
     * Replaced on every successful fetch, including the reload from onActivityResult.
     */
    private MyAssociatorEntity.EntityBean entity;//会员类型和记录的总对象

    @Override
    protected int getLayoutId() {
        return R.layout.activity_associator;
    }

    @Override
    protected void initData() {
        scrollView.smoothScrollBy(0, 0);
        // This must run before getNetAssociator below, because first() creates the service
        // interface that the request uses.
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("开通记录");

        intent = new Intent();
        // The header uses cached values, not the fetched data, so it is filled before the request
        // and whatever its outcome.
        String name = SPCacheUtils.getString(this, "user_name");
        String icon = SPCacheUtils.getString(this, "user_icon");
        // The cached icon value is a path, appended to a fixed host to form the image address.
        Glide.with(this).load("http://www.edu-host.example" + icon).into(ivAssociator);
        tvNameAssociator.setText(name);
        mPresenter.getNetAssociator();
    }

    @Override
    public void parseData(MyAssociatorEntity myAssociatorEntity) {
        entity = myAssociatorEntity.getEntity();
        tvTimeName.setText(entity.getMemberShowInfo());
        AssociatorAdapter openedAdapter = new AssociatorAdapter(this, entity.getOpenedMemberList(), 0, entity.getMemberShowInfo());
        lvAsociator.setAdapter(openedAdapter);
        AssociatorAdapter noOpenedAdapter = new AssociatorAdapter(this, entity.getNoOpenedMemberList(), 1, entity.getMemberShowInfo());
        lvNoAsociator.setAdapter(noOpenedAdapter);
    }

    @Override
    public void requestError(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                intent.setClass(this, RecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches and rebuilds both lists, but only for request code 273 together with
        // RESULT_OK; any other result is ignored.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            mPresenter.getNetAssociator();
        }
    }
}
