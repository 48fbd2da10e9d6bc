/*
 * Returns the primary external storage directory only while its state is MEDIA_MOUNTED, and null
 * otherwise, so callers must check for null.
 */
package app.game;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File getExternalStorageDir() {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory()
                : null;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }


}
