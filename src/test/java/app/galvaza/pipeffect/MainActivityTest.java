/*
 * Robolectric tests of the home screen. Each test instance builds its own MainActivity through
 * setup in the field initialisers and drives it through the main looper. The tests check the
 * launcher entry, the two slides and the icons' sizes, the pager's timed turns across a pause and
 * resume, and the exit dialog on back.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void launcherOpensTheHomeScreen() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Idling the main looper lets the pager's pending fragment transactions run before the
        // fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The tags follow FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
        // so position 0 must hold One and position 1 Two.
        assertTrue(fm.findFragmentByTag("android:switcher:" + R.id.container2 + ":0") instanceof One);
        assertTrue(fm.findFragmentByTag("android:switcher:" + R.id.container2 + ":1") instanceof Two);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        for (int id : new int[]{R.id.camera_icon, R.id.gallery_icon}) {
            View icon = activity.findViewById(id);
            // Integer division: on a 480×800 screen each icon must be 160×266.
            assertEquals(metrics.widthPixels / 3, icon.getWidth());
            assertEquals(metrics.heightPixels / 3, icon.getHeight());
        }
    }

    @Test
    public void pagerTurnsEveryFiveSecondsAndCyclesToTheFirstSlide() {
        AutoScrollViewPager pager = (AutoScrollViewPager) activity.findViewById(R.id.container2);
        // Times add up: no turn by 4.8 s, one turn by 5.2 s, and the next 5 s passes the last of
        // the two slides, which goes back to 0 only when cycle is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());

        // While the activity is paused and stopped no turn may happen; after restart and resume
        // the next turn must come within 5 s, moving the pager from slide 0 to 1.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you want to Exit?", shadowOf(dialog).getMessage().toString());
        // Declining closes the dialog and leaves the activity running; the second back press then
        // confirms, and the activity must finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
