// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), which no registry serves.
// Download notification settings: accepted for the builder chain; no notification is shown.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        return this;
    }
}
