package com.tiange.kid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tg.live.base.BaseDialogFragment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Youth (kid) mode. Kid mode is switched on and off per signed-in user with a 4-digit password,
 * and kept in the shared preferences "tiange_kid" (kid_mode_&lt;uid&gt;, kid_password_&lt;uid&gt;
 * as a SHA-256 digest), so it survives restarts. While it is on, the app shows KidFragment in place
 * of its restricted pages.
 *
 * <p>Callers reach it as {@code KidManager.INSTANCE}, {@code KidManager.instance},
 * {@code KidManager.Companion} or statically: the three fields are the one instance, and every
 * method is static, so all forms meet here.
 *
 * <ul>
 * <li>{@link #setPrimaryColor}, {@link #setButtonDrawable}: the colour and button background the
 * kid pages use, set once at start.</li>
 * <li>{@link #start}: the signed-in user (called at each sign-in).</li>
 * <li>{@link #init}: the home screen. Once a day per user, outside kid mode, a reminder about kid
 * mode is shown; when it is closed the listener's onDismiss runs.</li>
 * <li>{@link #setKidModeListener}: told on the main thread whenever kid mode is switched.</li>
 * <li>{@link #openKidSetting}: the switch (a dialog asking for the password).</li>
 * <li>{@link #logout}: no user is signed in any more, so kid mode reads as off.</li>
 * </ul>
 */
public final class KidManager {

    public static final KidManager INSTANCE = new KidManager();
    public static final KidManager instance = INSTANCE;
    public static final KidManager Companion = INSTANCE;

    private static final String PREFS = "tiange_kid";
    private static final String KEY_MODE = "kid_mode_";
    private static final String KEY_PASSWORD = "kid_password_";
    private static final String KEY_PROMPT_DAY = "kid_prompt_day_";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static int primaryColor;
    private static int buttonDrawable;
    private static String uid = "";
    private static String appName = "";
    private static String contactEmail = "";
    private static Function1<? super Boolean, Unit> kidModeListener;

    private KidManager() {
    }

    /** Colour resource of the kid pages' accents. */
    public static synchronized void setPrimaryColor(int colorRes) {
        primaryColor = colorRes;
    }

    public static synchronized int getPrimaryColor() {
        return primaryColor;
    }

    /** Drawable resource of the kid pages' buttons. */
    public static synchronized void setButtonDrawable(int drawableRes) {
        buttonDrawable = drawableRes;
    }

    public static synchronized int getButtonDrawable() {
        return buttonDrawable;
    }

    /**
     * A user signed in. type is the host's product type, appName and email are shown on the kid
     * pages (the email for a forgotten password).
     */
    public static synchronized void start(int type, String appName, String uid, String email,
                                          Class<?> youthPage) {
        KidManager.uid = uid == null ? "" : uid;
        KidManager.appName = appName == null ? "" : appName;
        KidManager.contactEmail = email == null ? "" : email;
    }

    public static synchronized String getAppName() {
        return appName;
    }

    public static synchronized String getContactEmail() {
        return contactEmail;
    }

    /** The signed-in user left: kid mode reads as off until the next start. */
    public static synchronized void logout(Context context) {
        remember(context);
        uid = "";
    }

    public static synchronized boolean isKidMode() {
        SharedPreferences prefs = prefs();
        return prefs != null && !uid.isEmpty() && prefs.getBoolean(KEY_MODE + uid, false);
    }

    public static synchronized void setKidModeListener(Function1<? super Boolean, Unit> listener) {
        kidModeListener = listener;
    }

    /**
     * The home screen is up. Shows the daily reminder (not in kid mode, once a day per user) and
     * runs listener.onDismiss when it closes; without a reminder the listener is not called.
     */
    public static void init(FragmentActivity activity, FragmentManager fragmentManager,
                            BaseDialogFragment.Listener listener) {
        if (activity == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences prefs;
        String key;
        synchronized (KidManager.class) {
            remember(activity);
            prefs = prefs();
            key = KEY_PROMPT_DAY + uid;
            if (prefs == null || isKidMode() || today.equals(prefs.getString(key, ""))) {
                return;
            }
            prefs.edit().putString(key, today).apply();
        }
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Kid mode")
                .setMessage("To protect young users, this app has a kid mode. In kid mode only the"
                        + " home and Me pages are open. You can turn it on in Settings at any time.")
                .setPositiveButton("Turn on kid mode", (d, which) -> openKidSetting(activity))
                .setNegativeButton("I know", null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }

    /** The kid-mode switch: asks for a new password to turn it on, the password to turn it off. */
    public static void openKidSetting(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        remember(activity);
        final boolean on = isKidMode();
        final EditText password = new EditText(activity);
        password.setId(android.R.id.edit);
        password.setHint("4-digit password");
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        new AlertDialog.Builder(activity)
                .setTitle("Kid mode")
                .setMessage(on
                        ? "Kid mode is on. Enter its password to turn it off."
                        : "Kid mode is off. Set a 4-digit password to turn it on; the same password"
                        + " turns it off.")
                .setView(password)
                .setPositiveButton(on ? "Turn off" : "Turn on", (d, which) -> {
                    String text = password.getText().toString();
                    String message = on ? turnOff(text) : turnOn(text);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static String turnOn(String password) {
        if (!password.matches("\\d{4}")) {
            return "Enter 4 digits";
        }
        synchronized (KidManager.class) {
            SharedPreferences prefs = prefs();
            if (prefs == null || uid.isEmpty()) {
                return "Sign in first";
            }
            prefs.edit().putBoolean(KEY_MODE + uid, true)
                    .putString(KEY_PASSWORD + uid, digest(password)).apply();
        }
        notifyKidMode(true);
        return "Kid mode is on";
    }

    private static String turnOff(String password) {
        synchronized (KidManager.class) {
            SharedPreferences prefs = prefs();
            if (prefs == null || uid.isEmpty()) {
                return "Sign in first";
            }
            if (!digest(password).equals(prefs.getString(KEY_PASSWORD + uid, null))) {
                return "Wrong password";
            }
            prefs.edit().putBoolean(KEY_MODE + uid, false).remove(KEY_PASSWORD + uid).apply();
        }
        notifyKidMode(false);
        return "Kid mode is off";
    }

    private static void notifyKidMode(boolean on) {
        Function1<? super Boolean, Unit> listener;
        synchronized (KidManager.class) {
            listener = kidModeListener;
        }
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.invoke(on);
        } else {
            MAIN.post(() -> listener.invoke(on));
        }
    }

    private static synchronized void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    /** The preferences, through the last context seen or else the running application. */
    private static synchronized SharedPreferences prefs() {
        if (appContext == null) {
            appContext = currentApplication();
        }
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
