/*
 * Writes a bitmap as a JPEG into the app's external pictures folder, or its internal files folder
 * when that is unavailable, and reports the written path through lastSavedPath, which callers read
 * after the call.
 */
package app.miteren.cn.pop;

import android.graphics.Bitmap;
import android.os.Environment;

import app.miteren.cn.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera shots as JPEG files in the app's picture folder.
 */
public class ImageSaver {
    /**
     * Path of the file written by the last saveBitmap, or null if it failed.
     */
    public static String lastSavedPath;

    public static void saveBitmap(Bitmap bitmap, String fileName) {
        // Cleared first so any early return leaves null rather than an older path.
        lastSavedPath = null;
        File dir = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = AppUtils.getAppContext().getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90; a false return leaves lastSavedPath null, and the finally block still
            // closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return;
            }
            out.flush();
            lastSavedPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
