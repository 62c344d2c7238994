// Stand-in for the ShareSDK sign-in service (cn.sharesdk), which no registry serves.
// Only the platform name; ShareSDK.getPlatform(QQ.NAME) gives the platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
