/*
 * Lists the user's courses or live sessions page by page, choosing which through the "mecourse"
 * intent extra. initData prepares the presenter and sets the title and sell type. easyData then
 * wires the list and the pull-to-refresh and load-more events, and asks for page 1. Each request
 * goes through getNetData to the presenter, which answers with onResponse or onError. Those close
 * the progress dialog, end whichever swipe animation state names, then append rows or roll the
 * page back. currentPage, totalPager and state are the paging state shared between the swipe
 * handlers and these callbacks.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.adapter.MyCourseAdapter;
import mireto.mireto.entity.MeCourseEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.utils.Utils;

public class MeCourseActivity extends MVPBaseActivity<MeCourseContract.View, MeCoursePresenter> implements BaseQuickAdapter.OnItemClickListener, MeCourseContract.View{

    Unbinder unbinder;
    private MyCourseAdapter myCourseAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    /**
     * Passed to the adapter when it is built; onItemClick reads rows from it by position and
     * onRefreshing clears it.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> entityList;
    /**
     * 1 for courses, 2 for live sessions; onResponse also uses it to pick the empty-list text.
     */
    private int mecourse;
    private String sellType;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private ProgressDialog progressDialog;
    /**
     * Total pages reported by the last successful response; each load-more compares currentPage
     * with it before asking for more.
     */
    private int totalPager;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    /**
     * Which kind of request is in flight, so the callbacks know whether to end the refresh or the
     * load-more animation; NORMAL marks the first load, which has neither.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based page number sent with each request; raised before a load-more and stepped back if
     * that load-more fails.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_course;
    }

    @Override
    protected void initData() {
        // Must come first: it creates the presenter's service object, which every getNetData call
        // uses.
        mPresenter.first();
        progressDialog = new ProgressDialog(this);
        // The "mecourse" extra picks the list: 1 for courses, 2 for live sessions. A missing extra
        // reads as 0, which closes the screen before any request. Any other value leaves sellType
        // null.
        mecourse = getIntent().getIntExtra("mecourse", 0);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (mecourse == 1) {
            tvTitle.setText("我的课程");
            sellType = "COURSE";
        } else if (mecourse == 2) {
            tvTitle.setText("我的直播");
            sellType = "LIVE";
        } else if (mecourse == 0) {
            // Finishing does not stop this method, so the return keeps easyData from building the
            // list and sending a request with no sell type.
            finish();
            Utils.setToast(this, "请重新进入");
            return;
        }
        easyData();
    }

    private void easyData() {
        entityList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        myCourseAdapter = new MyCourseAdapter(entityList);
        rv_content.setAdapter(myCourseAdapter);

        // The first page is requested while state is still NORMAL, so its callbacks end no swipe
        // animation.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Requests the next page only while pages remain. With totalPager 3, pages 2 and 3
                // are fetched and later swipes only end load-more. Before the first successful
                // response totalPager is 0, so load-more only ends.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_LOADMORE;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Rows are cleared before the request so the refreshed page 1 is appended to an
                // empty list instead of after the old pages.
                currentPage = 1;
                state = STATE_REFRESH;
                entityList.clear();
                myCourseAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        myCourseAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the progress dialog, then requests currentPage for this screen's sell type; the dialog
     * is closed in onResponse or onError.
     */
    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        mPresenter.getNetData(this, String.valueOf(currentPage), sellType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Package rows open nothing.
        if(TextUtils.equals(entityList.get(position).getSellType(),"PACKAGE")){
            return;
        }
        Intent intent = new Intent(MeCourseActivity.this, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The course id goes to the details screen as a string under key_free; live rows also
        // carry key_zhibo = 1.
        bundle.putString("key_free", String.valueOf(entityList.get(position).getCourseId()));
        if (TextUtils.equals(entityList.get(position).getSellType(), "LIVE")) {
            bundle.putInt("key_zhibo", 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onError(String message) {
        Utils.exitProgressDialog(progressDialog);
        // A failed load-more undoes the page increment so the next swipe asks for the same page
        // again: if page 3 fails, currentPage goes back to 2 and the next load-more asks for 3.
        if (state == STATE_LOADMORE) {
            currentPage--;
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MeCourseEntity entity) {
        Utils.exitProgressDialog(progressDialog);
        // Swipe animations are ended before the success check, so they stop on both outcomes.
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (entity.isSuccess()) {
            MeCourseEntity.EntityBean.PageBean page = entity.getEntity().getPage();
            totalPager = page.getTotalPageSize();
            // The last page turns load-more off; any other page turns it back on, as when a
            // refresh follows a list that had reached its end.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }

            List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeanX = entity.getEntity().getCourseList();
            // Rows are appended, not replaced; a null list adds nothing.
            if (courseListBeanX != null) {
                myCourseAdapter.addData(courseListBeanX);
            }
            // The placeholder is decided from this response's rows alone. A null or empty list
            // shows it, with text chosen by mecourse, and any rows hide it.
            if (courseListBeanX != null && courseListBeanX.size() > 0) {
                llCourseNone.setVisibility(View.GONE);
            } else {
                llCourseNone.setVisibility(View.VISIBLE);
                if (mecourse == 1) {
                    ttCourseNone.setText("暂时没有课程哦~~");
                } else if (mecourse == 2) {
                    ttCourseNone.setText("暂时没有直播哦~~");
                }
            }

        } else {
            // A load-more the server rejects rolls the page back as onError does, and the server's
            // message is shown as a toast.
            if (state == STATE_LOADMORE) {
                currentPage--;
            }
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
