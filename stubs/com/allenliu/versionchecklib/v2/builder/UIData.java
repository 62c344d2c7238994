// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// The version bundle handed to the dialog listeners; the download is not rebuilt, so the URL is not kept.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        return this;
    }
}
