/*
 * Application subclass that enables multidex and records process-wide handles (context, main
 * thread, main-thread Handler) for static lookup. At startup it picks a day or night theme from a
 * stored preference. It registers a lifecycle tracker whose state backs isAppInForeground, while
 * isRunningForeground asks the ActivityManager directly. Activities and string tags are kept in
 * two separate static lists that callers fill and drain by hand.
 */
package cn.miteren.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import app.miteren.cn.service.InstantSDKService;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.vivo.unionsdk.h.j;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SysApplication extends MultiDexApplication {
    private static Context appContext;
    private static int mainThreadId;
    private static Thread mainThread;
    private static Handler mainHandler;
    private static ActivityLifecycleTracker lifecycleTracker;
    private static SysApplication instance;
    /**
     * Not index-aligned with activityTags: addActivity adds no tag, and the two lists are removed
     * from independently.
     */
    public static List<Activity> activities = new LinkedList();
    public static List<String> activityTags = new LinkedList();

    public void onCreate() {
        super.onCreate();
        LogUtils.log("SysApplication mill:" + System.currentTimeMillis());
        // These static fields stay null or 0 until onCreate runs, so the getters below return
        // nothing useful earlier.
        appContext = this.getApplicationContext();
        mainThreadId = Process.myTid();
        mainThread = Thread.currentThread();
        // Created on the thread running onCreate, the main thread, so runnables posted through
        // getMainHandler run on the UI thread.
        mainHandler = new Handler();
        boolean isNightTheme = (Boolean) SpUtils.get(AppUtils.getAppContext(), "theme", false);
        if (isNightTheme) {
            setTheme(R.style.MyThemeNight);
        } else {
            setTheme(R.style.MyThemeDay);
        }

        InstantSDKService.init(this.getApplicationContext());
        lifecycleTracker = new ActivityLifecycleTracker();
        this.registerActivityLifecycleCallbacks(lifecycleTracker);
        // The extra SDK call runs only for channel 2.
        if (LogUtils.channel == 2) {
            j.a(this, AppUtils.getString(R.string.vivo_sdk_id), false);
        }
    }

    public static boolean isAppInForeground() {
        // Until onCreate registers the tracker, the app counts as being in the foreground.
        return lifecycleTracker != null ? !lifecycleTracker.isInBackground() : true;
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so classes in secondary dex files are available to all startup
        // code.
        MultiDex.install(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static synchronized SysApplication getInstance() {
        if (instance == null) {
            instance = new SysApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void addActivityWithTag(Activity activity, String tag) {
        activities.add(activity);
        activityTags.add(tag);
    }

    public static void finishAllActivities() {
        // Failures while finishing are printed and swallowed, unlike finishActivities, which lets
        // them propagate; neither method removes entries from the list.
        try {
            Iterator iterator = activities.iterator();

            while (iterator.hasNext()) {
                Activity activity = (Activity) iterator.next();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finishActivities() {
        Iterator iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    public void removeActivity(Activity activity) {
        Iterator iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity current = (Activity) iterator.next();
            if (current.equals(activity)) {
                // Removing directly from the list invalidates the iterator, so the loop must break
                // right after; only the first equal entry is removed.
                activities.remove(current);
                break;
            }
        }

    }

    public void removeActivityTag(String tag) {
        // Removes a single occurrence, so a tag added twice still reports as present.
        activityTags.remove(tag);
    }

    public boolean hasActivityTag(String tag) {
        return activityTags.contains(tag);
    }

    public static boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        Iterator iterator = appProcesses.iterator();

        ActivityManager.RunningAppProcessInfo appProcess;
        do {
            if (!iterator.hasNext()) {
                LogUtils.log("MainActivity isRunningBackGround");
                return false;
            }

            // Stops at the first process with foreground importance (100) whose name matches this
            // app's process; an empty list ends in false.
            appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
        } while (appProcess.importance != 100 || !appProcess.processName.equals(appContext.getApplicationInfo().processName));

        LogUtils.log("MainActivity isRunningForeGround");
        return true;
    }
}
