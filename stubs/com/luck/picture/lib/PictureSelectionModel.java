// Stand-in for PictureSelector 2.2.x: the picker options; forResult opens the system gallery or camera for the request code.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    /** The options of the last picker opened; PictureSelector.obtainMultipleResult applies them to the answer. */
    static PictureSelectionModel last;
    private Fragment fragment;
    private final int mimeType;
    private final boolean camera;
    int maxSelectNum = 9, selectionMode = PictureConfig.MULTIPLE, recordVideoSecond, cropW, cropH, aspectX, aspectY;
    boolean enableCrop, compress;

    PictureSelectionModel(Fragment fragment, int mimeType, boolean camera) {
        this.fragment = fragment;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    boolean isVideo() {
        return mimeType == 2;
    }

    /**
     * The style is ignored in this stub, unlike PictureSelector, which themes its gallery with it.
     */
    public PictureSelectionModel theme(int styleRes) { return this; }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }

    /**
     * Ignored in this stub, unlike PictureSelector, which enforces the minimum count.
     */
    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }

    public PictureSelectionModel previewImage(boolean b) { return this; }

    public PictureSelectionModel previewVideo(boolean b) { return this; }

    public PictureSelectionModel recordVideoSecond(int s) { recordVideoSecond = s; return this; }

    public PictureSelectionModel isCamera(boolean b) { return this; }

    public PictureSelectionModel enableCrop(boolean b) { enableCrop = b; return this; }

    public PictureSelectionModel compress(boolean b) { compress = b; return this; }

    public PictureSelectionModel previewEggs(boolean b) { return this; }

    public PictureSelectionModel hideBottomControls(boolean b) { return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) { return this; }

    public PictureSelectionModel showCropGrid(boolean b) { return this; }

    public PictureSelectionModel cropWH(int w, int h) { cropW = w; cropH = h; return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { aspectX = x; aspectY = y; return this; }

    /** Opens the system picker (or camera); the fragment's onActivityResult gets the answer under requestCode. */
    public void forResult(int requestCode) {
        // Opens the system content picker or camera app in this stub, unlike PictureSelector,
        // which opens its own gallery activity with its preview, crop and compress steps.
        Intent intent;
        if (camera) {
            intent = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (isVideo() && recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(isVideo() ? "video/*" : "image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        last = this;
        Fragment from = fragment;
        fragment = null;
        try {
            from.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(from.requireContext(), "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
