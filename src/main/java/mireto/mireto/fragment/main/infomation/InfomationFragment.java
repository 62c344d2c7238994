/*
 * Shows a paged article list that can be filtered by subject and ordered four ways from a
 * drop-down menu. initData builds the list in a separate content view and asks for page 1. Each
 * answer in onResponse appends its articles, stores the page count and sets the load-more mode;
 * the first successful answer also builds the menu and hands it the content view. Pull-to-refresh,
 * load-more and menu picks set state, currentPage, subjectId or sort before calling getNetData.
 * onResponse and onError read state to end the matching spinner.
 */
package mireto.mireto.fragment.main.infomation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.activity.infodetail.InfoDetailActivity;
import mireto.mireto.activity.search.SearchActivity;
import mireto.mireto.adapter.SortAdapter;
import mireto.mireto.entity.InfomationEntity;
import mireto.mireto.mvp.MVPBaseFragment;
import mireto.mireto.utils.Utils;
import mireto.mireto.view.DropDownMenu;

public class InfomationFragment extends MVPBaseFragment<InfomationContract.View, InfomationPresenter>
        implements  InfomationContract.View{


    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;


    /**
     * 1-based page sent with each request: load-more raises it, refresh and menu picks reset it to
     * 1, and a failed load-more takes it back.
     */
    private int currentPage = 1;
    /**
     * 0 means all subjects; the presenter leaves subjectId out of the request then.
     */
    private int subjectId;
    private int sort = 0;
    private boolean isInitPopup;
    /**
     * Page count from the last successful answer; it is 0 before the first one, so a load-more
     * then sends nothing.
     */
    private int totalPager;
    private ProgressDialog progressDialog;
    private EasyRefreshLayout easylayout;
    private List<InfomationEntity.EntityBean.ArticleListBean> articleList;
    private InfomationAdapter infomationAdapter;
    private View contentView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }
    @OnClick( R.id.iv_srarch)
    public void onClick(View v){
        Intent intent = new Intent();
        if(v.getId() == R.id.iv_srarch) {
            intent.setClass(getContext(),SearchActivity.class);
            intent.putExtra("search","infomation");
            getContext().startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // first() must come before getNetData, since it creates the request interface the
        // presenter uses.
        mPresenter.first();
        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("资讯列表");
        progressDialog =new ProgressDialog(getActivity());
        // initContentView must run before the first request so that articleList, the adapter and
        // easylayout exist when the answer arrives.
        initContentView();
        getNetData();

    }

    private void getNetData() {
        // The dialog opens for every request, refresh and load-more included, and onResponse or
        // onError closes it.
        Utils.showProgressDialog(progressDialog);
        mPresenter.getNetData(String.valueOf(currentPage), subjectId,sort);
    }

    private void initContentView() {
        // contentView becomes part of the screen only when initPopupView hands it to dropDownMenu
        // after the first response.
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);
        RecyclerView contentRecycleView = contentView.findViewById(R.id.rv_content);
        // easylayout comes from the separately inflated content view, not from the fragment
        // layout, so it is looked up here and not bound.
        easylayout = contentView.findViewById(R.id.easylayout);

        articleList = new ArrayList<>();
        contentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The adapter keeps articleList as its own data, so clearing it and notifying empties the
        // screen, and addData appends into the same list that item clicks read.
        infomationAdapter = new InfomationAdapter(R.layout.item_info_list, articleList);
        contentRecycleView.setAdapter(infomationAdapter);
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // No request is made past the last known page. For example, with totalPager 3 and
                // currentPage 3, nothing is sent and load-more ends at once.
                if (currentPage < totalPager) {
                    state = STATE_LOADMORE;
                    currentPage++;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // A refresh resets to page 1 and empties the list before asking, so page 1 is not
                // appended after the old rows.
                state = STATE_REFRESH;
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        infomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), InfoDetailActivity.class);
                intent.putExtra("id", articleList.get(position).getArticleId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onError(String s) {
        Utils.exitProgressDialog(progressDialog);
        // STATE_NORMAL (a filter change) finishes neither spinner. A failed page is taken back,
        // so the next load-more asks for it again.
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            currentPage--;
            easylayout.loadMoreComplete();
        }
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        showListWithoutMenu();
    }

    @Override
    public void onResponse(InfomationEntity bean) {

        Utils.exitProgressDialog(progressDialog);
        // Only the spinner of the current request kind is ended; a menu pick (STATE_NORMAL) ends
        // neither.
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
        if (bean.isSuccess()) {
            InfomationEntity.EntityBean.PageBean page = bean.getEntity().getPage();
            totalPager = page.getTotalPageSize();
            // A page marked last hides load-more; any other page keeps it on.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            List<InfomationEntity.EntityBean.ArticleListBean> articles = bean.getEntity().getArticleList();
            if (articles != null) {
                infomationAdapter.addData(articles);
            }
            // The menu is built only once, from the first successful answer's subjects; later
            // subject lists are not read.
            if (!isInitPopup) {//没有初始化过
                List<InfomationEntity.EntityBean.SubjectListBean> subject = bean.getEntity().getSubjectList();
                initPopupView(subject);
            }

        } else {
            // A failed load-more page is taken back, as in onError, so the next load-more asks for
            // it again.
            if (state == STATE_LOADMORE) {
                currentPage--;
            }
            Toast.makeText(getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            showListWithoutMenu();
        }


    }

    /**
     * After a failed first answer the list joins the screen with no subjects, so a pull can retry;
     * the next successful answer builds the menu again, with them.
     */
    private void showListWithoutMenu() {
        if (!isInitPopup) {
            initPopupView(null);
            isInitPopup = false;
        }
    }

    private void parseData(String s) {

    }

    /**
     * Entry 0 of the subject list is "全部" and the subject names follow in list order, so list
     * position i maps to subject.get(i - 1); a null subject list leaves only entry 0.
     */
    private void initPopupView(final List<InfomationEntity.EntityBean.SubjectListBean> subject) {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("排序");

        List<View> popupLists = new ArrayList<>();
        View subjectView = View.inflate(getContext(), R.layout.item_course_sort, null);
        final ListView subjectListView = subjectView.findViewById(R.id.mLvSort);
        final List<String> subjectList = new ArrayList<>();
        subjectList.add("全部");
        if (subject != null) {
            for (int i = 0; i < subject.size(); i++) {
                subjectList.add(subject.get(i).getSubjectName());
            }
        }
        final SortAdapter subjectAdapter = new SortAdapter(getContext(), subjectList);
        subjectListView.setAdapter(subjectAdapter);
        popupLists.add(0, subjectView);
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                subjectAdapter.setCheck(i);
                // Tapping position 2 picks subject.get(1).getSubjectId(); with a null list only
                // position 0 exists, so subject is never read.
                if (i == 0) {
                    subjectId = 0;
                } else {
                    subjectId = subject.get(i - 1).getSubjectId();
                }
                // A filter pick uses STATE_NORMAL, resets to page 1 and empties the list before
                // asking, so new results do not mix with the old ones.
                state = STATE_NORMAL;
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getNetData();
            }
        });

        View sortView = View.inflate(getContext(), R.layout.item_course_sort, null);
        final ListView sortListView = sortView.findViewById(R.id.mLvSort);
        final List<String> orderList = new ArrayList<>();
        orderList.add("时间正序");
        orderList.add("点击量倒序");
        orderList.add("时间倒序");
        orderList.add("点击量正序");
        final SortAdapter sortAdapter = new SortAdapter(getContext(), orderList);
        sortListView.setAdapter(sortAdapter);
        sortAdapter.setCheck(-1);
        popupLists.add(1, sortView);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortAdapter.setCheck(i);
                // orderby is the list position plus one, from 1 to 4; picking "时间倒序" at position 2
                // sends orderby 3, and 0 leaves it out.
                sort = i + 1;
                state = STATE_NORMAL;
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getNetData();
            }
        });
        // contentView, and with it the article list, appears on screen only from this call on.
        dropDownMenu.setDropDownMenu(tabTitles, popupLists, contentView);
        isInitPopup = true;
    }
    /**
     * state records which kind of request is running; it is set just before each request and read
     * when its answer or error arrives.
     */
    private final int STATE_NORMAL = 1;
    private  final int STATE_REFRESH = 2;
    private  final int STATE_LOADMORE = 3;
    private  int state = STATE_NORMAL;
    /**
     * Binds one article row: title, creation time, click count, and an image loaded from a fixed
     * host prefix joined with the article's imageUrl path.
     */
    public static class InfomationAdapter extends BaseQuickAdapter<InfomationEntity.EntityBean.ArticleListBean, BaseViewHolder> {

        public InfomationAdapter(int layoutResId, @Nullable List<InfomationEntity.EntityBean.ArticleListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationEntity.EntityBean.ArticleListBean item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_audience, item.getClickNum()+"");

            ImageView view = helper.getView(R.id.iv_image);
            Glide.with(mContext).load("http://www.learnhub.example" + item.getImageUrl()).into(view);
        }
    }

    /**
     * Resets paging, request kind and the menu flag, so a later initData starts from page 1 and
     * builds the menu again; subjectId and sort keep their last values.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentPage = 1;
        state = STATE_NORMAL;
        isInitPopup = false;
    }
}
