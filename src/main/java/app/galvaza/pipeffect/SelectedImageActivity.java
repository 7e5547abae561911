/*
 * Composes and saves the picture-in-picture from the two bitmaps held in Global. onCreate shows
 * both bitmaps and wires the save button. A click first draws the background and then the scaled
 * foreground onto a new bitmap, writes it as a JPEG, and only then records the path and starts the
 * next screen.
 */
package app.galvaza.pipeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked photo as the background with the foreground at half its size, centred over
 * it. Save writes that picture as a JPEG, puts its path in Constants.path and opens ShareActivity.
 */
public class SelectedImageActivity extends AppCompatActivity {
    Global mGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        // The cast needs the app's Application class to be Global; any other class throws
        // ClassCastException here.
        mGlobal = (Global) getApplication();
        ((ImageView) findViewById(R.id.background)).setImageBitmap(mGlobal.getImage());
        ((ImageView) findViewById(R.id.foreground)).setImageBitmap(mGlobal.getBitmap_forground());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The path is stored before ShareActivity starts, so the new screen can find
                    // it; on an IOException neither happens, the old path stays and the screen
                    // does not change.
                    Constants.path = savePicture().getAbsolutePath();
                    startActivity(new Intent(SelectedImageActivity.this, ShareActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private File savePicture() throws IOException {
        Bitmap background = mGlobal.getImage();
        int w = background.getWidth();
        int h = background.getHeight();
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawBitmap(background, 0, 0, null);
        // The foreground is stretched into the middle half of each axis, whatever its own shape:
        // for an 80×60 background the rect is (20,15)-(60,45).
        canvas.drawBitmap(mGlobal.getBitmap_forground(), null, new Rect(w / 4, h / 4, w - w / 4, h - h / 4), null);
        // The millisecond stamp gives each save its own file in the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "pipeffect_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closing in finally releases the stream even when compress throws.
            out.close();
        }
        return file;
    }
}
