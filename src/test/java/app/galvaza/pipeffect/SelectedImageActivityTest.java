/*
 * Checks the saved picture-in-picture pixel by pixel: Global is given a blue background and a red
 * foreground, the save button is clicked, and the JPEG at Constants.path is decoded and sampled.
 */
package app.galvaza.pipeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing and JPEG coding produce real pixels that can be read
 * back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SelectedImageActivityTest {
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void saveWritesThePictureInPictureAndOpensShare() {
        Global global = (Global) RuntimeEnvironment.getApplication();
        global.setImage(filled(Color.BLUE));
        global.setBitmap_forground(filled(Color.RED));
        // savePicture writes into external storage, so that directory must exist first.
        Environment.getExternalStorageDirectory().mkdirs();
        SelectedImageActivity activity = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        activity.findViewById(R.id.save).performClick();

        Bitmap saved = BitmapFactory.decodeFile(Constants.path);
        assertEquals(80, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // At 80×60 the foreground fills (20,15)-(60,45): (40,30) lies inside and must be red,
        // (5,5) lies outside and must be blue; the loose bounds allow for JPEG loss.
        int centre = saved.getPixel(40, 30);
        int corner = saved.getPixel(5, 5);
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 50);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 50);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
