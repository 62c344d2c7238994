// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry serves.
// Only the two load-more modes the app uses: COMMON_MODEL (load-more on) and NONE (off).
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL,
    NONE
}
