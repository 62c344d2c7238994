/*
 * Runs the course screen's requests and builds its three drop-down menus. first creates the
 * Retrofit service. getDataNet then posts a request for one page of ten courses with every filter
 * as a query parameter, and hands the parsed result or the error message to the view. choiceMenu
 * builds the subject, condition and order menus from a response's lists and gives them, with the
 * content view, to DropDownMenu. Menu taps only report values back through view callbacks. The
 * condition menu waits for its confirm button, while the order menu asks for new data at once.
 * detachView cancels every request subscription.
 */
package mireto.mireto.fragment.main.course;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.adapter.ConditionAdapter;
import mireto.mireto.entity.CourseEntity;
import mireto.mireto.http.RetrofitManager;
import mireto.mireto.mvp.BasePresenterImpl;
import mireto.mireto.utils.Constants;
import mireto.mireto.view.DropDownMenu;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * Requests one page of the course list with the view's filters, and builds the three filter menus
 * (科目, 筛选, 排序) whose choices go back to the view.
 */
public class CoursePresenter extends BasePresenterImpl<CourseContract.View> implements CourseContract.Presenter {
    /**
     * Collects each request subscription so detachView can cancel them all in one call.
     */
    private final CompositeSubscription getDataNetSubscription = new CompositeSubscription();
    CourseInterface courseInterface;

    //筛选菜单的条件, 顺序即 onConditionChosen 里的 case
    private static final String[] CONDITIONS = {"会员类型", "价格", "特价", "试听", "直播中", "未开始", "讲师", "类型"};
    //排序菜单
    private static final String[] ORDER_NAMES = {"综合", "最新", "最热", "价格从低到高", "价格从高到低"};
    /**
     * Server values sent as order, matched by index to ORDER_NAMES. Row 3, 价格从低到高, sends
     * ASCENDING.
     */
    private static final String[] ORDER_VALUES = {"BYGONE", "NEW", "FOLLOW", "ASCENDING", "DESCENDING"};
    /**
     * Values for the last condition, 类型, by row of its option list. Row 0 (全部) sends an empty
     * string and row 2 (直播) sends LIVE.
     */
    private static final String[] SELL_TYPES = {"", "COURSE", "LIVE", "PACKAGE"};

    /**
     * Retrofit builds this from the annotations. The filters go out as URL query parameters of a
     * POST, not as a body.
     */
    private interface CourseInterface {
        @POST("/webapp/front/showcoulist")
        Observable<CourseEntity> getDataNet(@QueryMap HashMap<String, String> map);
    }

    @Override
    public void first() {
        // Must be called before getDataNet, or courseInterface is still null.
        courseInterface = RetrofitManager.getInstance().create(CourseInterface.class);
    }

    @Override
    public void getDataNet(String currentPage, String isBargainIng, String isFree, String order, boolean queryAudition, boolean isLiveing, boolean queryNotStarted, int subjectId, String sellType, int memberTypeId, String courseName, int teacherId) {
        HashMap<String, String> map = new HashMap<>();
        // Token and time are read from Constants on every call, so a changed token applies from
        // the next request.
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("pageSize", String.valueOf(10));//每页默认10条
        // The caller's page string is passed through as is; the presenter keeps no page count of
        // its own.
        map.put("currentPage", currentPage);
        map.put("isBargainIng", isBargainIng);
        map.put("isFree", isFree);
        map.put("order", order);
        map.put("queryAudition", String.valueOf(queryAudition));
        map.put("isLiveing", String.valueOf(isLiveing));
        map.put("queryNotStarted", String.valueOf(queryNotStarted));
        // Ints are turned to digits, so the "all" id 0 goes out as "0". Booleans go out as "true"
        // or "false".
        map.put("subjectId", String.valueOf(subjectId));
        map.put("memberTypeId", String.valueOf(memberTypeId));
        map.put("teacherId", String.valueOf(teacherId));
        map.put("sellType", sellType);
        // null (no search word) is left out: all
        if (courseName != null) {
            map.put("courseName", courseName);
        }
        // The request passes through observe, inherited from BasePresenterImpl, before
        // subscribing. The subscription joins the composite so detachView can cancel it.
        getDataNetSubscription.add(observe(courseInterface.getDataNet(map))
                .subscribe(new Observer<CourseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the localized message reaches the view, and Throwable can return
                        // null for it.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(CourseEntity courseEntity) {
                        // The whole entity goes to the view, including one with success false; the
                        // presenter does not check isSuccess.
                        mView.onResponse(courseEntity);
                    }
                }));
    }

    /**
     * The popup views are added in the same order as the tab titles 科目, 筛选 and 排序, so index i of
     * each list belongs together.
     */
    @Override
    public void choiceMenu(Context mContext, DropDownMenu dropDownMenu, View contentView, List<CourseEntity.EntityBean.ParentSubjectListBean> subjectList, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList, List<CourseEntity.EntityBean.TeacherListBean> teacherList) {
        List<String> tabs = new ArrayList<>();
        tabs.add("科目");
        tabs.add("筛选");
        tabs.add("排序");
        List<View> popupViews = new ArrayList<>();
        popupViews.add(subjectMenu(mContext, subjectList));
        popupViews.add(conditionMenu(mContext, memberTypeList, teacherList));
        popupViews.add(orderMenu(mContext));
        dropDownMenu.setDropDownMenu(tabs, popupViews, contentView);
    }

    //科目: 左边父科目, 右边所选父科目的子科目, 第0行"全部"
    private View subjectMenu(Context context, final List<CourseEntity.EntityBean.ParentSubjectListBean> parents) {
        View view = View.inflate(context, R.layout.menu_course_subject, null);
        ListView lvLeft = view.findViewById(R.id.lv_left);
        ListView lvRight = view.findViewById(R.id.lv_right);
        List<String> parentNames = new ArrayList<>();
        for (CourseEntity.EntityBean.ParentSubjectListBean parent : parents) {
            parentNames.add(parent.getSubjectName());
        }
        // Both adapters start with no row checked; the parent list is then checked at row 0 below.
        final ConditionAdapter leftAdapter = new ConditionAdapter(context, parentNames);
        // This list is owned by the right adapter. showChildren refills it in place, so the
        // adapter sees the new rows without being replaced.
        final List<String> childNames = new ArrayList<>();
        final ConditionAdapter rightAdapter = new ConditionAdapter(context, childNames);
        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);
        // 当前父科目, 放在数组里给监听器改
        final int[] parentPosition = {0};
        // Fills the right list for parent 0 before the first draw. With no parents it holds only
        // 全部.
        showChildren(parents, 0, childNames);
        // setCheck calls notifyDataSetChanged, which also redraws the refilled child list.
        leftAdapter.setCheck(0);
        rightAdapter.setCheck(-1);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // The parent index is stored before the children are refilled, so a later child
                // tap reads the right parent. The child check is then cleared because the old row
                // numbers no longer apply.
                parentPosition[0] = i;
                leftAdapter.setCheck(i);
                showChildren(parents, i, childNames);
                rightAdapter.setCheck(-1);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                rightAdapter.setCheck(i);
                // Row 0 is 全部 and goes to allMenu instead of naming a subject.
                if (i == 0) {
                    mView.allMenu();
                } else {
                    // row i is child i - 1 of the chosen parent
                    mView.lossLayout(i - 1, parents.get(parentPosition[0]).getSubjectList());
                }
            }
        });
        return view;
    }

    /**
     * Rebuilds childNames as 全部 followed by the chosen parent's child names. A position past the
     * end, such as 0 with an empty parent list, leaves only 全部. It does not notify the adapter, so
     * callers follow it with setCheck.
     */
    private void showChildren(List<CourseEntity.EntityBean.ParentSubjectListBean> parents, int position, List<String> childNames) {
        childNames.clear();
        childNames.add("全部");
        if (position < parents.size()) {
            for (CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean child : parents.get(position).getSubjectList()) {
                childNames.add(child.getSubjectName());
            }
        }
    }

    //筛选: 左边条件, 右边可选值; 选中只存到 view, 点确定才请求
    private View conditionMenu(Context context, final List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes, final List<CourseEntity.EntityBean.TeacherListBean> teachers) {
        View view = View.inflate(context, R.layout.menu_course_condition, null);
        ListView lvLeft = view.findViewById(R.id.lv_left);
        ListView lvRight = view.findViewById(R.id.lv_right);
        Button btnDetermine = view.findViewById(R.id.btn_determine);

        // options of each condition, first row "全部"
        final List<List<String>> options = new ArrayList<>();
        List<String> memberNames = new ArrayList<>();
        memberNames.add("全部");
        for (CourseEntity.EntityBean.MemberTypeListBean memberType : memberTypes) {
            memberNames.add(memberType.getTitle());
        }
        options.add(memberNames);
        // Fixed options in the order of the onConditionChosen cases. For 价格, row 1 (免费) gives
        // isFree true and row 2 (收费) gives false.
        options.add(Arrays.asList("全部", "免费", "收费"));
        options.add(Arrays.asList("全部", "特价"));
        options.add(Arrays.asList("全部", "可试听"));
        options.add(Arrays.asList("全部", "直播中"));
        options.add(Arrays.asList("全部", "未开始"));
        List<String> teacherNames = new ArrayList<>();
        teacherNames.add("全部");
        for (CourseEntity.EntityBean.TeacherListBean teacher : teachers) {
            teacherNames.add(teacher.getName());
        }
        options.add(teacherNames);
        // Index 7 is 类型, whose four rows line up with SELL_TYPES.
        options.add(Arrays.asList("全部", "课程", "直播", "套餐"));

        // chosen row of each condition, -1 = not chosen yet
        final int[] checked = new int[CONDITIONS.length];
        Arrays.fill(checked, -1);
        // Which condition the right list is showing. It is an array because the anonymous
        // listeners can only capture final locals.
        final int[] current = {0};
        final ConditionAdapter leftAdapter = new ConditionAdapter(context, Arrays.asList(CONDITIONS));
        // A copy of the first option list. The lists from Arrays.asList are fixed-size and would
        // throw on clear, and clearing a shared list would also empty options itself.
        final List<String> shown = new ArrayList<>(options.get(0));
        final ConditionAdapter rightAdapter = new ConditionAdapter(context, shown);
        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);
        // Only the left list is checked here; the right rows stay unchecked because
        // ConditionAdapter starts at -1.
        leftAdapter.setCheck(0);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                current[0] = i;
                leftAdapter.setCheck(i);
                shown.clear();
                shown.addAll(options.get(i));
                // Restores the row picked earlier for this condition, or none while it is still
                // -1, and redraws the refilled list.
                rightAdapter.setCheck(checked[i]);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // The choice is remembered per condition so it reappears when that condition is
                // shown again, then passed to the view. No request is made here.
                checked[current[0]] = i;
                rightAdapter.setCheck(i);
                onConditionChosen(current[0], i, memberTypes, teachers);
            }
        });
        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button asks the view to act on the stored choices.
                mView.onBtnDetermine();
            }
        });
        return view;
    }

    //把选中的值交给 view 保存
    private void onConditionChosen(int condition, int i, List<CourseEntity.EntityBean.MemberTypeListBean> memberTypes, List<CourseEntity.EntityBean.TeacherListBean> teachers) {
        // condition is the left row and i the right row. For member types and teachers, row 0
        // sends id 0 and row i sends the id of item i - 1. For example, teacher row 1 sends
        // teachers.get(0).getId().
        switch (condition) {
            case 0:
                mView.onMemberTypeId(i == 0 ? 0 : memberTypes.get(i - 1).getId());
                break;
            case 1:
                // Three states: row 0 sends an empty string, row 1 sends "true" and row 2 sends
                // "false".
                mView.onIsFree(i == 0 ? "" : String.valueOf(i == 1));
                break;
            case 2:
                // Row 0 sends "false" here, not an empty string as for price.
                mView.onIsBargainIng(String.valueOf(i == 1));
                break;
            // Cases 3 to 5 share one rule: row 1 gives true and row 0 (全部) gives false.
            case 3:
                mView.onQueryAudition(i == 1);
                break;
            case 4:
                mView.onIsLiveing(i == 1);
                break;
            case 5:
                mView.onQueryNotStarted(i == 1);
                break;
            case 6:
                mView.onTeacherId(i == 0 ? 0 : teachers.get(i - 1).getId());
                break;
            case 7:
                // Indexes SELL_TYPES directly; its four entries match the four option rows.
                mView.onSellType(SELL_TYPES[i]);
                break;
        }
    }

    //排序: 选中即请求
    private View orderMenu(Context context) {
        View view = View.inflate(context, R.layout.item_course_sort, null);
        ListView lvSort = view.findViewById(R.id.mLvSort);
        final ConditionAdapter orderAdapter = new ConditionAdapter(context, Arrays.asList(ORDER_NAMES));
        lvSort.setAdapter(orderAdapter);
        // Row 0, 综合, starts checked.
        orderAdapter.setCheck(0);
        lvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                orderAdapter.setCheck(i);
                // The order value is stored in the view first and the reload is asked for after,
                // so the reload uses the new order.
                mView.onOrder(ORDER_VALUES[i]);
                mView.onNetOrderData();
            }
        });
        return view;
    }

    /**
     * The parent's detach runs first, then every subscription added by getDataNet is cancelled. A
     * CompositeSubscription stays unsubscribed, so a later getDataNet call is cancelled as soon as
     * it is added.
     */
    @Override
    public void detachView() {
        super.detachView();
        getDataNetSubscription.unsubscribe();
    }
}
