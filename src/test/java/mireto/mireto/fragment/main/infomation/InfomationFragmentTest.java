/*
 * Hosts InfomationFragment in a plain FragmentActivity and checks the article list against
 * TestServer's 13 articles. The tests cover paging to the end, pull-to-refresh, the subject and
 * sort menus, tapping through to details and search, and what a request made while the server is
 * down leads to. open() attaches the fragment before each test and waits for the first page of 10
 * rows. popup() is static and takes the menu, so the failure test can use it on a second fragment.
 */
package mireto.mireto.fragment.main.infomation;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.infodetail.InfoDetailActivity;
import mireto.mireto.activity.search.SearchActivity;
import mireto.mireto.entity.InfomationEntity;
import mireto.mireto.view.DropDownMenu;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;
import static mireto.mireto.TestServer.click;

/**
 * 资讯列表 against the server stand-in (13 articles; 英语 = subject 2 holds articles 4, 5, 6, 11).
 */
@RunWith(RobolectricTestRunner.class)
public class InfomationFragmentTest {
    static {
        TestServer.start();
    }

    private FragmentActivity activity;
    private InfomationFragment fragment;
    private RecyclerView rv;

    /** tab row is the menu's child 0; popups follow the mask in the overlay over the content */
    static View popup(DropDownMenu menu, int tab) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        // Tab i's popup is at index tab + 1 under child 1 of the menu's child 2.
        View popup = ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(1)).getChildAt(tab + 1);
        // Fails at once if the tab click did not open its popup.
        assertEquals(View.VISIBLE, popup.getVisibility());
        return popup;
    }

    private List<InfomationEntity.EntityBean.ArticleListBean> rows() {
        return ((InfomationFragment.InfomationAdapter) rv.getAdapter()).getData();
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (InfomationEntity.EntityBean.ArticleListBean a : rows()) ids.add(a.getArticleId());
        return ids;
    }

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new InfomationFragment();
        // commitNow attaches the fragment synchronously, so getView() works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the list joins the screen with the first answer
        waitFor(() -> fragment.getView().findViewById(R.id.rv_content) != null);
        rv = (RecyclerView) fragment.getView().findViewById(R.id.rv_content);
        // Every test starts from page one, which holds 10 rows.
        waitFor(() -> rows().size() == 10);
    }

    @Test
    public void pagesToTheLastAndRefreshRestarts() throws Exception {
        // Articles come newest first, so id 13 leads.
        assertEquals(13, ids().get(0).intValue()); // newest first
        TestServer.failedPageLoadsOnRetry(rv, fragment.mPresenter::first, 13);
        // last page: no further request
        rv.scrollToPosition(12);
        // Scrolls to the last row and sleeps so that any request would have time to answer; still
        // 13 rows afterwards means no further page was fetched.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, rows().size());

        TestServer.pull(fragment.getView().findViewById(R.id.easylayout));
        // A pull goes back to page one only.
        waitFor(() -> rows().size() == 10);
    }

    @Test
    public void failedFirstAnswerShowsTheListForARetry() throws Exception {
        // The new fragment's first request is sent while the server is down; after the restart,
        // first() is called by hand and a pull then loads the page.
        TestServer.down();
        InfomationFragment f = new InfomationFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
        TestServer.start();
        f.mPresenter.first();
        waitFor(() -> f.getView().findViewById(R.id.rv_content) != null);
        TestServer.pull(f.getView().findViewById(R.id.easylayout));
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rv_content);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // the answer builds the menu again, now with the subjects
        assertEquals("英语", ((ListView) popup(f.dropDownMenu, 0).findViewById(R.id.mLvSort)).getAdapter().getItem(2));
    }

    @Test
    public void subjectThenSortRestartAtPageOne() throws Exception {
        ListView subjects = (ListView) popup(fragment.dropDownMenu, 0).findViewById(R.id.mLvSort);
        assertEquals("英语", subjects.getAdapter().getItem(2));
        // Row 2 is 英语, subject 2, whose four articles show newest first.
        subjects.performItemClick(null, 2, 2);
        waitFor(() -> ids().size() == 4);
        assertEquals(Arrays.asList(11, 6, 5, 4), ids());

        View sortMenu = popup(fragment.dropDownMenu, 1);
        ((ListView) sortMenu.findViewById(R.id.mLvSort)).performItemClick(null, 1, 1); // 点击量倒序 -> orderby 2
        // Choosing a sort closes its popup.
        assertEquals(View.GONE, sortMenu.getVisibility());
        // The same four articles come back in the new order, with the list restarted rather than
        // appended to.
        waitFor(() -> Arrays.asList(5, 4, 11, 6).equals(ids()));
    }

    @Test
    public void tapOpensDetailAndSearchOpensSearch() throws Exception {
        // Idling lays out the rows so the second one has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped article's id under "id".
        assertEquals(rows().get(1).getArticleId(), detail.getIntExtra("id", 0));

        click(fragment.ivSrarch);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("infomation", search.getStringExtra("search"));
    }

    @Test
    public void transportErrorToasts() throws Exception {
        // down() returns the port it closed; first() is called while the server is down, and the
        // sort click follows the restart.
        int deadPort = TestServer.down();
        fragment.mPresenter.first();
        TestServer.start();
        ListView sorts = (ListView) popup(fragment.dropDownMenu, 1).findViewById(R.id.mLvSort);
        sorts.performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text includes the unreachable port, and the list is left with no rows.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(deadPort)));
        assertEquals(0, rows().size());
    }
}
