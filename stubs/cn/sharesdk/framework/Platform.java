// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves. The real
// third-party sign-in (QQ/WeChat/Weibo apps, OAuth pages) is not rebuilt. authorize() and
// showUser() answer from the profile put into getDb(): with no "userId" they call onError; with
// one they mark the platform authorized and call onComplete(platform, ACTION_AUTHORIZING or
// ACTION_USER_INFOR, map of the profile's values). The listener is called posted on the main
// looper (not synchronously), as the real SDK answers later. removeAccount only clears the
// authorization, not the profile. SSOSetting is accepted and has no effect.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return authorized && db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    private void answer(final int action) {
        final PlatformActionListener l = listener;
        final boolean hasProfile = db.getUserId() != null;
        final HashMap<String, Object> res = db.toMap();
        if (hasProfile) {
            authorized = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasProfile) {
                    l.onComplete(Platform.this, action, res);
                } else {
                    l.onError(Platform.this, action, new Throwable(name + ": no signed-in profile"));
                }
            }
        });
    }
}
