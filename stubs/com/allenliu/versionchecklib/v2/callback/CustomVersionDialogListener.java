// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// Gives the "new version" dialog that DownloadBuilder.executeMission shows.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
