/*
 * Returns a path for a Uri. A Uri whose scheme is not content gives its own path. A content Uri is
 * copied in 8192-byte chunks to a new file in the cache directory, and that file's path is
 * returned, or null if the copy fails.
 */
package lib.app.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri into a file path; content the app cannot open as a file is copied into its cache.
 */
public class FileUtils {

    public static String getFilePath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The file name joins the current milliseconds and the Uri's last segment, as
        // pick_<millis>_<segment>, so picks made at different times get different files.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtils.e("copy " + uri, e);
            // After an IOException, the caller gets null instead of a path and must check for it.
            return null;
        }
        return file.getPath();
    }
}
