/*
 * Runs the start screen: it turns ads on or off by comparing a date resource with today, shows a
 * two-page auto-scrolling pager, and lets the user take a photo or pick one from the gallery. Both
 * choices come back through onActivityResult, where Glide loads a bounded bitmap. Its callback
 * puts that bitmap in the Global application object and saves it as Base64 PNG under two keys in a
 * private preference file, then opens SelectedImageActivity and finishes. The "bool" flag written
 * here in default preferences decides whether loadads runs, and ShareActivity reads the same flag.
 * Back goes to an exit dialog.
 */
package app.galvaza.pipeffect;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends ActionBarActivity {
    private Uri imageUri;
    ImageView ivcam,ivgal;
    public AutoScrollViewPager vpPager;
    private RelativeLayout top_holder;
    Global mGlobal;
    MyAdapter mAdapter;
    /**
     * Written by MyAdapter.getItem with the page number (1 or 2) of the fragment it last created,
     * which need not be the page on screen. It is static so the static nested adapter can write
     * it.
     */
    static int positionVP=0;
    private RelativeLayout bottom_holder;
    private boolean click_status = true;
    /**
     * onActivityResult uses these codes to choose between the camera branch and the gallery
     * branch.
     */
    protected static final int REQUEST_CAMERA = 111;
    protected static final int SELECT_FILE = 222;
    /**
     * mPref is the private file that holds the Base64 images; preferences is the default file that
     * holds the "bool" ad flag.
     */
    SharedPreferences mPref,preferences;
    InterstitialAd interstitialAds;
    /**
     * Builds a new interstitial on each call, requests a child-directed ad, and shows it from
     * onAdLoaded, so it appears without any user action. loadAd returns before the ad arrives, so
     * the listener set just after it still gets the callback. A failed load only calls super, and
     * the screen stays as it is.
     */
    public void loadads(){
        //declare the variables to be used
        interstitialAds = new InterstitialAd(getApplicationContext());
        //give your admob ads id
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest =new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(interstitialAds.isLoaded()){
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A malformed ad_date throws ParseException, which the catch below handles. In that case
        // "bool" is not written, so it keeps the value stored on an earlier launch, or reads as
        // false at the check further down.
        try {
/******get date ,hide banner ads****/
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String addate = getResources().getString(R.string.ad_date);
            Date adDate = sdf.parse(addate);
            Calendar currentdate = Calendar.getInstance();
            SimpleDateFormat dateformat1 = new SimpleDateFormat("dd/MM/yyyy");
            // Today is formatted and parsed back, so its time of day becomes midnight and the
            // comparison is by day only. For example, an ad_date equal to today gives compareTo 0
            // and turns ads on that same day, while a later ad_date gives a positive result and
            // stores false.
            String todayText = dateformat1.format(currentdate.getTime());
            Date today = sdf.parse(todayText);
            if(adDate.compareTo(today)<=0){
                SharedPreferences.Editor edit = preferences.edit();
                // apply writes to disk in the background but updates the in-memory values at once,
                // so the getBoolean check at the end of onCreate already sees this value.
                edit.putBoolean("bool", true);
                edit.apply();
            }else {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("bool", false);
                edit.apply();
            }
        }catch (Exception es){
            es.printStackTrace();
        }
        mPref = getSharedPreferences("app.galvaza.pipeffect.prefs.default", Context.MODE_PRIVATE);
        top_holder = (RelativeLayout) findViewById(R.id.top_holder);
        bottom_holder = (RelativeLayout) findViewById(R.id.bottom_holder);
        ivcam = (ImageView) findViewById(R.id.camera_icon);
        ivgal = (ImageView) findViewById(R.id.gallery_icon);
        vpPager = (AutoScrollViewPager) findViewById(R.id.container2);
        mGlobal = ((Global) getApplication());
        mAdapter = new MyAdapter(getSupportFragmentManager());
        vpPager.setAdapter(mAdapter);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Each icon gets a third of the screen in both directions. On a 1080x1920 screen that is
        // 360 wide by 640 high. Both icons share one LayoutParams object, so they get the same
        // size.
        int mheight = Math.round(displayMetrics.heightPixels);
        int mwidth = Math.round(displayMetrics.widthPixels);
        int height = mheight / 3;
        int width = mwidth / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        ivcam.setLayoutParams(layoutParams);
        ivgal.setLayoutParams(layoutParams);
        // Auto-scroll starts here and again in onStart, with 5000 ms between page changes.
        vpPager.startAutoScroll();
        vpPager.setInterval(5000);
        vpPager.setCycle(true);
        ivcam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the camera app to write the full image to temp.jpg at the root of external
                // storage. The camera branch of onActivityResult looks the file up by this same
                // name, so the two names must match.
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(mIntent, REQUEST_CAMERA);

            }
        });
        ivgal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image's content Uri comes back in the SELECT_FILE branch.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

            }
        });
        // The flag was just set above from the date. If it was never written it reads as false, so
        // no interstitial is loaded.
        if(preferences.getBoolean("bool",false)){
            loadads();
        }
    }

    /**
     * Serves a fixed two pages: position 0 gives One.init(1) and position 1 gives Two.init(2). Any
     * other position also gives Two.init(2).
     */
    public static class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch(position){

                case 0:
                    positionVP = 1;
                    return One.init(1);

                case 1:
                    positionVP = 2;
                    return Two.init(2);
                default:
                    positionVP = 2;
                    return Two.init(2);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves the user on this
        // screen with nothing changed. Intent i is built once here and used by whichever callback
        // runs.
        if (resultCode == RESULT_OK) {
            final Intent i = new Intent(this, SelectedImageActivity.class);
            if (requestCode == REQUEST_CAMERA) {
                // Searches the external storage root for temp.jpg. If the file is not there, f
                // stays the directory itself. If listFiles returns null, the for-each throws
                // NullPointerException, which the outer catch handles.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    for (File temp : f.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            f = temp;
                            break;
                        }
                    }
                    // Turns the Exif orientation into degrees. Glide's Downsampler already turns
                    // the loaded bitmap by it, so it is not applied again below. Unknown tags, a
                    // missing tag or a failed Exif read all give 0.
                    int meta_data = 0;
                    try {
                        ExifInterface ei = new ExifInterface(f.getAbsolutePath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);

                        switch(orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                meta_data = 90;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                meta_data = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                meta_data = 270;
                                break;

                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                meta_data = 0;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Glide loads at most 512x512, upright, and calls back on the main thread.
                    // Leaving the screen only happens in the callback, so a failed load keeps the
                    // user here. temp.jpg is rewritten by each photo, so Glide's caches, which
                    // are keyed by the path, are skipped.
                    Glide.with(this).load(f).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>(512, 512) { // Width and height
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            Matrix matrix = new Matrix();
                            // Glide has already turned the bitmap upright, so the matrix stays
                            // unrotated and this gives an upright copy.
                            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            // The same Bitmap b goes into both Global slots and both preference
                            // keys. commit is synchronous, so both strings are on disk before
                            // startActivity runs. finish then removes this screen from the back
                            // stack.
                            mGlobal.setImage(b);
                            mGlobal.setBitmap_forground(b);
                            saveForgroundBitmap(b);
                            saveBackgroundBitmap(b);
                            startActivity(i);
                            finish();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (requestCode == SELECT_FILE) {
                // data is read outside the try, so the catch covers only the FileUtils and Glide
                // steps.
                Uri selectedImageUri = data.getData();
                File file = null;
                try {
                    file = FileUtils.getFile(this, selectedImageUri);
                    // This load keeps Glide's default caching, unlike the camera branch. It uses
                    // the same 512x512 target bound. The preference saves run in the reverse order
                    // of the camera branch, but they write separate keys.
                    Glide.with(this).load(file).asBitmap().into(new SimpleTarget<Bitmap>(512, 512) { // Width and height
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            mGlobal.setBitmap_forground(bitmap);
                            mGlobal.setImage(bitmap);
                            saveBackgroundBitmap(bitmap);
                            saveForgroundBitmap(bitmap);
                            startActivity(i);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. vpPager is already set in onCreate, which
        // always runs before onStart.
        vpPager.startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the pager from changing pages while the screen is hidden.
        vpPager.stopAutoScroll();
    }

    public void startGallery(View v) {
    }

    public void startCamera(View v) {
    }

    /**
     * Both MEDIA_MOUNTED and "not CHECKING" are tested; when storage is unavailable the method
     * does nothing.
     */
    private void displayGallery() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {

            // Accepts only image/jpeg through ACTION_GET_CONTENT. The result arrives in the same
            // SELECT_FILE branch as the gallery picker.
            Intent intent = new Intent();
            intent.setType("image/jpeg");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, SELECT_FILE);
        }
    }

    private void displayCamera() {
        // The camera app writes its image into the MediaStore row created here. imageUri keeps
        // that row's Uri for displayPhotoActivity.
        imageUri = getOutputMediaFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Inserts a new row into the external images table holding only a title and a description, and
     * returns its content Uri. ContentResolver.insert returns null if the provider rejects the
     * row.
     */
    private Uri getOutputMediaFile() {
        final ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "www.sample-studio.example");

        return MainActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Passes the source id under "e1" and imageUri as the intent's data. Calling
     * overridePendingTransition(0, 0) right after startActivity removes the switch animation, and
     * finish closes this screen.
     */
    private void displayPhotoActivity(int source_id) {
        Intent intent = new Intent(getApplicationContext(), SelectedImageActivity.class);
        intent.putExtra("e1", source_id);
        intent.setData(imageUri);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // the exit dialog decides whether to leave
        Exitdialog_message("Are you want to Exit?");
    }

    /**
     * The dialog has no title. Yes dismisses it, moves the task to the back, then finishes; No
     * only dismisses it. requestWindowFeature has to run before show.
     */
    public void Exitdialog_message(String string) {
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.setMessage(string);

        alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                MainActivity.this.moveTaskToBack(true);
                finish();
            }
        });
        alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * PNG is lossless, so the quality value 100 is ignored. Base64.DEFAULT adds a line break every
     * 76 characters, and the text is about 4/3 the size of the PNG: a 300,000-byte PNG becomes
     * 400,000 characters plus the breaks.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String imageEncoded = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
        return imageEncoded;
    }
    /**
     * commit blocks the calling thread (the main thread here) until the write finishes. Its
     * success result is ignored. Each pick encodes the same bitmap twice, once here and once in
     * saveBackgroundBitmap.
     */
    public void saveForgroundBitmap(Bitmap b) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("forground", encodeTobase64(b));
        editor.commit();
    }
    public void saveBackgroundBitmap(Bitmap b) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("background", encodeTobase64(b));
        editor.commit();
    }

}
