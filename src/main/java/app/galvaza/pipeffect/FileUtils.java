package app.galvaza.pipeffect;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns a picked image's Uri into its file.
 */
public class FileUtils {
    /**
     * A file:// Uri gives its path; any other Uri gives the path in the MediaStore _data column
     * of the row it names. A Uri that has no such row ends in an exception.
     */
    public static File getFile(Context context, Uri uri) {
        // A file Uri already holds the path, so it never reaches the content resolver.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            // Column 0 is the only projected column, DATA.
            return new File(cursor.getString(0));
        } finally {
            // Closed in finally, so the cursor is also released when getString throws on an empty
            // result.
            cursor.close();
        }
    }
}
