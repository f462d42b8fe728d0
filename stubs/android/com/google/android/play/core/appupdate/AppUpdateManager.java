// Stand-in for Play Core's AppUpdateManager: no store here, so the installed version is the newest,
// unless the system property "app.update.versionCode" names the version code the store offers.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return Tasks.forResult(new AppUpdateInfo(Integer.getInteger("app.update.versionCode", installed)));
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(e);
        }
    }
}
