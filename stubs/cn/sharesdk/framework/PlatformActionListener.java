// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves.
// Result of Platform.authorize()/showUser(); see Platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
