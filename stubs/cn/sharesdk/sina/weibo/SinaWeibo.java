// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves.
// Only the platform name; ShareSDK.getPlatform(SinaWeibo.NAME) gives the platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
