/*
 * Shows the user's live sessions page by page inside a host screen, with the same paging scheme as
 * MeCourseActivity. It always requests the LIVE sell type; the mecourse argument only chooses the
 * empty-list text. initData prepares the presenter and reads the argument. easyData then wires the
 * list, pull-to-refresh and load-more, and asks for page 1. onResponse and onError close the
 * progress dialog, end the animation that state names, then append rows or roll currentPage back.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import mireto.mireto.mvp.MVPBaseFragment;
import mireto.mireto.utils.Utils;

public class MeCourseFragment extends MVPBaseFragment<MeCourseContract.View, MeCoursePresenter> implements BaseQuickAdapter.OnItemClickListener, MeCourseContract.View {


    Unbinder unbinder;
    private MyCourseAdapter myCourseAdapter;
    /**
     * Passed to the adapter when it is built; onItemClick reads rows from it by position and
     * onRefreshing clears it.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> entityList;
    /**
     * Only read in onResponse to pick the empty-list text; 1 and 2 have texts, and other values
     * leave the text unchanged.
     */
    private int mecourse;
    private String sellType;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    private ProgressDialog progressDialog;
    /**
     * Total pages from the last successful response; 0 until then, so before the first success
     * load-more only ends its animation.
     */
    private int totalPager;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    /**
     * Which request is in flight: NORMAL for the first load, REFRESH or LOADMORE for swipes, so
     * the callbacks end the matching animation.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based page sent with each request; raised before a load-more and stepped back if that
     * load-more fails.
     */
    private int currentPage = 1;

    /**
     * Stores mecourse in the arguments, which the framework keeps when the fragment is re-created;
     * initData reads it back.
     */
    public static MeCourseFragment newInstance(int mecourse) {
        Bundle args = new Bundle();
        args.putInt("mecourse", mecourse);
        MeCourseFragment fragment = new MeCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_course;
    }

    @Override
    public void initData() {
        // Must come before getNetData, since it creates the service object every request uses.
        mPresenter.first();
        progressDialog = new ProgressDialog(getContext());
        Bundle bundle = getArguments();
        // getArguments returns null for a fragment built without newInstance, and this line would
        // then throw.
        mecourse = bundle.getInt("mecourse", 0);
        // Fixed, whatever mecourse holds.
        sellType = "LIVE";
        easyData();
    }

    private void easyData() {
        entityList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        myCourseAdapter = new MyCourseAdapter(entityList);
        rv_content.setAdapter(myCourseAdapter);

        // The first page goes out with state NORMAL, so its callbacks end no swipe animation.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Pages are fetched one at a time up to totalPager; once currentPage reaches it, a
                // swipe only ends its animation.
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
                // Clearing first makes the refreshed page 1 land in an empty list instead of after
                // the older pages.
                currentPage = 1;
                state = STATE_REFRESH;
                entityList.clear();
                myCourseAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        myCourseAdapter.setOnItemClickListener(this);
    }

    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        // Shows the dialog, then asks for currentPage; the dialog is closed in onResponse or
        // onError.
        mPresenter.getNetData(getActivity(), String.valueOf(currentPage), sellType);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Package rows open nothing; live rows also carry key_zhibo = 1 to the details screen.
        if(TextUtils.equals(entityList.get(position).getSellType(),"PACKAGE")){
            return;
        }
        Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_free", String.valueOf(entityList.get(position).getCourseId()));
        if (TextUtils.equals(entityList.get(position).getSellType(), "LIVE")) {
            bundle.putInt("key_zhibo", 1);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }



    @Override
    public void onError(String message) {
        Utils.exitProgressDialog(progressDialog);
        // If page 2 fails, currentPage drops back to 1, so the next load-more asks for page 2
        // again.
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
        // Animations end before the success check, so both outcomes stop them.
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (entity.isSuccess()) {
            MeCourseEntity.EntityBean.PageBean page = entity.getEntity().getPage();
            totalPager = page.getTotalPageSize();
            // The last page disables load-more; any other page enables it again.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }

            List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeanX = entity.getEntity().getCourseList();
            // Rows are appended; a null list adds nothing.
            if (courseListBeanX != null) {
                myCourseAdapter.addData(courseListBeanX);
            }
            // The placeholder follows this response's rows alone: none shows it, and any rows hide
            // it.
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
            // A rejected load-more rolls the page back as onError does, and the server's message
            // is shown as a toast.
            if (state == STATE_LOADMORE) {
                currentPage--;
            }
            Toast.makeText(getContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
