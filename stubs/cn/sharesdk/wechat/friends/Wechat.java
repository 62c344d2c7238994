// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves.
// Only the platform name; ShareSDK.getPlatform(Wechat.NAME) gives the platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
