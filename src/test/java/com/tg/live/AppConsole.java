package com.tg.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tg.live.base.PageHost;
import com.tg.live.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ApiServer;
import standin.RoomServer;

/**
 * The start: runs the app under Robolectric, its host here, from MyApplication and LaunchActivity,
 * with the stand-in API and room servers on loopback, and does the host's part: it shows the
 * screen and takes typed input. Commands: show, tap ID|TEXT, type ID TEXT, back, wait, page,
 * js METHOD [N] (a page's call into window.android, which the host's WebView can't run), shot FILE,
 * quit. Not a test (its name keeps surefire off it); README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Activity> callers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int api = ApiServer.start(0);
        int room = RoomServer.start(0);
        System.setProperty("live.server", "http://127.0.0.1:" + api);
        System.setProperty("live.room", "127.0.0.1:" + room);
        System.setProperty("live.rsa", standin.AccountEndpoints.publicKeyXml());
        System.out.println("stand-ins: API on 127.0.0.1:" + api + ", room on 127.0.0.1:" + room);
        System.exit(JUnitCore.runClasses(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        stack.push(Robolectric.buildActivity(LaunchActivity.class).setup());
        settle(1500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        View view = find(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                        if (view == null) System.out.println("no view " + words[1]);
                        // A tap reaches the nearest view that takes clicks, or the list row it lies in, as a finger's does.
                        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View
                                && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
                        if (view != null && !view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
                            AdapterView<?> list = (AdapterView<?>) view.getParent();
                            list.performItemClick(view, list.getPositionForView(view), 0);
                        } else if (view != null) view.performClick();
                        break;
                    case "type":
                        View field = editText(find(words[1]));
                        if (field instanceof EditText) ((EditText) field).setText(words.length > 2 ? words[2] : "");
                        else System.out.println("no field " + words[1]);
                        break;
                    case "back":
                        Dialog dialog = topDialog();
                        if (dialog != null) dialog.onBackPressed();
                        else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                        break;
                    case "page":
                        // The page's calls into window.android, which the host's WebView can't run.
                        Matcher call = Pattern.compile("android\\.\\w+\\([^)]*\\)").matcher(PageHost.page(webView()));
                        while (call.find()) System.out.println(call.group());
                        break;
                    case "js":
                        PageHost.call(webView(), words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                        break;
                    case "shot":
                        shot(words[1]);
                        break;
                    case "wait":
                    case "show":
                    case "":
                        break;
                    default:
                        System.out.println("commands: show, tap ID|TEXT, type ID TEXT, back, wait, page, js METHOD [N], shot FILE, quit");
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle(words[0].equals("wait") ? 3000 : 800);
            show();
        }
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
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
                    if (!stack.isEmpty()) stack.peek().pause().stop();
                    stack.push(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException e) {
                    System.out.println("not in the build: " + next.getComponent().getClassName());
                }
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) break;
                Activity caller = stack.peek().get();
                // A screen started for a result hands it back to the one that started it.
                if (callers.remove(caller)) {
                    shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().restart().resume();
                changed = true;
            }
            if (changed) quietSince = System.currentTimeMillis();
            Thread.sleep(20);
        }
    }

    private Dialog topDialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) roots.add(stack.peek().get().getWindow().getDecorView());
        return roots;
    }

    private View find(String target) {
        for (View root : roots()) {
            View found = find(root, target);
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (target.equals(idName(view)) || (view instanceof TextView && target.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first web view on screen. */
    private View webView() {
        for (View root : roots()) {
            View found = webView(root);
            if (found != null) return found;
        }
        throw new IllegalStateException("no web page on screen");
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
        if (stack.isEmpty()) {
            System.out.println("(the app has finished)");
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
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            line.append(view.getClass().getSimpleName());
            if (id != null) line.append(" #").append(id);
            if (!text.isEmpty()) line.append(" \"").append(text.replace('\n', ' ')).append('"');
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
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
        }
        System.out.println("saved " + file);
    }
}
