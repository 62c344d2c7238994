// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves.
// The profile of one platform as plain key/values. Nothing fills it by itself (the third-party
// sign-in is not rebuilt): a try or a test puts a profile in with put(key, value), keys
// "userId", "userName", "userIcon", "token", "unionid"; put(key, null) removes the key.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    private synchronized String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    public String getToken() {
        return get("token");
    }

    /** 所有值的 JSON 对象 */
    public synchronized String exportData() {
        return new JSONObject(values).toString();
    }

    synchronized HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(values);
    }
}
