/*
 * Robolectric tests of picking a photo from the home screen and of FileUtils. A ContentProvider
 * registered under the media authority answers queries for PICKED with a file the test writes. The
 * pick helper clicks an icon, returns the picker's result to MainActivity, lets the main looper
 * run the loading, and reads the image Global holds once SelectedImageActivity is started. The
 * tests cover a gallery pick, a cancelled pick, Uri resolution, the camera request and the upright
 * turn of a camera photo.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
    private MainActivity activity;

    /** The device's media provider: its rows give MediaProvider.data, a scan gives a media Uri. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so a test can set it before the resolver reaches the provider; setUp clears it
         * because it outlives each test.
         */
        static File data;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns; with data unset it has no row, so a
            // caller that reads the first row gets an exception.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (data != null) {
                cursor.addRow(new Object[]{data.getPath()});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is called, the answer carries PICKED under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, PICKED);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        MediaProvider.data = null;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Photos and saved pictures are written in external storage, whose directory may not yet
        // exist in the sandbox.
        Environment.getExternalStorageDirectory().mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static File jpeg(File file, int width, int height) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // A blank ARGB bitmap of the given size, written as a quality-90 JPEG; ShareActivityTest
        // uses it too.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Delivers the result of the picker that the icon started, then waits for Glide's answer. */
    private Bitmap pick(int iconId, int resultCode, Intent data) throws InterruptedException {
        activity.findViewById(iconId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Drops the picker's intent from the plain started queue as well, so the read after the
        // result sees only what the result started.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, give background loading
        // time to post back to the main thread; the loop ends early only if the activity finishes,
        // and it is skipped for any result but RESULT_OK.
        for (int i = 0; i < 500 && !activity.isFinishing() && resultCode == Activity.RESULT_OK; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No started activity, as after a cancelled pick, gives null.
        if (next == null) {
            return null;
        }
        assertEquals(SelectedImageActivity.class.getName(), next.getComponent().getClassName());
        return ((Global) activity.getApplication()).getImage();
    }

    @Test
    public void galleryPickOpensThePictureInPicture() throws Exception {
        MediaProvider.data = jpeg(new File(activity.getCacheDir(), "picked.jpg"), 40, 30);
        Bitmap image = pick(R.id.gallery_icon, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        // After a gallery pick the same bitmap serves as both background and foreground, and both
        // must be recorded in the default preferences under "forground" and "background".
        assertEquals(image, ((Global) activity.getApplication()).getBitmap_forground());
        SharedPreferences prefs = activity.getSharedPreferences("app.galvaza.pipeffect.prefs.default", Context.MODE_PRIVATE);
        assertTrue(prefs.contains("forground"));
        assertTrue(prefs.contains("background"));
    }

    @Test
    public void cancelledPickStaysHome() throws Exception {
        // With RESULT_CANCELED the helper does not wait, and no screen may follow.
        assertNull(pick(R.id.gallery_icon, Activity.RESULT_CANCELED, null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fileUtilsResolvesFileAndMediaUris() throws Exception {
        File file = new File("/sdcard/a.jpg");
        assertEquals(file, FileUtils.getFile(activity, Uri.fromFile(file)));
        // Before data is set the media query finds no row, so reading it throws; a Uri whose
        // authority no provider serves must fail as well.
        assertThrows(RuntimeException.class, () -> FileUtils.getFile(activity, PICKED));
        MediaProvider.data = file;
        assertEquals(file, FileUtils.getFile(activity, PICKED));
        assertThrows(RuntimeException.class, () -> FileUtils.getFile(activity, Uri.parse("content://nowhere/1")));
    }

    @Test
    public void cameraAsksForTempJpg() {
        activity.findViewById(R.id.camera_icon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Only the capture action and the request code are checked.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(MainActivity.REQUEST_CAMERA, request.requestCode);
    }

    @Test
    public void photoIsTurnedUprightOnceAndEachPhotoIsNew() throws Exception {
        File temp = jpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 400, 200);
        ExifInterface exif = new ExifInterface(temp.getPath());
        // The orientation tag is written into the file's EXIF data; the expected size, with width
        // and height swapped, shows the photo was turned.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap photo = pick(R.id.camera_icon, Activity.RESULT_OK, null);
        assertEquals(200, photo.getWidth());
        assertEquals(400, photo.getHeight());

        // The file is rewritten with no orientation tag and a fresh activity picks it; an
        // unchanged 300×150 shows that the new file is read and is not turned again.
        jpeg(temp, 300, 150);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        photo = pick(R.id.camera_icon, Activity.RESULT_OK, null);
        assertEquals(300, photo.getWidth());
        assertEquals(150, photo.getHeight());
    }
}
