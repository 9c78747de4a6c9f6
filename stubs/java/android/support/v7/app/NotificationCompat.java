// Stand-in for android.support.v7.app.NotificationCompat, which support library 28 no longer has: the v4
// NotificationCompat (Builder, Action, constants) with the MediaStyle of support media-compat 28.
package android.support.v7.app;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class MediaStyle extends android.support.v4.media.app.NotificationCompat.MediaStyle {
    }
}
