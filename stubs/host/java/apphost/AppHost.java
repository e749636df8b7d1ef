package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Android device that hosts the app: Robolectric runs the app's real classes, and this
 * class plays the part of the system's activity stack. It starts the launcher activity named by the
 * manifest, follows every activity the app starts (launch modes, CLEAR_TOP, results, finish), keeps the
 * intents meant for other apps (share chooser, browser, gallery, camera) so that they can be answered,
 * and waits for the app's background requests. It can print the screen and save it as a PNG.
 */
public final class AppHost {

    private static final Duration FRAME = Duration.ofMillis(16);
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> external = new ArrayList<>();
    /** The request code each activity was started with for a result, by the activity below it. */
    private final Map<Activity, Integer> requests = new HashMap<>();

    private AppHost() {
        // The app's AsyncTasks run on real threads; counting them tells when the app is quiet.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            RUNNING.incrementAndGet();
            POOL.execute(() -> {
                try {
                    command.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    /** Starts the app as the launcher does, and waits until it settles. */
    public static AppHost launch() {
        return launch(true);
    }

    /** Starts the app as the launcher does; without wait, returns while its first requests still run. */
    public static AppHost launch(boolean wait) {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost();
        host.push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return wait ? host.settle() : host;
    }

    /** Starts the app at the given activity intent (as another app or a notification would). */
    public static AppHost start(Intent intent) {
        AppHost host = new AppHost();
        host.push(intent, -1);
        return host.settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity a = top();
        if (!type.isInstance(a)) {
            throw new AssertionError("on top: " + (a == null ? "nothing" : a.getClass().getName()) + ", expected " + type.getName());
        }
        return (T) a;
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    /** Intents the app sent to other apps, oldest first. */
    public List<ShadowActivity.IntentForResult> externalIntents() {
        return external;
    }

    /** Answers the newest intent sent to another app for a result, as that app would. */
    public AppHost answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = external.remove(external.size() - 1);
        shadowOf(top()).callOnActivityResult(request.requestCode, resultCode, data);
        return settle();
    }

    /**
     * Puts a file into the device's media store, as the gallery shows it, and returns its content: Uri, which is what
     * a gallery hands back to ACTION_PICK. A query of the Uri answers the file's path in the DATA column.
     */
    public static Uri mediaStoreEntry(File file) {
        ContentProvider provider = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!(provider instanceof MediaStoreProvider)) {
            provider = new MediaStoreProvider();
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        }
        List<String> files = ((MediaStoreProvider) provider).files;
        files.add(file.getAbsolutePath());
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    /** The device's media store: entries added by mediaStoreEntry, found by their id. */
    private static final class MediaStoreProvider extends ContentProvider {
        final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            long id = ContentUris.parseId(uri);
            if (id >= 1 && id <= files.size()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.MediaColumns.DATA) ? files.get((int) id - 1)
                            : columns[i].equals(MediaStore.MediaColumns._ID) ? (Object) id : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Answers the newest permission request of the top activity, as the user would. */
    public AppHost answerPermissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // As the system does before it hands the answer on, so that the app may ask again from its callback.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** The user leaves the app for good: every activity is stopped and destroyed, as when its process ends. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        settle();
    }

    /**
     * Turns the device: the top activity gets the new configuration, and is recreated from its saved state
     * unless its manifest entry handles the change, as the system does. Waits until it settles.
     */
    public AppHost rotate() {
        boolean portrait = top().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        Integer requestCode = requests.remove(c.get());
        c.configurationChange();
        c.visible();
        if (requestCode != null) {
            requests.put(c.get(), requestCode);
        }
        return settle();
    }

    /** Presses the system Back button. */
    public AppHost back() {
        top().onBackPressed();
        return settle();
    }

    /** Lets the app's clock run on, for what it posts with a delay (players, timers). */
    public AppHost idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /**
     * Runs the main looper and follows started and finished activities until the app has been quiet
     * (no request running, nothing due on the main thread) for a moment, or 20 s have passed.
     */
    public AppHost settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            // The device's clock runs on a frame at a time, so that layout passes and short delays happen.
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            boolean changed = followStarted() | popFinished();
            if (changed || RUNNING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    private boolean followStarted() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            changed = true;
            ComponentName component = next.intent.getComponent();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                continue; // the system's permission question: answered with answerPermissions
            }
            if (component == null || !component.getPackageName().equals(top().getPackageName())) {
                external.add(next);
            } else {
                push(next.intent, next.requestCode);
            }
        }
        return changed;
    }

    private void push(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent().getClassName();
        int launchMode;
        try {
            launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + name, e);
        }
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int existing = -1;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0 && existing < 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(name)) {
                    existing = i;
                }
            }
        } else if (top() != null && singleTop && top().getClass().getName().equals(name)) {
            existing = stack.size() - 1;
        }
        if (existing >= 0) {
            while (stack.size() > existing + 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
            if (singleTop) {
                ActivityController<? extends Activity> c = stack.get(existing);
                c.newIntent(intent);
                if (!c.get().isFinishing()) {
                    c.restart().start().resume();
                }
                return;
            }
            stack.remove(existing).pause().stop().destroy();
        }
        if (top() != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            if (requestCode >= 0) {
                requests.put(controller.get(), requestCode);
            }
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean popFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            c.pause().stop().destroy();
            Integer requestCode = requests.remove(a);
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (requestCode != null) {
                    ShadowActivity finished = shadowOf(a);
                    shadowOf(below.get()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                below.restart().start().resume();
            }
        }
        return changed;
    }

    /** The screen a user sees: the top activity, its visible texts and views' states, and open dialogs. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("Screen: ").append(a == null ? "(none)" : a.getClass().getName()).append('\n');
        if (a != null) {
            describe(a.getWindow().getDecorView(), sb, "  ");
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append("Dialog:\n");
                describe(d.getWindow().getDecorView(), sb, "  ");
            }
        }
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 && v.getResources() != null ? idName(v) : "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text.length() == 0 && v instanceof EditText && t.getHint() != null) {
                text = "(hint) " + t.getHint();
            }
            sb.append(indent).append(v.getClass().getSimpleName()).append(id).append(": \"").append(text).append('"');
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            }
            if (!v.isEnabled()) {
                sb.append(" [disabled]");
            }
            sb.append('\n');
        } else if (v.getClass().getSimpleName().equals("RecyclerView")) {
            sb.append(indent).append("RecyclerView").append(id).append(": ").append(((ViewGroup) v).getChildCount()).append(" rows shown\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), sb, indent);
            }
        }
    }

    private static String idName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Saves the top activity's window as a PNG (needs Robolectric's native graphics). */
    public void screenshot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
