/*
 * Shows a paged, filterable list of courses and opens a detail screen for the one tapped. Filter
 * values live in this class's fields; CourseContract.View callbacks change them, and getDataNet
 * sends the whole set with the current page on each request. The type field records whether a
 * request came from the first load or a filter change, a pull-to-refresh or a load-more, so
 * onResponse and onError know which indicator to stop. The first successful response also supplies
 * the subject, member type and teacher lists from which the drop-down menu is built, once.
 */
package mireto.mireto.fragment.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.activity.kpointdetails.KpointDetailsActivity;
import mireto.mireto.activity.search.SearchActivity;
import mireto.mireto.adapter.ConditionAdapter;
import mireto.mireto.adapter.CourseListAdapter;
import mireto.mireto.entity.CourseEntity;
import mireto.mireto.mvp.MVPBaseActivity;
import mireto.mireto.view.DropDownMenu;

/**
 * Serves both as the MVP view given to CoursePresenter and as the click listener for the course
 * rows.
 */
public class CourseFragment extends MVPBaseActivity<CourseContract.View, CoursePresenter>implements CourseContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private List<View> popupViews;
    private ConditionAdapter typeAdapter;
    private ConditionAdapter statusAdapter;
    private View contentView;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    /**
     * Set once the menu is built, so later responses, such as each load-more page, do not build it
     * again.
     */
    private boolean isInitPopup;
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    /**
     * Defaults used by the first request until a filter callback or the launching intent replaces
     * them.
     */
    private String isBargainIng = "false";
    private int currentPage = 1;
    private int memberTypeId;
    private int subjectId = 0;
    private String courseName;
    private String sellType = "";
    private String isFree = "";
    private boolean isLiveing;
    private boolean queryAudition;
    private boolean queryNotStarted;
    private int teacherId = 0;
    private String order = "BYGONE";
    private CourseListAdapter courseAdapter;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private EasyRefreshLayout easylayout;
    private int totalPage;
    /**
     * type is set just before a request and read by onResponse and onError; it keeps its last
     * value until the next request sets it.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOADMORE = 2;
    private int type = TYPE_NORMAL;


    @Override
    public void initData() {
        // first() reaches the presenter before the intent is read; the extras then replace the
        // default subjectId and sellType, with subjectId falling back to 0 when absent.
        mPresenter.first();
        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        //得到intent绑定好传过来的科目ID
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subjectId", 0);
        sellType = intent.getStringExtra("sellType");
        // Must run before getDataNet, because onResponse writes into the adapter and refresh
        // layout created here.
        initContentView();

        getDataNet();


    }

    private void initContentView() {
        // The adapter is built over courseList; the reload paths clear courseList and notify the
        // adapter to empty the screen before page 1 arrives.
        courseList = new ArrayList<>();
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);
        RecyclerView rvContent = contentView.findViewById(R.id.rv_content);
        easylayout = contentView.findViewById(R.id.easylayout);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        courseAdapter = new CourseListAdapter(R.layout.item_course, courseList);
        rvContent.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load more only while pages remain. With totalPage 3 and currentPage 3, nothing
                // is requested and load-more ends at once. totalPage is 0 before the first
                // response, so nothing loads then.
                if (currentPage < totalPage) {
                    type = TYPE_LOADMORE;
                    currentPage++;
                    getDataNet();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                type = TYPE_REFRESH;
                // Refresh restarts at page 1 and drops the shown rows, since onResponse appends
                // rather than replaces.
                currentPage = 1;
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                getDataNet();

            }
        });
    }

    @Override
    public void onError(String msg) {
        // TYPE_NORMAL requests start no indicator, so there is nothing to stop. A failed page is
        // taken back, so the next load-more asks for it again.
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            currentPage--;
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(CourseEntity courseEntity) {
        // The indicator is stopped before the success check, so a null or failed result still ends
        // the spinner.
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
        if (courseEntity != null && courseEntity.isSuccess()) {
            // Every successful response overwrites these lists, but isInitPopup lets only the
            // first one build the menu.
            parentSubjectList = courseEntity.getEntity().getParentSubjectList();
            memberTypeList = courseEntity.getEntity().getMemberTypeList();
            teacherList = courseEntity.getEntity().getTeacherList();
            // Pages are appended; every path that starts over clears courseList first.
            courseAdapter.addData(courseEntity.getEntity().getCourseList());
            // totalPage bounds load-more: with totalPage 4, load-more requests pages 2, 3 and 4,
            // then stops at currentPage 4.
            totalPage = courseEntity.getEntity().getPage().getTotalPageSize();
            // isLast also switches load-more off in the layout, apart from the totalPage check.
            if (courseEntity.getEntity().getPage().isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            if (!isInitPopup)
                initPopupView(parentSubjectList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // COURSE and LIVE both open CourseDetailsActivity and differ only in key_zhibo, 0 or 1;
        // PACKAGE opens KpointDetailsActivity; any other sell type does nothing. The course id is
        // sent as a string under key_free.
        if (courseList.get(position).getSellType().equals("COURSE")) {
            Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_zhibo", 0);
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (courseList.get(position).getSellType().equals("PACKAGE")) {
            Intent intent = new Intent(getContext(), KpointDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_zhibo", 0);
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (courseList.get(position).getSellType().equals("LIVE")) {
            Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            bundle.putInt("key_zhibo", 1);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void allMenu() {
        // Resets only the subject choice; member type, teacher, price, sell type and order keep
        // their values.
        subjectList = new ArrayList<>();
        subjectId = 0;
        currentPage = 1;
        type = TYPE_NORMAL;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    @Override
    public void lossLayout(int position, List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> childSubjectList) {
        subjectList = childSubjectList;
        // With position 2, the third child subject's id becomes the filter.
        subjectId = subjectList.get(position).getSubjectId();
        currentPage = 1;
        type = TYPE_NORMAL;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    /**
     * These setters only store a value; nothing is requested until onBtnDetermine or
     * onNetOrderData reloads with the stored set.
     */
    @Override
    public void onMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    @Override
    public void onIsFree(String isFree) {
        this.isFree = isFree;
    }

    @Override
    public void onIsBargainIng(String isBargainIng) {
        this.isBargainIng = isBargainIng;
    }

    @Override
    public void onQueryAudition(boolean queryAudition) {
        this.queryAudition = queryAudition;
    }

    @Override
    public void onIsLiveing(boolean isLiveing) {
        this.isLiveing = isLiveing;
    }

    @Override
    public void onQueryNotStarted(boolean queryNotStarted) {
        this.queryNotStarted = queryNotStarted;
    }

    @Override
    public void onTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public void onSellType(String sellType) {
        this.sellType = sellType;
    }

    @Override
    public void onBtnDetermine() {
        // Applies all stored filters: back to page 1, empty list, close the menu, then request.
        type = TYPE_NORMAL;
        currentPage = 1;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    /**
     * Stored only; onNetOrderData sends it with the next request.
     */
    @Override
    public void onOrder(String value) {
        this.order = value;
    }

    @Override
    public void onNetOrderData() {
        type = TYPE_NORMAL;
        currentPage = 1;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    /**
     * Reads memberTypeList and teacherList from fields that onResponse sets just before calling
     * this.
     */
    private void initPopupView(List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList) {
        //筛选菜单的初始化统一放在了CoursePresenter.choiceMenu中
        mPresenter.choiceMenu(getContext(), dropDownMenu, contentView, parentSubjectList, memberTypeList, teacherList);

        isInitPopup = true;
    }

    private void getDataNet() {
        // Every filter field goes out on each request, whatever its last setter, with currentPage
        // as a string.
        mPresenter.getDataNet(String.valueOf(currentPage), isBargainIng, isFree, order, queryAudition, isLiveing, queryNotStarted, subjectId, sellType, memberTypeId, courseName, teacherId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInitPopup = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }


    @OnClick({R.id.iv_srarch,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The search extra tells the search screen to look for courses.
            case R.id.iv_srarch:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("search", "course");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
