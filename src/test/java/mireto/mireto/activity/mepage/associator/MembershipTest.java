/*
 * Drives the membership screen and the order-record screen through Robolectric, with Constants.ID
 * choosing which user's data each screen asks TestServer for. The first test checks the opened and
 * not-opened membership lists and their row texts, then checks that the title's right-hand button
 * starts RecordActivity. The other two tests cover RecordActivity: paging through user 1's 12
 * orders, and the empty image for user 2. The static block starts the server once, when the class
 * loads, before any test builds an activity.
 */
package mireto.mireto.activity.mepage.associator;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.mepage.record.RecordActivity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.SPCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;

/**
 * 开通会员 and 开通记录 against the server stand-in (user 1: member type 1 opened, 12 orders).
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    static {
        TestServer.start();
    }

    /**
     * Reads the text of a TextView inside a list row; the cast throws ClassCastException if the id
     * names a view of another type.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void associatorShowsBothListsAndOpensRecords() throws Exception {
        Constants.ID = 1;
        SPCacheUtils.putString(RuntimeEnvironment.getApplication(), "user_name", "小明");
        AssociatorActivity a = Robolectric.buildActivity(AssociatorActivity.class).setup().get();
        assertEquals("小明", a.tvNameAssociator.getText().toString());
        // The lists fill only after the server answers, so the header text is read after this wait
        // and must then be non-empty.
        waitFor(() -> a.lvAsociator.getAdapter() != null);
        String info = a.tvTimeName.getText().toString();
        assertTrue(info.length() > 0);

        ListAdapter opened = a.lvAsociator.getAdapter();
        ListAdapter notOpened = a.lvNoAsociator.getAdapter();
        assertEquals(1, opened.getCount());
        assertEquals(2, notOpened.getCount());
        View row = opened.getView(0, null, a.lvAsociator);
        assertEquals("年度会员", text(row, R.id.tv_associator_name));
        assertEquals("298.00", text(row, R.id.tv_associator_price));
        // The opened row shows the same time text as the header, so the string read above is
        // compared as is.
        assertEquals(info, text(row, R.id.tv_associator_info));
        View other = notOpened.getView(0, null, a.lvNoAsociator);
        // A row that is not opened hides its info view instead of showing it empty.
        assertEquals(View.GONE, other.findViewById(R.id.tv_associator_info).getVisibility());

        a.tvRight.performClick();
        // Idling the main looper runs the posted work, so the start of the next activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsPageByPage() throws Exception {
        Constants.ID = 1;
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The first page holds 10 of user 1's 12 orders, so the empty image stays hidden.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, a.findViewById(R.id.iv_course_me).getVisibility());
        // Passes the list, the presenter's first-page load and 12 as the total that the list holds
        // once every page is in.
        TestServer.failedPageLoadsOnRetry(rv, a.mPresenter::first, 12);
    }

    @Test
    public void noRecordsShowsEmptyImage() throws Exception {
        // User 2 has no orders, so the empty image has to turn visible.
        Constants.ID = 2;
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        View empty = a.findViewById(R.id.iv_course_me);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
