/*
 * Tests of the share screen. Before each test a 50×40 JPEG is written to the cache and its path
 * goes into Constants.path. The tests check the shown image, sharing to Facebook with and without
 * that app installed, and the ad views.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Before
    public void savePicture() throws Exception {
        Constants.path = PickPhotoTest.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"), 50, 40).getPath();
    }

    private static ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsTheSavedPicture() {
        ImageView image = (ImageView) open().findViewById(R.id.ivshareimage);
        // A width of 50 ties the shown bitmap to the file written before the test.
        assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void facebookSharesThePictureOnlyWhenInstalled() {
        ShareActivity activity = open();
        activity.findViewById(R.id.share_facebook).performClick();
        // Without com.facebook.katana installed, a click only shows a toast and starts nothing.
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the package is installed, the click must start a chooser that wraps a share intent
        // bound to that package, whose stream is the file Uri of Constants.path.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.share_facebook).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(Uri.fromFile(new File(Constants.path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void adsShowOnlyAfterTheAdDateIsChecked() {
        // Opened before any MainActivity has been set up, the ad holder stays empty.
        assertEquals(0, ((ViewGroup) open().findViewById(R.id.adView)).getChildCount());

        // After MainActivity has been set up, a newly opened share screen must put an AdView first
        // in the holder.
        Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup holder = (ViewGroup) open().findViewById(R.id.adView);
        assertTrue(holder.getChildAt(0) instanceof AdView);
        // Idling runs the loads that InterstitialAd posts to the main looper; its show() logs
        // under the "InterstitialAd" tag, so two entries mean two shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
