// Stand-in for Unicorn File Picker: opens the system file picker; the calling Fragment's onActivityResult gets the chosen files' local paths (extra "filePaths").
package abhishekti7.unicorn.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class UnicornFilePicker {
    private final Fragment fragment;

    private UnicornFilePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static UnicornFilePicker from(Fragment fragment) {
        return new UnicornFilePicker(fragment);
    }

    public ConfigBuilder addConfigBuilder() {
        return new ConfigBuilder(fragment);
    }

    public static final class ConfigBuilder {
        private final Fragment fragment;
        private boolean multiple;
        private String[] filters;

        ConfigBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public ConfigBuilder selectMultipleFiles(boolean multiple) { this.multiple = multiple; return this; }

        /**
         * The path is ignored in this stub, which opens the system picker; the library's own file
         * browser starts in this directory.
         */
        public ConfigBuilder setRootDirectory(String path) { return this; }

        /**
         * This is ignored here; the library uses it to show or hide hidden files in its list.
         */
        public ConfigBuilder showHiddenFiles(boolean show) { return this; }

        /** File extensions to offer, given to the system picker as MIME types. */
        public ConfigBuilder setFilters(String[] extensions) { filters = extensions; return this; }

        /**
         * This and theme are ignored, since the system picker draws its own screen; the library
         * applies them to its file list.
         */
        public ConfigBuilder addItemDivider(boolean divider) { return this; }

        public ConfigBuilder theme(int styleRes) { return this; }

        public ConfigBuilder build() { return this; }

        public void forResult(int requestCode) {
            // The library matches extensions itself, but here extensions with no known MIME type
            // are dropped, and if none map, every file type is offered.
            List<String> types = new ArrayList<>();
            for (int i = 0; filters != null && i < filters.length; i++) {
                String t = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filters[i].toLowerCase());
                if (t != null && !types.contains(t)) types.add(t);
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            if (!types.isEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            PickerFragment picker = new PickerFragment();
            Bundle args = new Bundle();
            args.putParcelable("intent", intent);
            args.putInt("requestCode", requestCode);
            picker.setArguments(args);
            fragment.getChildFragmentManager().beginTransaction().add(picker, "UnicornFilePicker").commitNow();
        }
    }

    /** A fragment without a view that runs the system picker and answers its parent Fragment. */
    public static class PickerFragment extends Fragment {
        private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) launcher.launch(requireArguments().getParcelable("intent"));
        }

        @SuppressWarnings("deprecation")
        private void onResult(ActivityResult result) {
            Intent data = result.getData();
            Intent answer = null;
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) add(paths, clip.getItemAt(i).getUri());
                else add(paths, data.getData());
                answer = new Intent().putStringArrayListExtra("filePaths", paths);
            }
            Fragment parent = getParentFragment();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (parent != null) parent.onActivityResult(requireArguments().getInt("requestCode"), result.getResultCode(), answer);
        }

        /** The local path of a chosen file: a file URI's own path, a content URI's bytes copied into the cache. */
        private void add(List<String> paths, Uri uri) {
            // This stub copies content URIs into a fresh cache folder, so the path names a copy,
            // unlike the library's browser, which returns a file's own path.
            if (uri == null) return;
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                return;
            }
            Context context = requireContext();
            String name = "file";
            try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
            } catch (RuntimeException ignored) {
            }
            File dir = new File(context.getCacheDir(), "picked_" + System.nanoTime());
            File out = new File(dir, new File(name).getName());
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null || !dir.mkdirs()) return;
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
                paths.add(out.getPath());
            } catch (Exception ignored) {
            }
        }
    }
}
