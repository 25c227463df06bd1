/*
 * Application base that logs and caches the app's version name and code in static fields when it
 * starts, keeps a name-keyed table of weakly held Contexts, and offers static helpers for the OS
 * build and release number plus a recursive cache sweep. The context table is the only instance
 * state, and its three accessors are synchronized on the application so different threads can set,
 * read and reset entries. The version getters return null and 0 until onCreate has run
 * getVersionInfo, and keep those values if the package lookup fails.
 */
package com.pelridor.pump.ppm.solution.ui.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PumpBaseApplication extends MultiDexApplication {

    private static final String TAG = PumpBaseApplication.class.getSimpleName();

    private static String sVersionName;
    private static int sVersionCode;

    /**
     * Weak references let a registered Context be collected once nothing else holds it; the entry
     * then lingers until getActiveContext finds it cleared.
     */
    private HashMap<String, WeakReference<Context>> mContextObjects
            = new HashMap<String, WeakReference<Context>>();

    @Override
    public void onCreate() {
        super.onCreate();

        getVersionInfo();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns null both for a name never set and for one whose Context was collected, and removes
     * the stale entry in the second case.
     */
    public synchronized Context getActiveContext(String contextName) {
        WeakReference<Context> objRef = mContextObjects.get(contextName);

        if (objRef == null) return null;

        Context obj = objRef.get();
        if (obj == null) {
            mContextObjects.remove(contextName);
        }

        return obj;
    }

    /**
     * A second call with the same name replaces the earlier reference.
     */
    public synchronized void setActiveContext(String contextName, Context context) {
        WeakReference<Context> objRef = new WeakReference<Context>(context);

        mContextObjects.put(contextName, objRef);

        LogUtil.d(TAG, "set active Activity is "+ contextName);
    }

    public synchronized void resetActiveContext(String contextName) {
        mContextObjects.remove(contextName);
    }

    protected void getVersionInfo() {
        String appName = "";
        PackageManager pm = getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            appName = pi.packageName;
            sVersionName = pi.versionName;
            sVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "get Application Infomation is fail");
        }

        LogUtil.i(TAG, "PumpApp(" + appName + ") - versionName=" + sVersionName + "/versionCode=" + sVersionCode);
    }

    public static String getVersionName() {
        return sVersionName;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String getOsVersion() {
        String outputOsInfo = Build.ID + " " + Build.VERSION.RELEASE;
        return outputOsInfo;
    }

    /**
     * Turns the release string into a number from its first three characters: "8.1.0" becomes
     * "8.1" and gives 8.1, "12" gives 12.0, and "11.0" becomes "11." and gives 11.0.
     */
    public static double getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        double version = 0;

        if(release.length() > 3) {
            release = release.substring(0,3);
        }

        // Any parse failure leaves the result at 0.
        try {
            version = Double.parseDouble(release);
        } catch(Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("AndroidVersion", String.valueOf(version));

        return version;
    }

    /**
     * Deletes every file under dir and recurses into subdirectories, but leaves the directories
     * themselves in place; a null dir means the app cache directory, and any exception ends the
     * sweep without a report.
     */
    protected void clearApplicationCache(java.io.File dir) {

        if (dir == null) dir = this.getCacheDir();
        if (dir == null) return;

        File[] children = dir.listFiles();
        try {
            for (int i = 0; i < children.length; i++)
                if (children[i].isDirectory()) clearApplicationCache(children[i]);
                else children[i].delete();
        }
        catch(Exception e)
        {}
    }

    public void onClose() {

    }
}
