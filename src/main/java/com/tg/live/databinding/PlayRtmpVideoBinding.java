/*
 * Holds typed references to the eighteen id-bearing views of the RTMP player layout, found once at
 * construction. The public constructor has mapBindings collect the views into a 19-slot array,
 * using the slot numbers in viewIdMap. The private constructor then casts each slot into its final
 * field and calls bindRoot last. Slot 0 is not keyed here, and no field reads it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.misheng.live.R;
import com.tg.live.ui.view.PhotoView;
import com.tiange.rtmpplay.media.IjkVideoView;

/**
 * Binding of {@code layout/play_rtmp_video}. The player area of RtmpVideoFra: three anchors, each
 * with a main, left and right video view.
 */
public class PlayRtmpVideoBinding extends BasicBinding {

    /**
     * Maps each layout id to its slot in the bindings array. Slots run from 1 to 18, so a new id
     * needs a fresh slot number, and the 19 passed to mapBindings must grow to match.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.live_background, 1);
        viewIdMap.put(R.id.video_container, 2);
        viewIdMap.put(R.id.main_video, 3);
        viewIdMap.put(R.id.main_video_left, 4);
        viewIdMap.put(R.id.main_video_right, 5);
        viewIdMap.put(R.id.second_anchor_view, 6);
        viewIdMap.put(R.id.second_video, 7);
        viewIdMap.put(R.id.second_video_left, 8);
        viewIdMap.put(R.id.second_video_right, 9);
        viewIdMap.put(R.id.third_anchor_view, 10);
        viewIdMap.put(R.id.third_video, 11);
        viewIdMap.put(R.id.third_video_left, 12);
        viewIdMap.put(R.id.third_video_right, 13);
        viewIdMap.put(R.id.anchor_photo, 14);
        viewIdMap.put(R.id.pc_anchor_cover, 15);
        viewIdMap.put(R.id.loading_text, 16);
        viewIdMap.put(R.id.mobile_anchor_entry, 17);
        viewIdMap.put(R.id.mobile_anchor_count, 18);
    }

    public final ImageView liveBackground;
    public final FrameLayout videoContainer;
    public final IjkVideoView mainVideo;
    public final IjkVideoView mainVideoLeft;
    public final IjkVideoView mainVideoRight;
    public final FrameLayout secondAnchorView;
    public final IjkVideoView secondVideo;
    public final IjkVideoView secondVideoLeft;
    public final IjkVideoView secondVideoRight;
    public final FrameLayout thirdAnchorView;
    public final IjkVideoView thirdVideo;
    public final IjkVideoView thirdVideoLeft;
    public final IjkVideoView thirdVideoRight;
    public final PhotoView anchorPhoto;
    public final ImageView pcAnchorCover;
    public final TextView loadingText;
    public final LinearLayout mobileAnchorEntry;
    public final TextView mobileAnchorCount;

    public PlayRtmpVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the array length: the highest slot, 18, plus one for slot 0. A smaller length
        // would put index 18, read in the private constructor, out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewIdMap));
    }

    private PlayRtmpVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means nothing here is an observed field.
        super(bindingComponent, root, 0);
        // Each cast assumes the layout's view at that id has this type; a mismatch throws
        // ClassCastException while the binding is built. The slot numbers here must match
        // viewIdMap exactly.
        this.liveBackground = (ImageView) bindings[1];
        this.videoContainer = (FrameLayout) bindings[2];
        this.mainVideo = (IjkVideoView) bindings[3];
        this.mainVideoLeft = (IjkVideoView) bindings[4];
        this.mainVideoRight = (IjkVideoView) bindings[5];
        this.secondAnchorView = (FrameLayout) bindings[6];
        this.secondVideo = (IjkVideoView) bindings[7];
        this.secondVideoLeft = (IjkVideoView) bindings[8];
        this.secondVideoRight = (IjkVideoView) bindings[9];
        this.thirdAnchorView = (FrameLayout) bindings[10];
        this.thirdVideo = (IjkVideoView) bindings[11];
        this.thirdVideoLeft = (IjkVideoView) bindings[12];
        this.thirdVideoRight = (IjkVideoView) bindings[13];
        this.anchorPhoto = (PhotoView) bindings[14];
        this.pcAnchorCover = (ImageView) bindings[15];
        this.loadingText = (TextView) bindings[16];
        this.mobileAnchorEntry = (LinearLayout) bindings[17];
        this.mobileAnchorCount = (TextView) bindings[18];
        // Runs last, once every field above is assigned.
        bindRoot(root);
    }
}
