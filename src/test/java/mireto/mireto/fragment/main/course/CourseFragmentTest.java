/*
 * Runs the course list screen, built as an activity from "subjectId" and "sellType" extras,
 * against TestServer's 20 courses. The tests cover paging and refresh, which detail screen each
 * sell type opens, filtering through the DropDownMenu's subject, condition and sort popups, and
 * the search and back buttons. Helpers read course ids from the CourseListAdapter in display
 * order, open a menu tab and return its popup, pick a row in a popup list, and tap a row after
 * scrolling it into view.
 */
package mireto.mireto.fragment.main.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.activity.kpointdetails.KpointDetailsActivity;
import mireto.mireto.activity.search.SearchActivity;
import mireto.mireto.adapter.CourseListAdapter;
import mireto.mireto.entity.CourseEntity;
import mireto.mireto.view.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;
import static mireto.mireto.TestServer.click;

/**
 * 课程列表 against the server stand-in (20 courses: 1-14 COURSE, 15-18 LIVE, 19-20 PACKAGE).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {
    static {
        TestServer.start();
    }

    private CourseFragment a;
    private RecyclerView rv;

    private void open(int subjectId, String sellType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseFragment.class)
                .putExtra("subjectId", subjectId).putExtra("sellType", sellType);
        a = Robolectric.buildActivity(CourseFragment.class, intent).setup().get();
        // The list is looked up only once it exists, because setup alone does not guarantee it is
        // there.
        waitFor(() -> a.findViewById(R.id.rv_content) != null);
        rv = (RecyclerView) a.findViewById(R.id.rv_content);
    }

    /** 课程列表里课程的 id，按显示顺序 */
    public static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (CourseEntity.EntityBean.CourseListBean c : ((CourseListAdapter) rv.getAdapter()).getData()) {
            ids.add(c.getCourseId());
        }
        return ids;
    }

    /** opens tab i of the menu; its popup follows the mask in the overlay */
    private View popup(int tab) {
        DropDownMenu menu = a.dropDownMenu;
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // The popups sit under child 1 of the menu's child 2, and the popup for tab i is at index
        // tab + 1.
        return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(1)).getChildAt(tab + 1);
    }

    /**
     * performItemClick gets no view and passes the row as both position and id.
     */
    private static void pick(View popup, int listId, int row) {
        ((ListView) popup.findViewById(listId)).performItemClick(null, row, row);
    }

    private Intent tap(int position) {
        // Scrolling and then idling lays the row out so it has a view holder; a row that was never
        // laid out would give null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pagesRefreshesAndOpensDetailsBySellType() throws Exception {
        open(0, "");
        // Page one holds ten courses, starting with id 1.
        waitFor(() -> ids(rv).size() == 10);
        assertEquals(1, ids(rv).get(0).intValue());
        TestServer.failedPageLoadsOnRetry(rv, a.mPresenter::first, 20);

        Intent live = tap(ids(rv).indexOf(15));
        assertEquals(CourseDetailsActivity.class.getName(), live.getComponent().getClassName());
        // Live course 15 opens CourseDetailsActivity with key_zhibo 1, while plain course 11 gets
        // 0 below; the default of -1 shows whether the extra is present.
        assertEquals(1, live.getIntExtra("key_zhibo", -1));
        assertEquals("15", live.getStringExtra("key_free"));
        Intent pack = tap(ids(rv).indexOf(19));
        // A package course opens KpointDetailsActivity instead, still with the id under
        // "key_free".
        assertEquals(KpointDetailsActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("19", pack.getStringExtra("key_free"));
        assertEquals(0, tap(ids(rv).indexOf(11)).getIntExtra("key_zhibo", -1));

        TestServer.pull(a.findViewById(R.id.easylayout));
        waitFor(() -> ids(rv).size() == 10);
    }

    @Test
    public void menusRestartWithTheStoredFilters() throws Exception {
        open(1, "LIVE"); // 数学 and its children, live only
        // Only course 15 is live under subject 1.
        waitFor(() -> Arrays.asList(15).equals(ids(rv)));

        View subjects = popup(0);
        pick(subjects, R.id.lv_left, 1);   // 英语
        pick(subjects, R.id.lv_right, 1);  // 听力 (21), still LIVE
        // Choosing a child subject closes the popup and reloads with LIVE kept, giving course 16.
        assertEquals(View.GONE, subjects.getVisibility());
        waitFor(() -> Arrays.asList(16).equals(ids(rv)));
        pick(popup(0), R.id.lv_right, 0);  // 全部
        // All four live courses, 15 to 18, across subjects.
        waitFor(() -> Arrays.asList(15, 16, 17, 18).equals(ids(rv)));

        View conditions = popup(1);
        // 类型 set to 全部 clears the sell type, the teacher then narrows the list, and the confirm
        // button applies both choices at once.
        pick(conditions, R.id.lv_left, 7);  // 类型
        pick(conditions, R.id.lv_right, 0); // 全部
        pick(conditions, R.id.lv_left, 6);  // 讲师
        pick(conditions, R.id.lv_right, 1); // 王老师 (1)
        conditions.findViewById(R.id.btn_determine).performClick();
        // Teacher 1's courses of every type, in id order.
        waitFor(() -> Arrays.asList(1, 2, 8, 9, 12, 15, 17, 19).equals(ids(rv)));

        pick(popup(2), R.id.mLvSort, 4);    // 价格从高到低, teacher kept
        // The price sort keeps the teacher filter and orders the same eight courses from highest
        // price to lowest.
        waitFor(() -> Arrays.asList(19, 9, 8, 2, 17, 12, 15, 1).equals(ids(rv)));
    }

    @Test
    public void searchOpensCourseSearchAndBackCloses() throws Exception {
        open(0, "");
        click(a.ivSrarch);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is told to search courses.
        assertEquals("course", search.getStringExtra("search"));
        click(a.ivBack);
        assertTrue(a.isFinishing());
    }
}
