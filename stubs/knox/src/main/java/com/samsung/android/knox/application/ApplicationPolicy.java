// Stand-in for the Samsung Knox SDK (stubs/knox): app management. Lookups ask the platform's package and
// activity managers; lists are kept in memory. A silent install is the device's own power, which this
// stand-in does not have: installApplication installs nothing and says so.
package com.samsung.android.knox.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.samsung.android.knox.AppIdentity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplicationPolicy {
    private static final String TAG = "KnoxStandIn";

    private final Context context;
    private final Set<String> batteryOptimizationWhiteList = new LinkedHashSet<>();
    private final Set<String> forceStopBlackList = new LinkedHashSet<>();

    public ApplicationPolicy(Context context) {
        this.context = context;
    }

    /** 0 added; -1 no such package; -3 the signature is not the package's; -2 any other failure. */
    public synchronized int addPackageToBatteryOptimizationWhiteList(AppIdentity app) {
        if (app == null || app.getPackageName() == null || app.getPackageName().isEmpty()) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            boolean signed = false;
            if (info.signingInfo != null) {
                for (Signature signature : info.signingInfo.getSigningCertificateHistory()) {
                    signed |= signature.toCharsString().equals(app.getSignature());
                }
            }
            if (!signed) {
                return -3;
            }
            batteryOptimizationWhiteList.add(app.getPackageName());
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        } catch (RuntimeException e) {
            return -2;
        }
    }

    public synchronized boolean addPackagesToForceStopBlackList(List<String> packages) {
        if (packages == null || packages.isEmpty()) {
            return false;
        }
        forceStopBlackList.addAll(packages);
        return true;
    }

    public boolean isApplicationInstalled(String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean installApplication(String apkFilePath, boolean installOnSDCard) {
        Log.w(TAG, "installApplication: the stand-in cannot install " + apkFilePath);
        return false;
    }

    public boolean isApplicationRunning(String packageName) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean stopApp(String packageName) {
        if (!isApplicationRunning(packageName)) {
            return false;
        }
        context.getSystemService(ActivityManager.class).killBackgroundProcesses(packageName);
        return true;
    }
}
