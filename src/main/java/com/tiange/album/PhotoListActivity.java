/*
 * Queries the media store for image file paths once when created and lists them in a three-column
 * grid of square cells. A tap either returns the path as is or, when a Crop came with the intent,
 * centre-cuts and rescales the image and writes a new file under the cache's album folder. The
 * result always holds exactly one PhotoItem. A failed crop shows a toast and leaves the picker
 * open for another choice.
 */
package com.tiange.album;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tiange.album.entity.Crop;
import com.tiange.album.entity.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: the device's images in a grid, newest first. Tapping one returns it (cropped
 * to the {@link Crop} given, as a JPEG in the cache) in the result extra "selectPhotoList".
 * Built in code, so it needs no layout.
 */
public class PhotoListActivity extends AppCompatActivity {

    /**
     * Key shared by createIntent and onCreate; callers that build their own Intent must use it for
     * the crop to apply.
     */
    private static final String EXTRA_CROP = "crop";
    private static final int COLUMNS = 3;

    /**
     * Null when the intent carries no crop, in which case the picked path is returned without any
     * cropping.
     */
    private Crop crop;
    /**
     * Filled once in onCreate before the adapter is set; the adapter reads it by position.
     */
    private final List<String> photos = new ArrayList<>();

    public static Intent createIntent(Context context, Crop crop) {
        return new Intent(context, PhotoListActivity.class).putExtra(EXTRA_CROP, crop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crop = getIntent().getParcelableExtra(EXTRA_CROP);
        loadPhotos();
        // The list is also empty when storage permission is missing or the query returns no
        // cursor, so those cases show the same text.
        if (photos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("No photos");
            setContentView(empty);
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        list.setAdapter(new PhotoAdapter());
        setContentView(list);
    }

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor; a null cursor is allowed and handled by the loop
        // condition.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped, so the grid only
                // shows files present at load time.
                if (path != null && new File(path).isFile()) {
                    photos.add(path);
                }
            }
        } catch (SecurityException e) {
            // No storage permission: the list stays empty.
        }
    }

    private void onPhotoPicked(String path) {
        String result = path;
        if (crop != null) {
            try {
                result = cropPhoto(path);
            } catch (IOException e) {
                // Returning here skips setResult and finish, so the user stays in the grid.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<PhotoItem> selected = new ArrayList<>();
        selected.add(new PhotoItem(result));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", selected));
        finish();
    }

    /**
     * Cuts the centre of the photo to the crop's aspect ratio, scales it to the crop's size and
     * writes it to the cache; returns the new file's path.
     */
    private String cropPhoto(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves both sides at least the crop
        // size; for a 4000x3000 photo and a 500x500 crop it stops at 4 (1000x750), since 8 would
        // give 375 rows. An undecodable file leaves the bounds negative, so the loop never runs
        // and the decode below returns null.
        while (bounds.outWidth / (options.inSampleSize * 2) >= crop.getWidth()
                && bounds.outHeight / (options.inSampleSize * 2) >= crop.getHeight()) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("Not an image: " + path);
        }
        // Tries the full width first and falls back to the full height; a 1000x750 bitmap with a
        // 500x500 crop gives height 1000, too tall, so the cut becomes 750x750.
        float ratio = crop.getWidth() / (float) crop.getHeight();
        int width = source.getWidth();
        int height = Math.round(width / ratio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratio);
        }
        // Centres the cut: in the example above, x is (1000 - 750) / 2 = 125 and y is 0.
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        // The output is always exactly the crop size, so a source smaller than the crop is scaled
        // up.
        Bitmap scaled = Bitmap.createScaledBitmap(cut, crop.getWidth(), crop.getHeight(), true);
        File dir = new File(getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The timestamp gives each crop its own file name, so an earlier result is not
        // overwritten.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Integer division makes each square cell a third of the screen width, rounded down.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the image
            // view.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = photos.get(position);
            ImageView image = (ImageView) holder.itemView;
            image.setContentDescription(path);
            // The cell's side in pixels sets the load size, so the decoded thumbnail matches the
            // cell.
            AlbumImageLoader.load(path, image, image.getLayoutParams().width);
            // The listener is set again on every bind, so a recycled cell returns the path it
            // shows now.
            image.setOnClickListener(v -> onPhotoPicked(path));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
