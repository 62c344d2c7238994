/*
 * Robolectric screen tests for the home page and the "me" tab, run against the local test server.
 * bannersAndSubjectsOpenTheirTarget first reads the home data straight from the server. It checks
 * the recommend list against that data, then clicks every banner and the first subject and
 * inspects the intent each click starts. meTab checks that the tab sends the user to login until a
 * user id is set and the Login event arrives, then follows each entry to its screen. Both tests
 * use MainActivityTest's helpers, and nextStarted and started take the started intents one at a
 * time, in order.
 */
package mireto.mireto.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import mireto.mireto.R;
import mireto.mireto.TestServer;
import mireto.mireto.activity.coursedetails.CourseDetailsActivity;
import mireto.mireto.activity.infodetail.InfoDetailActivity;
import mireto.mireto.activity.mepage.associator.AssociatorActivity;
import mireto.mireto.activity.mepage.loginpage.LoginPageActivity;
import mireto.mireto.activity.mepage.mecourse.MeCourseActivity;
import mireto.mireto.activity.mepage.personalsetting.HideImageActivity;
import mireto.mireto.entity.MyRecommendEntity;
import mireto.mireto.fragment.main.course.CourseFragment;
import mireto.mireto.fragment.main.course.CourseFragmentTest;
import mireto.mireto.fragment.main.home.HomeNewFragment;
import mireto.mireto.fragment.main.home.recommend.RecommendFragment;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static mireto.mireto.TestServer.post;
import static mireto.mireto.TestServer.waitFor;
import static mireto.mireto.activity.MainActivityTest.*;
import static org.junit.Assert.*;

/** 首页轮播图、学科和“我的”页 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMeTest {
    static {
        // Runs when the class loads, so the server property already points at the test server
        // before the first activity makes a request.
        TestServer.start();
    }

    @Test
    public void bannersAndSubjectsOpenTheirTarget() throws Exception {
        MainActivity a = start(null);
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_recommend_view);
        // The adapter is only set after the first home-data answer arrives, so waiting for it
        // means that answer was handled.
        waitFor(() -> rv.getAdapter() != null);
        List<MyRecommendEntity.WebsiteImagesListBean> banners = new Gson().fromJson(
                post("webapp/front/homePageData"), MyRecommendEntity.class).getWebsiteImagesList();
        // The list holds one row per banner plus one more row, the subject row checked at the end.
        // For example, 3 banners give 4 items.
        assertEquals(banners.size() + 1, rv.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 480 by 20000 px, so rows far down it are
        // bound and findViewHolderForAdapterPosition can return them.
        Runnable layout = () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 20000);
        };
        layout.run();
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(banners.get(0).getTitle(), ((TextView) first.findViewById(R.id.tv_banner_title)).getText().toString());

        // Constants.ID has not been set to 1 yet, and here the banner click must open the login
        // page.
        first.performClick();
        assertEquals(LoginPageActivity.class.getName(), started());

        Constants.ID = 1;
        boolean course = false, info = false;
        // Each banner click must start one activity. An inforType of 1 opens course details with
        // the link as key_free and key_zhibo set to 1. Any other type opens info detail with the
        // link parsed as an int id.
        for (int i = 0; i < banners.size(); i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent in = nextStarted();
            String id = banners.get(i).getLinkAddress();
            if (banners.get(i).getInforType() == 1) {
                course = true;
                assertEquals(CourseDetailsActivity.class.getName(), in.getComponent().getClassName());
                assertEquals(id, in.getStringExtra("key_free"));
                assertEquals(1, in.getIntExtra("key_zhibo", 0));
            } else {
                info = true;
                assertEquals(InfoDetailActivity.class.getName(), in.getComponent().getClassName());
                assertEquals(Integer.parseInt(id), in.getIntExtra("id", 0));
            }
        }
        // Both branches must run, so the server's data has to contain at least one banner of each
        // kind.
        assertTrue(course && info);
        // a banner whose link is no number opens nothing
        RecommendFragment home = (RecommendFragment) ((HomeNewFragment) shown(a)).getChildFragmentManager().getFragments().get(0);
        // Feeds the fragment's response handler a copy of the home data in which link "8" becomes
        // a path, then lays the list out again. Clicking position 0 must then start nothing, which
        // relies on that banner being the first.
        home.onResponse(post("webapp/front/homePageData").replace("\"linkAddress\":\"8\"", "\"linkAddress\":\"/course/8\""));
        layout.run();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(nextStarted());

        // 轮播图下的学科：数学 (1) 打开只含数学及其子学科课程的课程列表
        TextView subject = (TextView) ((ViewGroup) rv.findViewHolderForAdapterPosition(banners.size()).itemView).getChildAt(0);
        assertEquals("数学", subject.getText().toString());
        subject.performClick();
        Intent in = nextStarted();
        assertEquals(CourseFragment.class.getName(), in.getComponent().getClassName());
        assertEquals(1, in.getIntExtra("subjectId", 0));
        // Starts the captured intent as an activity, so the subjectId it carries drives the course
        // list.
        CourseFragment list = Robolectric.buildActivity(CourseFragment.class, in).setup().get();
        waitFor(() -> list.findViewById(R.id.rv_content) != null); // 列表在第一次应答后才放进菜单
        RecyclerView courses = (RecyclerView) list.findViewById(R.id.rv_content);
        // Ids 1 to 4, 12, 15 and 19 are the courses the server data holds for subject 1 and its
        // child subjects.
        waitFor(() -> Arrays.asList(1, 2, 3, 4, 12, 15, 19).equals(CourseFragmentTest.ids(courses)));
    }

    @Test
    public void meTab() {
        MainActivity a = start(null);
        click(a, R.id.rb_me);
        TextView name = (TextView) a.findViewById(R.id.tv_me_name);
        // No user is signed in yet, so tapping the name must lead to login.
        name.performClick();
        assertEquals(LoginPageActivity.class.getName(), started());

        // 登录页缓存用户后发出 "Login"
        SPCacheUtils.putString(a, "user_name", "小明");
        Constants.ID = 1;
        // The event makes the tab read the cached user name again, which is why the cache is
        // written first.
        EventBus.getDefault().post(new MessageEvent("", "Login"));
        assertEquals("小明", name.getText().toString());

        // The course and live entries open the same screen and differ only in the mecourse extra:
        // 1 for courses, 2 for live.
        a.findViewById(R.id.tv_me_course).performClick();
        Intent in = nextStarted();
        assertEquals(MeCourseActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(1, in.getIntExtra("mecourse", 0));
        a.findViewById(R.id.tv_me_live).performClick();
        assertEquals(2, nextStarted().getIntExtra("mecourse", 0));
        a.findViewById(R.id.tv_me_associator).performClick();
        assertEquals(AssociatorActivity.class.getName(), started());
        a.findViewById(R.id.tv_me_setting).performClick();
        assertEquals(HideImageActivity.class.getName(), started());
    }
}
