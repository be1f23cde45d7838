package o;

import android.content.Context;
import android.os.Process;

public final class getMediaMetadata {
    private getMediaMetadata() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
