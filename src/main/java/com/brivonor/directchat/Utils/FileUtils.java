package com.brivonor.directchat.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.brivonor.directchat.AppContext;
import com.brivonor.directchat.base.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Attachments are copied into the app's own storage, one folder per file type.
 */
public class FileUtils {

    public static final String THUMB_DIR = rootDir() + File.separator + ".thumbs";

    public enum FileType {
        Document, Audio
    }

    /**
     * The file path for a file Uri; for a content Uri its display name, which keeps the extension.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * A new, unused path in the type's folder, for example ".../DirectChat/Document/DOC_1700000000000.pdf".
     */
    public static String createFileName(String type, String extension) {
        File dir = new File(rootDir(), type);
        dir.mkdirs();
        String prefix = type.substring(0, Math.min(3, type.length())).toUpperCase() + "_";
        File file = new File(dir, prefix + System.currentTimeMillis() + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, prefix + System.currentTimeMillis() + "_" + i + extension);
        }
        return file.getAbsolutePath();
    }

    private static File rootDir() {
        return new File(AppContext.getInstance().getContext().getFilesDir(), "DirectChat");
    }

    /**
     * The extension with its dot, as written ("report.PDF" gives ".PDF"); "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Copies the stream into the file and closes the stream.
     */
    public static void writeFile(String path, InputStream inputStream) {
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(path)) {
            BaseFragment.copyStream(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
