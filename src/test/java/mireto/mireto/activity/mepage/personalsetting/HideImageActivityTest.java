/*
 * Tests the personal settings screen signed in as user 1, covering saving a new display name,
 * refusing an empty name, and picking a picture that is uploaded and becomes the avatar. signIn()
 * fetches user 1's current profile with a login request and seeds the cached name and icon from
 * it. It also registers the test on the default EventBus, so the type of any MessageEvent posted
 * lands in posted. putBack() unregisters and writes the saved name and picture back to the server,
 * so each test starts from the same profile.
 */
package mireto.mireto.activity.mepage.personalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import mireto.mireto.TestServer;
import mireto.mireto.entity.LoginEntity;
import mireto.mireto.utils.Constants;
import mireto.mireto.utils.EventBus.MessageEvent;
import mireto.mireto.utils.SPCacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mireto.mireto.TestServer.waitFor;
import static mireto.mireto.TestServer.post;

/**
 * 个人设置 against the server stand-in, signed in as user 1; the user's name and picture are put back after.
 */
@RunWith(RobolectricTestRunner.class)
public class HideImageActivityTest {
    /**
     * Initialising this field starts the server once, when the class loads.
     */
    private static final String BASE = TestServer.start();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The profile as it was before the test; tests compare against it and putBack() restores from
     * it.
     */
    private LoginEntity.EntityBean before;
    /**
     * Stays null unless a MessageEvent arrives while the test runs.
     */
    private String posted;

    private static LoginEntity.EntityBean user1() throws Exception {
        // Signs in again over HTTP with the fixed account, so calling it after a change reads back
        // what the server now holds.
        return new Gson().fromJson(post("webapp/login?account=student&password=123456"), LoginEntity.class).getEntity();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted = event.type;
    }

    @Before
    public void signIn() throws Exception {
        before = user1();
        Constants.ID = 1;
        SPCacheUtils.putString(app, "user_name", before.getDisplayName());
        SPCacheUtils.putString(app, "user_icon", before.getPicImg());
        EventBus.getDefault().register(this);
    }

    @After
    public void putBack() throws Exception {
        EventBus.getDefault().unregister(this);
        // Both values are URL-encoded, since the name can hold non-ASCII characters and the
        // picture path holds slashes.
        post("webapp/updateUser?userId=1&displayName=" + URLEncoder.encode(before.getDisplayName(), "UTF-8"));
        post("webapp/user/updateImg?userId=1&picImg=" + URLEncoder.encode(before.getPicImg(), "UTF-8"));
    }

    @Test
    public void savesNewName() throws Exception {
        HideImageActivity a = Robolectric.buildActivity(HideImageActivity.class).setup().get();
        assertEquals("个人设置", a.tvTitle.getText().toString());
        assertEquals(before.getDisplayName(), a.etName.getText().toString());
        assertEquals("昵称", a.tvUserNaem.getText().toString());
        a.etName.setText("小明同学");
        a.tvRight.performClick();
        waitFor(a::isFinishing);
        // "Hide" is the event type the screen posts on a successful save; the name is then
        // confirmed on the server.
        assertEquals("Hide", posted);
        assertEquals("小明同学", user1().getDisplayName());
    }

    @Test
    public void refusedSaveStaysOpen() throws Exception {
        HideImageActivity a = Robolectric.buildActivity(HideImageActivity.class).setup().get();
        a.etName.setText("");
        a.tvRight.performClick();
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
        // No event was posted for the refused save.
        assertEquals(null, posted);
    }

    @Test
    public void pickedPictureBecomesAvatar() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The first four bytes match the start of the PNG file signature; the remaining bytes
            // are filler.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        HideImageActivity a = Robolectric.buildActivity(HideImageActivity.class).setup().get();
        a.rlHideImage.performClick();
        // Clicking the picture row starts an ACTION_PICK activity for a result, which the test
        // answers directly with the temp file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the cached icon changes; the new path must then lie under /images/upload/
        // and match the server's copy.
        waitFor(() -> !before.getPicImg().equals(SPCacheUtils.getString(app, "user_icon")));
        String icon = SPCacheUtils.getString(app, "user_icon");
        assertTrue(icon.startsWith("/images/upload/"));
        assertEquals(icon, user1().getPicImg());
        assertEquals("Hide", posted);
    }
}
