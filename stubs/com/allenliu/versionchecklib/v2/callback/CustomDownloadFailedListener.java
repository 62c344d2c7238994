// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// Would give the "download failed" dialog; the stand-in downloads nothing, so it is never asked.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
