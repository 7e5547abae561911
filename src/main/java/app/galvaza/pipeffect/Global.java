package app.galvaza.pipeffect;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the picked photo between screens: the image is the background of the picture-in-picture,
 * the foreground is drawn smaller over it.
 */
public class Global extends Application {
    /**
     * Held by the Application, so the bitmaps outlive the activity that set them. Both are null
     * until set.
     */
    private Bitmap image;
    private Bitmap bitmap_forground;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getBitmap_forground() {
        return bitmap_forground;
    }

    public void setBitmap_forground(Bitmap bitmap_forground) {
        this.bitmap_forground = bitmap_forground;
    }
}
