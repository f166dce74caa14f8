package tv.buka.theclass.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PackageUtil {
    private static final String DEVICE_ID = "device_id";

    private static PackageInfo getPackageInfo() {
        Context context = UIUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * The device id sent to the server: a random id made on first use and kept, so no phone
     * permission is needed.
     */
    public static String getIMEI() {
        String id = SharedUtil.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SharedUtil.putString(DEVICE_ID, id);
        }
        return id;
    }
}
