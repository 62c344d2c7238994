// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// The version bundle handed to the dialog listeners; holds the download URL only.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
