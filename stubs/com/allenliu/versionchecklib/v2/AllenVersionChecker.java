// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// Plain stand-in: downloadOnly(UIData) starts a DownloadBuilder whose executeMission(Context) shows
// the Dialog returned by its CustomVersionDialogListener. Downloading and installing the APK,
// the notification and the download-failed dialog are not rebuilt.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData versionBundle) {
        return new DownloadBuilder(versionBundle);
    }
}
