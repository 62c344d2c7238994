/*
 * Opens MeCourseActivity for a chosen user and a "mecourse" extra, 1 for courses and 2 for live
 * sessions, then checks the title, paging, pull-to-refresh and taps through to
 * CourseDetailsActivity. Further tests cover the empty text for a user with nothing, a refused
 * answer toasting its message, and the screen closing when the extra is absent. The static block
 * starts TestServer once, before any test.
 */
package mireto.mireto.activity.mepage.mecourse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import mireto.mireto.TestServer;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.adapter.MyCourseAdapter;
import mireto.mireto.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;

/**
 * 我的课程/我的直播 against the server stand-in (user 1: 12 courses, 2 live sessions; user 2: nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class MeCourseActivityTest {
    static {
        TestServer.start();
    }

    private static MeCourseActivity open(int userId, int mecourse) {
        Constants.ID = userId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCourseActivity.class);
        // Passing 0 leaves the extra out entirely, which the last test uses to reach the
        // missing-extra path.
        if (mecourse > 0) {
            intent.putExtra("mecourse", mecourse);
        }
        return Robolectric.buildActivity(MeCourseActivity.class, intent).setup().get();
    }

    @Test
    public void coursesPageByPageRefreshAndTap() throws Exception {
        MeCourseActivity a = open(1, 1);
        assertEquals("我的课程", a.tvTitle.getText().toString());
        MyCourseAdapter adapter = (MyCourseAdapter) a.rv_content.getAdapter();
        // Page one holds 10 of the 12 courses, so the empty view stays hidden.
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(View.GONE, a.llCourseNone.getVisibility());

        // load-more: scroll to the end, page 2 holds the last 2, also after it failed once
        TestServer.failedPageLoadsOnRetry(a.rv_content, a.mPresenter::first, 12);

        // pull to refresh: back to page 1 only
        TestServer.pull(a.easylayout);
        // After a pull the list holds page one only again, and the wait also needs the refresh
        // indicator to have stopped.
        waitFor(() -> adapter.getItemCount() == 10 && !a.easylayout.isRefreshing());

        a.rv_content.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        // A course tap passes the course id as a string under "key_free" and adds no "key_zhibo".
        assertEquals(String.valueOf(adapter.getItem(0).getCourseId()), next.getStringExtra("key_free"));
        assertTrue(!next.hasExtra("key_zhibo"));
    }

    @Test
    public void liveEntryOpensWithZhibo() throws Exception {
        MeCourseActivity a = open(1, 2);
        assertEquals("我的直播", a.tvTitle.getText().toString());
        waitFor(() -> a.rv_content.getAdapter().getItemCount() == 2);
        // Runs main-looper work due in the next 50 ms before the second row's view holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        a.rv_content.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tapped live entry adds key_zhibo with the value 1.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("key_zhibo", 0));
    }

    @Test
    public void userWithNothingSeesEmptyText() throws Exception {
        MeCourseActivity a = open(2, 1);
        // the layout hides the empty view until an answer with no rows comes
        waitFor(() -> a.llCourseNone.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有课程哦~~", a.ttCourseNone.getText().toString());
        assertEquals(0, a.rv_content.getAdapter().getItemCount());
    }

    @Test
    public void refusedAnswerToastsItsMessage() throws Exception {
        // User id 0 is refused, and the refusal message is shown as a toast.
        open(0, 1);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingExtraToastsAndCloses() {
        MeCourseActivity a = open(1, 0);
        // The check runs during setup, so the activity is already finishing when setup returns.
        assertTrue(a.isFinishing());
        assertEquals("请重新进入", ShadowToast.getTextOfLatestToast());
    }
}
