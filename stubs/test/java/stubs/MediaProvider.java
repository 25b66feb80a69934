// Stand-in for the device's media provider (authority "media"), which Robolectric lacks. It
// answers MediaStore.Images queries from the image files under external storage: each folder is a
// bucket, and "bucket_id = ?" picks one. Register it with Robolectric.setupContentProvider.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), images);
        for (File image : images) {
            File folder = image.getParentFile();
            String bucketId = String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode());
            // The selection text and sortOrder are ignored, and only selectionArgs[0] is matched
            // against the bucket id. Rows come in sorted file-path order. Android's media provider
            // applies both as SQL.
            if (selectionArgs != null && !bucketId.equals(selectionArgs[0])) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = bucketId; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = folder.getName(); break;
                    case MediaStore.Images.Media.DATA: row[i] = image.getAbsolutePath(); break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    // Hidden folders are not scanned, as on a device.
    private static void collect(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) collect(file, images);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) images.add(file);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null, where Android's media provider inserts the row and
        // returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
