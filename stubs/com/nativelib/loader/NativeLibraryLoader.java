/*
 * Stand-in (plain) for a native-library loader library (com.nativelib.loader, unknown artifact;
 * the app uses it as MMKV's LibLoader on KitKat only): loads the library the ordinary way.
 */
package com.nativelib.loader;

import android.content.Context;

public final class NativeLibraryLoader {

    private NativeLibraryLoader() {
    }

    public static void loadLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
