/*
 * Shows a paged list of membership order records with pull-to-refresh and load-more. initData
 * wires the list to an adapter over memberRecordDTOs, asks the presenter for page 1, and registers
 * refresh and load-more handlers that set currentPage and state before each request. The presenter
 * calls back onResponse or onError. These read state to stop the matching spinner, take totalPager
 * and the load-more mode from the page data, and append the page's rows through the adapter.
 * currentPage, totalPager and state are shared by the handlers and the callbacks.
 */
package mireto.mireto.activity.mepage.record;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.entity.MyAssociatorEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.Utils;

public class RecordActivity extends MVPBaseActivity<RecordContract.View, RecordPresenter> implements RecordContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_course_me)
    ImageView ivCourseMe;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    Unbinder unbinder;
    /**
     * 1-based page number sent with each request; the handlers move it, and it steps back when a
     * load-more page fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. It stays 0 until then, so a load-more before
     * the first reply requests nothing.
     */
    private int totalPager;

    /**
     * Backing list handed to recordAdapter. addData appends into it and refresh clears it in
     * place, so the adapter and the activity share one list.
     */
    private List<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean> memberRecordDTOs;

    private RecordAdapter recordAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_MORE = 3;

    /**
     * Records which kind of request is in flight so onResponse and onError know which spinner to
     * stop. The first load runs as STATE_NORMAL, so neither spinner is stopped for it.
     */
    private int state = STATE_NORMAL;

    @Override
    protected void initData() {
        // first() creates the service that getNetRecord calls, so it has to run before any request.
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通记录");

        memberRecordDTOs = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recordAdapter = new RecordAdapter(R.layout.item_record_associator, memberRecordDTOs);
        rv_content.setAdapter(recordAdapter);


        // First request, for page 1 with state still STATE_NORMAL.
        getNetRecord();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load-more only asks for another page while one remains. For example, with
                // totalPager 3 and currentPage 3, no request is made and load-more ends at once.
                if (currentPage < totalPager) {
                    state = STATE_MORE;
                    currentPage++;
                    getNetRecord();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                state = STATE_REFRESH;
                // Refresh restarts at page 1 and empties the list before the request, so the
                // reply's rows land in an empty list instead of after the old ones.
                currentPage = 1;
                memberRecordDTOs.clear();
                recordAdapter.notifyDataSetChanged();
                getNetRecord();
            }
        });
    }

    private void getNetRecord() {
        mPresenter.getNetRecord(this, String.valueOf(currentPage));
    }


    public class RecordAdapter extends BaseQuickAdapter<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean, BaseViewHolder> {

        public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyAssociatorEntity.EntityBean.QueryTrxorderDetailListBean item) {
            // Fills one row. The price is concatenated with an empty string to turn it into text,
            // and the period cell joins the begin and last-update times with a dash.
            helper.setText(R.id.tv_gold, item.getCourseName())
                    .setText(R.id.tv_order_ass, item.getOrderNo())
                    .setText(R.id.tv_time_ass, item.getCreateTime())
                    .setText(R.id.tv_money_ass, item.getSourcePrice() + "")
                    .setText(R.id.tv_data_ass, item.getBeginTime() + "-" + item.getLastUpdateTime());

            ImageView courseImage = helper.getView(R.id.image_pmg);
            // The item's image path is appended to a fixed host to form the full image URL.
            Glide.with(mContext).load("http://www.course-site.example" + item.getCourseImg()).into(courseImage);
        }
    }

    /**
     * Stops the spinner. A failed page is taken back, so the next load-more asks for it again.
     */
    @Override
    public void onError(String error) {
        if (state == STATE_MORE) {
            currentPage--;
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MyAssociatorEntity myAssociatorEntity) {
        // The spinner matching state is stopped before the result is checked, so it stops on
        // success and on a server-side failure alike.
        if (state == STATE_MORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (myAssociatorEntity.isSuccess()) {
            MyAssociatorEntity.EntityBean.PageBean pageBean = myAssociatorEntity.getEntity().getPage();
            // totalPager drives the next onLoadMore check, while isLast separately hides or shows
            // the load-more footer.
            totalPager = pageBean.getTotalPageSize();
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // The empty-state image depends on the server's total result count, not on this page's
            // rows. With 12 results in all, it stays hidden even if a later page comes back empty.
            int maxResult = pageBean.getTotalResultSize();
            if (maxResult > 0) {
                ivCourseMe.setVisibility(View.GONE);
            } else {
                ivCourseMe.setVisibility(View.VISIBLE);
            }
            if (myAssociatorEntity.getEntity().getQueryTrxorderDetailList() != null) {
                Log.e("TAG", "myAssociatorEntity.getEntity().getQueryTrxorderDetailList():" + myAssociatorEntity.getEntity().getQueryTrxorderDetailList().size());
                // addData appends, so pages pile up in memberRecordDTOs. A null row list adds
                // nothing, but the page data read above still applies.
                recordAdapter.addData(myAssociatorEntity.getEntity().getQueryTrxorderDetailList());
            }
        } else {
            if (state == STATE_MORE) {
                // Same rollback as onError: a rejected load-more page is requested again on the
                // next load-more.
                currentPage--;
            }
            Utils.setToast(myAssociatorEntity.getMessage());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
