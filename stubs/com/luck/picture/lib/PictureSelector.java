// Stand-in for the PictureSelector 2.2-era API, written from this app's calls: the system picker stands in for the gallery and camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.teldetia.property.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The static result call has no context: both are kept from the last pick. */
    private static Context appContext;
    static PictureSelectionModel selection;

    private final WeakReference<Activity> activity;
    private int themeStyle = R.style.picture_default_style;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity.get();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelector themeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
        return this;
    }

    /** Shows the images (URLs or files) in {@link PictureExternalPreviewActivity}, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        Activity from = getActivity();
        from.startActivity(new Intent(from, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, themeStyle)
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position)
                .putStringArrayListExtra(PictureExternalPreviewActivity.EXTRA_PATHS, paths));
    }

    /**
     * Copies each picked URI into the cache dir (path); when compression was asked for, every item gets
     * a compress path: a JPEG re-encode above minimumCompressSize KB, else the copy itself.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Results are rebuilt from the returned URIs by copying each one into the cache dir,
        // unlike the library, which returns the LocalMedia list its own activity put in the
        // intent.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        if (data.getData() != null) uris.add(data.getData());
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            Uri uri = clip.getItemAt(i).getUri();
            if (!uris.contains(uri)) uris.add(uri);
        }
        ContentResolver resolver = appContext.getContentResolver();
        File dir = PictureFileUtils.getCacheDir(appContext);
        // The system picker does not cap how many images are chosen, so picks beyond maxSelectNum
        // are dropped here without notice, whereas the library's own gallery stops the user at
        // that count.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), selection.maxSelectNum))) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + result.size() + "."
                    + (ext == null ? "jpg" : ext));
            try {
                result.add(pick(resolver, uri, file));
            } catch (IOException e) {
                // An unreadable pick is left out.
            }
        }
        return result;
    }

    private static LocalMedia pick(ContentResolver resolver, Uri uri, File file) throws IOException {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType(selection.mimeType);
        if (selection.compress) {
            media.setCompressed(true);
            media.setCompressPath(file.length() > selection.minimumCompressSize * 1024L
                    ? compress(file) : file.getPath());
        }
        return media;
    }

    private static String compress(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return file.getPath();
        File out = new File(file.getParent(), "CMP_" + file.getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        bitmap.recycle();
        return out.getPath();
    }
}
