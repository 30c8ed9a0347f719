/*
 * Renders a view off-screen at full screen size, saves it as a PNG in the app's end_live directory
 * on a background thread, and hands the file path to the single registered callback on the main
 * thread. The captured bitmap stays in a shared field until releaseView recycles it along with the
 * view's drawing cache, so release must come after the save callback. Other helpers recycle
 * bitmaps held by ImageViews.
 */
package com.tg.live.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.config.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotHelper {

    private static ScreenshotHelper instance;

    private SaveCallback callback;
    private Bitmap screenshot;

    private ScreenshotHelper() {
    }

    public static ScreenshotHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenshotHelper.class) {
                if (instance == null) {
                    instance = new ScreenshotHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Measures the view at exactly the screen width and height and lays it out at the origin, so a
     * detached inflated view has a size before its drawing cache is read.
     */
    public synchronized void captureView(View view) {
        if (view == null) {
            return;
        }
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        view.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(AppState.application.getApplicationContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(AppState.application.getApplicationContext()), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        try {
            screenshot = view.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The save runs even when no bitmap was captured; the callback then gets a null path.
        new SaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, screenshot);
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are dropped and captureView
     * supplies the size.
     */
    public synchronized View inflateView(int layoutID) {
        return LayoutInflater.from(AppState.application.getApplicationContext()).inflate(layoutID, null);
    }

    public void releaseView(View view) {
        if (view != null) {
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }

        // Recycling while the save task is still compressing makes compress throw
        // IllegalStateException, which the task catches and reports as a null path.
        recycleBitmap(screenshot);
    }

    public void recycleImage(ImageView iv) {
        if (iv != null) {
            // The drawable must be a BitmapDrawable; any other type throws ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
            if (bd != null) {
                recycleBitmap(bd.getBitmap());
            }
        }
    }

    public void recycleBackground(ImageView view) {
        if (view != null) {
            BitmapDrawable bd = (BitmapDrawable) view.getBackground();
            if (bd != null) {
                recycleBitmap(bd.getBitmap());
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    public interface SaveCallback {

        void onSaved(String path);
    }

    private class SaveTask extends AsyncTask<Bitmap, Integer, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            return compressBitmap(params);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverResult(s);
        }

        /**
         * Returns the saved file's absolute path, or null when there is no bitmap or writing
         * fails.
         */
        protected String compressBitmap(Bitmap... params) {
            String path = null;
            if (params != null && params[0] != null) {
                try {
                    File folder = FileUtil.createFile(FileUtil.getDirectory(AppState.application.getApplicationContext(), "end_live"), "IMG_", ".png");
                    FileOutputStream fos = new FileOutputStream(folder);
                    params[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    path = folder.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            return path;
        }

        /**
         * Runs on the main thread through onPostExecute and reads callback only now, so a callback
         * set after the capture still gets the result.
         */
        protected void deliverResult(String path) {
            super.onPostExecute(path);
            if (callback != null) {
                callback.onSaved(path);
            }
        }
    }
}
