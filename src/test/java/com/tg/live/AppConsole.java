package com.tg.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.live.base.PageHost;
import com.tg.live.config.AppState;
import com.tg.live.entity.UserBean;
import com.tg.live.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import standin.AccountEndpoints;
import standin.ApiServer;
import standin.RoomServer;

/**
 * The start: runs the app under Robolectric, its host here, from MyApplication and LaunchActivity,
 * with the stand-in API and room servers on loopback, and does the host's part: it shows the
 * screen and the toasts, takes typed input as a finger would, answers permission requests as a
 * user tapping Allow, hands the app links and intents as the system would and keeps the app's data
 * between starts, as a phone's storage does. Commands: see HELP. Not a test (its name keeps
 * surefire off it); README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppConsole.Phone.class)
public class AppConsole {

    private static final String HELP = "commands: show, tap ID|TEXT, taps N ID|TEXT, type ID TEXT, scroll ID|TEXT,"
            + " pull ID|TEXT, stroke ID|TEXT, back, wait, open LINK|ACTION [KEY=VALUE|user]..., page, js METHOD [N],"
            + " shot FILE, quit (ID|TEXT[N] picks the N-th, from 0; a view's class name, e.g. Switch, finds it too)";
    /** The phone's storage of the app's data folder; deleting it starts afresh. */
    private static final File DATA = new File("target/app-data").getAbsoluteFile();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Activity> callers = new ArrayList<>();
    /** The last steps of finished screens, run once the app is idle. */
    private final List<Runnable> closing = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private int toastsShown;

    /** MyApplication whose data folder (MMKV files, databases, preferences) stays in DATA between starts. */
    public static class Phone extends MyApplication {
        @Override
        public void onCreate() {
            try {
                Path dir = getDataDir().toPath();
                try (Stream<Path> made = Files.walk(dir)) {
                    made.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
                Files.createDirectories(DATA.toPath());
                Files.createSymbolicLink(dir, DATA.toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** The phone's media store, whose gallery holds a few plain pictures of one colour each, made at the start. */
    public static class Gallery extends ContentProvider {
        private static final File PICTURES = new File(DATA, "DCIM");

        @Override
        public boolean onCreate() {
            int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
            PICTURES.mkdirs();
            for (int i = 0; i < colours.length; i++) {
                Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                try (FileOutputStream out = new FileOutputStream(new File(PICTURES, "picture" + i + ".png"))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return true;
        }

        /** The gallery's pictures by path (MediaStore.Images.Media.DATA), the one column the app asks for. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            File[] files = PICTURES.listFiles();
            Arrays.sort(files);
            for (File picture : files) pictures.addRow(new Object[]{picture.getPath()});
            return pictures;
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

    public static void main(String[] args) throws Exception {
        int api = ApiServer.start(0);
        int room = RoomServer.start(0);
        System.setProperty("live.server", "http://127.0.0.1:" + api);
        System.setProperty("live.room", "127.0.0.1:" + room);
        System.setProperty("live.rsa", AccountEndpoints.publicKeyXml());
        System.out.println("stand-ins: API on 127.0.0.1:" + api + ", room on 127.0.0.1:" + room);
        Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        stack.push(Robolectric.buildActivity(LaunchActivity.class).setup());
        settle(1500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+", 2);
            // The rest of the line: a view's id or text, or an id and what to type, spaces kept.
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap":
                        tap(find(rest), 1);
                        break;
                    case "taps":
                        String[] count = rest.split("\\s+", 2);
                        tap(find(count.length > 1 ? count[1] : ""), number(count[0]));
                        break;
                    case "type":
                        String[] field = rest.split("\\s+", 2);
                        View edit = editText(find(field[0]));
                        if (edit instanceof EditText) ((EditText) edit).setText(field.length > 1 ? field[1] : "");
                        else throw new Refused("no field " + field[0]);
                        break;
                    case "scroll":
                        drag(find(rest), 0.5f, 0.8f, 0.5f, 0.2f);
                        break;
                    case "pull":
                        drag(find(rest), 0.5f, 0.2f, 0.5f, 0.8f);
                        break;
                    case "stroke":
                        drag(find(rest), 0.1f, 0.5f, 0.9f, 0.5f);
                        break;
                    case "back":
                        PopupWindow popup = popup();
                        List<Dialog> dialogs = dialogs();
                        if (popup != null) popup.dismiss();
                        else if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
                        else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                        break;
                    case "open":
                        open(rest.split("\\s+"));
                        break;
                    case "page":
                        // The page's text, then its calls into window.android, which the host's WebView can't run.
                        String html = PageHost.page(webView());
                        System.out.println(html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                        Matcher calls = Pattern.compile("android\\.\\w+\\([^)]*\\)").matcher(html);
                        while (calls.find()) System.out.println(calls.group());
                        break;
                    case "js":
                        String[] call = rest.split("\\s+");
                        PageHost.call(webView(), call[0], call.length > 1 ? number(call[1]) : 0);
                        break;
                    case "shot":
                        shot(rest);
                        break;
                    case "wait":
                    case "show":
                    case "":
                        break;
                    default:
                        System.out.println(HELP);
                }
            } catch (Throwable e) {
                report(e);
            }
            try {
                settle(words[0].equals("wait") ? 3000 : 800);
            } catch (Throwable e) {
                report(e);
            }
            show();
        }
        closing.forEach(Runnable::run);
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    /** The start's own message (the command can't be done), printed as it is. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * Prints the start's message, or (any other throwable) the app's crash with its stack trace; the session goes
     * on. The page helper's assertions are the start's messages too.
     */
    private static void report(Throwable e) {
        if (e instanceof InvocationTargetException) e = e.getCause();
        if (e instanceof Refused || e instanceof AssertionError) {
            System.out.println(e.getMessage());
        } else {
            System.out.println("the app crashed:");
            e.printStackTrace(System.out);
        }
    }

    private static int number(String word) {
        if (!word.matches("\\d{1,9}")) throw new Refused("not a number: " + word);
        return Integer.parseInt(word);
    }

    /** Runs the main looper until the app is quiet, opening started activities and closing finished ones. */
    private void settle(long quietMillis) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            // The app's clock moves with the host's, so timers and countdowns run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                if (forResult != null && forResult.requestCode >= 0) callers.add(stack.peek().get());
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next);
                    // A screen started while the app runs joins its task; one that clears the task is its new root.
                    boolean root = stack.isEmpty() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                    shadowOf(started.get()).setIsTaskRoot(root);
                    if (root) stack.forEach(below -> below.get().finish());
                    if (!stack.isEmpty()) stack.peek().pause().stop();
                    stack.push(started.setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build: " + next.getComponent().getClassName());
                }
                changed = true;
            }
            // A finished activity under the top one closes too.
            for (Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
                ActivityController<? extends Activity> controller = below.next();
                if (controller != stack.peek() && controller.get().isFinishing()) {
                    below.remove();
                    callers.remove(controller.get());
                    closing.add(controller::destroy);
                    changed = true;
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                closing.add(() -> finished.stop().destroy());
                changed = true;
                if (stack.isEmpty()) break;
                Activity done = finished.get();
                Activity caller = stack.peek().restart().get();
                // A screen started for a result hands it back to the one that started it, between its start and resume.
                if (callers.remove(caller)) {
                    shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
            if (System.currentTimeMillis() - quietSince >= quietMillis / 2 && !closing.isEmpty()) {
                // Once the app has gone idle (nothing changed for a while), the finished screens stop and are
                // destroyed, as a system does after the screen below has resumed.
                List<Runnable> last = new ArrayList<>(closing);
                closing.clear();
                last.forEach(Runnable::run);
                changed = true;
            }
            for (View root : roots()) changed |= endAnimations(root);
            ShadowActivity.PermissionsRequest asked = stack.isEmpty() ? null : shadowOf(stack.peek().get()).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                // The user taps Allow.
                answered = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                stack.peek().get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
                changed = true;
            }
            if (changed) quietSince = System.currentTimeMillis();
            Thread.sleep(20);
        }
    }

    /** A finger's taps: on the view's nearest clickable ancestor, or on the list row it lies in. */
    private void tap(View view, int times) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof AdapterView && !at.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                for (int i = 0; i < times; i++) list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            if (at.isClickable()) {
                if (!at.isEnabled()) System.out.println("not enabled");
                for (int i = 0; i < times && at.isEnabled(); i++) {
                    at.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
        }
        System.out.println("nothing to tap");
    }

    /**
     * A view animation the host has run to its end ends on the view too, as on a drawn screen, where the view
     * hears of it (a list's refresh spinner then starts or closes the refresh).
     */
    private static boolean endAnimations(View view) {
        List<Animation> animations = shadowOf(view).getAnimations();
        boolean ended = !animations.isEmpty() && animations.get(animations.size() - 1).hasEnded();
        if (ended) {
            shadowOf(view).clearAnimations();
            ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) ended |= endAnimations(((ViewGroup) view).getChildAt(i));
        }
        return ended;
    }

    /** A finger drawn across the view from (x0, y0) to (x1, y1), given as fractions of its size. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20L, action,
                    at[0] + view.getWidth() * (x0 + (x1 - x0) * step / 10), at[1] + view.getHeight() * (y0 + (y1 - y0) * step / 10), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Hands the app a link (ACTION_VIEW) or an intent action with extras, as the system would. */
    private void open(String[] words) {
        Intent intent = words[0].contains(":")
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(words[0])).addCategory(Intent.CATEGORY_BROWSABLE)
                : new Intent(words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] extra = words[i].split("=", 2);
            // "user" is the signed-in user, as the app's scanner hands it to the scan login.
            if (extra[0].equals("user")) intent.putExtra("user", signedInUser());
            else intent.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
        }
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            System.out.println("no activity of the app takes " + intent);
            return;
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
    }

    private static UserBean signedInUser() {
        UserBean user = new UserBean();
        user.setIdx(AppState.userInfo.getIdx());
        user.setScreenName(AppState.userInfo.getNick());
        user.setPhoto(AppState.userInfo.getHeadUrl());
        user.setLevel(AppState.userInfo.getLevel());
        user.setGender(AppState.userInfo.getSex());
        return user;
    }

    /** The popup when one shows. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The top screen's showing dialogs, each once, the top one first; those of screens below are hidden under it. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null && onTop(dialog.getContext()) && !dialogs.contains(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** Whether the context is the top screen's. */
    private boolean onTop(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return !stack.isEmpty() && context == stack.peek().get();
    }

    /** The windows on screen, the top one first: a popup, the dialogs, the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = popup();
        if (popup != null) roots.add(popup.getContentView().getRootView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(stack.peek().get().getWindow().getDecorView());
        return roots;
    }

    /** The windows a finger reaches: a popup, and the top dialog while one is up, else the top activity. */
    private List<View> touchable() {
        List<View> roots = roots();
        int popups = popup() == null ? 0 : 1;
        return roots.subList(0, Math.min(roots.size(), popups + 1));
    }

    /** The view with that id name, text or class name, the first on screen, or the N-th (from 0) for "NAME[N]". */
    private View find(String target) {
        Matcher pick = Pattern.compile("(.+)\\[(\\d+)]").matcher(target);
        String name = pick.matches() ? pick.group(1) : target;
        int nth = pick.matches() ? Integer.parseInt(pick.group(2)) : 0;
        List<View> found = new ArrayList<>();
        for (View root : touchable()) find(root, name, found);
        if (nth < found.size()) return found.get(nth);
        throw new Refused("no view " + target);
    }

    private static void find(View view, String name, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (name.equals(idName(view)) || name.equals(text(view)) || name.equals(view.getClass().getSimpleName())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), name, found);
        }
    }

    /** The first web view on screen. */
    private View webView() {
        for (View root : touchable()) {
            View found = webView(root);
            if (found != null) return found;
        }
        throw new Refused("no web page on screen");
    }

    private static View webView(View view) {
        if (view instanceof com.tencent.smtt.sdk.WebView || view instanceof android.webkit.WebView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself when it is a field, else the first field inside it. */
    private static View editText(View view) {
        if (view == null || view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        if (stack.isEmpty()) {
            System.out.println("the app has ended");
            return;
        }
        System.out.println("== " + stack.peek().get().getClass().getSimpleName());
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) System.out.println("-- dialog");
            print(roots.get(i), 0);
        }
        System.out.print("> ");
        System.out.flush();
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = text(view);
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        // A switch or check box shows whether it is on.
        boolean checkable = view instanceof Checkable;
        boolean shown = id != null || !text.isEmpty() || checkable;
        if (shown) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            line.append(view.getClass().getSimpleName());
            if (id != null) line.append(" #").append(id);
            if (!text.isEmpty()) line.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (checkable) line.append(((Checkable) view).isChecked() ? " (on)" : " (off)");
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    /** What a user reads on the view: its text, or for an icon its description. */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        return view.getContentDescription() == null ? "" : view.getContentDescription().toString();
    }

    /** The app's id name, or android's own (e.g. android:id/edit) on a view that shows text or takes input. */
    private static String idName(View view) {
        boolean own = (view.getId() >>> 24) == 0x7f;
        if (view.getId() == View.NO_ID || !(own || (view.getId() >>> 24) == 0x01 && view instanceof TextView)) return null;
        try {
            return own ? view.getResources().getResourceEntryName(view.getId()) : view.getResources().getResourceName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void shot(String file) throws Exception {
        View root = roots().get(0).getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new Refused("can't save " + file + ": " + e.getMessage());
        }
        System.out.println("saved " + file);
    }
}
