// Stand-in for PictureSelector 2.2.x: opens pickers and previews from a Fragment and turns a picker's answer into LocalMedia.
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
        if (fragment.getContext() != null) appContext = fragment.getContext().getApplicationContext();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType, true);
    }

    public PictureSelector themeStyle(int styleRes) {
        return this;
    }

    /** Shows the medium at position full screen (a local path or a URL); a tap closes it. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // Shows only the one medium at position in a dialog in this stub, unlike PictureSelector,
        // which opens a preview activity that pages through all of medias.
        if (medias == null || position < 0 || position >= medias.size()) return;
        Context context = fragment.requireContext();
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        LocalMedia m = medias.get(position);
        Glide.with(context).load(m.getCompressPath() != null ? m.getCompressPath() : m.getPath()).into(image);
        dialog.show();
    }

    /**
     * The chosen media of a picker's answer: a ready list under PictureConfig.EXTRA_RESULT_SELECTION, or the
     * returned URIs (copied to local files when they are content URIs), or a camera thumbnail. Images get a
     * compressed copy and a cropped copy when the picker asked for them.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        // PictureSelector itself reads only this list, giving an empty one without it; the URI and
        // thumbnail fallbacks below serve the system picker and camera that this stub opens.
        Serializable ready = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (ready instanceof List) {
            for (Object o : (List<?>) ready) if (o instanceof LocalMedia) result.add((LocalMedia) o);
            return result;
        }
        PictureSelectionModel options = PictureSelectionModel.last;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        Bundle extras = data.getExtras();
        // A camera intent without an output URI returns just a small thumbnail bitmap under
        // "data", so a photo taken through this stub is far smaller than one PictureSelector
        // saves.
        if (uris.isEmpty() && extras != null && extras.get("data") instanceof Bitmap) {
            File f = write((Bitmap) extras.get("data"));
            if (f != null) uris.add(Uri.fromFile(f));
        }
        for (Uri uri : uris) {
            if (options != null && result.size() >= options.maxSelectNum) break;
            File file = toFile(uri);
            if (file == null) continue;
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null) type = options != null && options.isVideo() ? "video/mp4" : "image/jpeg";
            LocalMedia m = new LocalMedia(file.getPath(), type);
            if (options != null && type.startsWith("image/")) {
                if (options.compress) m.setCompressPath(reencode(file, options, false));
                if (options.enableCrop) m.setCutPath(reencode(file, options, true));
            }
            result.add(m);
        }
        return result;
    }

    private static File toFile(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath() == null ? null : new File(uri.getPath());
        if (appContext == null) return null;
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File out = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + "_" + name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /** A JPEG copy of the image, centre-cropped to the asked size or aspect ratio when crop is set; the original path when it can't be decoded. */
    private static String reencode(File src, PictureSelectionModel o, boolean crop) {
        Bitmap b = BitmapFactory.decodeFile(src.getPath());
        if (b == null) return src.getPath();
        // Cropping in this stub is an automatic centre crop with no screen for the user, unlike
        // PictureSelector's interactive crop step.
        if (crop) {
            float ratio = o.cropW > 0 && o.cropH > 0 ? (float) o.cropW / o.cropH
                    : o.aspectX > 0 && o.aspectY > 0 ? (float) o.aspectX / o.aspectY : (float) b.getWidth() / b.getHeight();
            int w = Math.min(b.getWidth(), Math.round(b.getHeight() * ratio)), h = Math.min(b.getHeight(), Math.round(w / ratio));
            b = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, Math.max(w, 1), Math.max(h, 1));
            if (o.cropW > 0 && o.cropH > 0) b = Bitmap.createScaledBitmap(b, o.cropW, o.cropH, true);
        }
        File f = write(b);
        return f == null ? src.getPath() : f.getPath();
    }

    private static File write(Bitmap bitmap) {
        if (appContext == null || bitmap == null) return null;
        File out = new File(appContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
