package app.miteren.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import stubserver.StubServer;
import app.miteren.cn.view.AdLunBoPictureView;
import cn.miteren.sjjuzhentiku.R;

/**
 * Does the host's part for the app under Robolectric, and no more: Robolectric creates the
 * Application named in the manifest; this starts the manifest's launcher activity, follows each
 * activity the app starts (handing results back to the one that asked), lets the main thread and
 * the app's background requests run, and prints the visible texts of each screen it reaches.
 * The backend is the server that the {@code backend.url} setting names; when it is unset, the
 * server stand-in is started in this process on a free port and the setting points at it.
 */
public class AppLauncher {
    private static StubServer server;
    private static Application serverApp;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private boolean print = true;

    /**
     * Points the app at the server stand-in, unless backend.url names a server already. Each test
     * (each new Application) gets a fresh server (the seed, no users) on the same port, so tests
     * don't share state.
     */
    public static synchronized void useServer() {
        try {
            if (server != null && serverApp != RuntimeEnvironment.getApplication()) {
                int port = server.getPort();
                server.stop();
                server = StubServer.start(port);
            } else if (System.getProperty("backend.url", "").isEmpty()) {
                server = StubServer.start(0);
                System.setProperty("backend.url", server.getUrl());
            }
            serverApp = RuntimeEnvironment.getApplication();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The in-process server stand-in (null when backend.url names another server). */
    public static StubServer server() {
        return server;
    }

    public AppLauncher quiet() {
        print = false;
        return this;
    }

    /** Grants what the manifest asks for (the user's "allow") and starts the launcher activity. */
    public Activity launch() throws Exception {
        useServer();
        // a new process: Robolectric keeps the app's static screen registry from earlier tests
        cn.miteren.application.SysApplication.activities.clear();
        cn.miteren.application.SysApplication.activityTags.clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // the device's internal shared storage, as a phone lists it
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(main, -1);
        return settle();
    }

    /** Opens a screen the way the app opens it (startActivity with this intent), then lets the app run. */
    public Activity open(Intent intent) {
        useServer();
        start(intent, -1);
        return settle();
    }

    /**
     * From a fresh install to MainActivity the way a user first gets there: skips the guide,
     * signs in as a guest, picks a region (广东 深圳市) and an education (本科), taps 开始学习,
     * then picks the subject 初级会计实务 (pickSubject).
     */
    public Activity toMainScreen() throws Exception {
        launch();
        click(cn.miteren.sjjuzhentiku.R.id.iv_skip);
        click(cn.miteren.sjjuzhentiku.R.id.first_login_try);
        click(cn.miteren.sjjuzhentiku.R.id.select_exam_zone);
        clickText("广东");
        clickText("深圳市");
        click(cn.miteren.sjjuzhentiku.R.id.select_user_education);
        clickText("本科");
        click(cn.miteren.sjjuzhentiku.R.id.select_start_study);
        return pickSubject("初级会计职称", "初级会计实务");
    }

    /**
     * On MainActivity, picks a subject as a user does: the title's change button opens the
     * drawer, 切换考试 lists the exam's groups, the group's subjects are ticked, 确定.
     */
    public Activity pickSubject(String group, String subject) {
        click(cn.miteren.sjjuzhentiku.R.id.title_bar_change_button);
        click(cn.miteren.sjjuzhentiku.R.id.cfe_activity_main_select_change_exam);
        clickText(group);
        clickText(subject);
        return click(cn.miteren.sjjuzhentiku.R.id.activity_select_subject_confirm);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Clicks the view with this id on the top screen, then lets the app run. */
    public Activity click(int id) {
        View v = top().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + top().getClass().getSimpleName());
        }
        v.performClick();
        return settle();
    }

    /** Turns the question-bank tab's banner to this page (the pages wrap around) and clicks it. */
    public Activity clickBanner(int item) {
        AdLunBoPictureView banner = top().findViewById(R.id.question_lun_bo);
        banner.stopAutoPlay();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(item, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.findViewById(R.id.shg_course_ad_img).performClick();
            }
        }
        return settle();
    }

    /** Clicks the first shown view whose text contains this text, then lets the app run. */
    public Activity clickText(String text) {
        tapText(text);
        return settle();
    }

    /** Clicks as clickText does, without letting the app run afterwards. */
    public void tapText(String text) {
        View v = find(top().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + texts(top()));
        }
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.hasOnClickListeners()) {
                row.performClick();
                return;
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** The last request the app made of another app (an implicit intent: gallery, crop...). */
    private ShadowActivity.IntentForResult outside;

    /** Answers the app's last request to another app with this result, as that app would. */
    public Activity reply(int resultCode, Intent data) {
        if (outside == null) {
            throw new AssertionError("no request to another app from " + top().getClass().getSimpleName());
        }
        ShadowActivity.IntentForResult asked = outside;
        outside = null;
        shadowOf(top()).receiveResult(asked.intent, resultCode, data);
        return settle();
    }

    /** Clicks the view with this id in the dialog shown last, then lets the app run. */
    public Activity clickInDialog(int id) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = d == null || !d.isShowing() ? null : d.findViewById(id);
        if (v == null) {
            throw new AssertionError("no dialog view " + id + " on " + top().getClass().getSimpleName());
        }
        v.performClick();
        return settle();
    }

    /** Types text into the field with this id on the top screen. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** The texts of the toast shown last, or "" when none was shown. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        if (t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> out = new ArrayList<>();
        collectAll(t.getView(), out);
        return String.join(" ", out);
    }

    private static void collectAll(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Presses the back key on the top screen (down and up, as the system delivers it), then lets the app run. */
    public Activity back() {
        return back(1);
    }

    /** Presses the back key this many times in quick succession, then lets the app run. */
    public Activity back(int presses) {
        for (int i = 0; i < presses; i++) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /**
     * Runs the main thread and waits for background work until nothing new has happened for a
     * while: starts each activity the app asked for and closes the finished ones.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = false;
            Activity top = top();
            if (top != null) {
                frame(top.getWindow().getDecorView());
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                // every start is also queued for the application: take its twin off that queue
                Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.intent.getComponent() != null) {
                    start(next.intent, next.requestCode);
                    changed = true;
                } else if (next == null && fromApp != null && fromApp.getComponent() != null) {
                    // started from the application context (AppUtils.getAppContext().startActivity)
                    start(fromApp, -1);
                    changed = true;
                } else if (next != null) {
                    outside = next;
                }
            }
            if (top != null && finishAnimations(top.getWindow().getDecorView())) {
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (print && top() != null) {
            System.out.println("== " + top().getClass().getSimpleName() + ": " + texts(top()));
        }
        return top();
    }

    /**
     * Plays to their end the one-shot view animations started on the screen, as drawing frames
     * would (nothing is drawn under Robolectric); true when one ended.
     */
    private static boolean finishAnimations(View v) {
        boolean ended = false;
        android.view.animation.Animation a = v.getAnimation();
        if (a != null && !a.hasEnded() && a.getRepeatCount() == 0) {
            android.view.animation.Transformation t = new android.view.animation.Transformation();
            long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            a.getTransformation(now, t);
            a.getTransformation(now + a.computeDurationHint() + 1, t);
            ended = a.hasEnded();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ended |= finishAnimations(((ViewGroup) v).getChildAt(i));
            }
        }
        return ended;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            for (int i = stack.size() - 1; mode != ActivityInfo.LAUNCH_MULTIPLE && i >= 0; i--) {
                // singleTop / singleTask: an instance on top (or, singleTask, anywhere) gets the
                // intent through onNewIntent; the screens above it close
                if (stack.get(i).get().getClass() == type && (i == stack.size() - 1 || mode != ActivityInfo.LAUNCH_SINGLE_TOP)) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).get().finish();
                    }
                    stack.get(i).newIntent(intent);
                    return;
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
            if (print) {
                System.out.println("-> " + type.getSimpleName());
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity done = c.get();
        c.pause().stop().destroy();
        if (i > 0 && i == stack.size()) {
            ActivityController<? extends Activity> below = stack.get(i - 1);
            if (requestCode >= 0) {
                ShadowActivity finished = shadowOf(done);
                shadowOf(below.get()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /**
     * What drawing a frame does for views that animate by scrolling (a drawer sliding in or out,
     * a fling): lets each one advance its scroll to the current time.
     */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The texts of the dialog shown last, in layout order (empty when none is showing). */
    public static List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The texts of the shown text views of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under a view (e.g. one page of a pager), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
