/*
 * Shows the image stored at Constants.path and offers buttons that send it to other apps. onCreate
 * reads the "bool" flag that MainActivity writes. When it is true, onCreate adds a smart banner to
 * the adView container and starts an interstitial that shows itself once loaded. Each button
 * builds an ACTION_SEND with the image as EXTRA_STREAM. Four of the six buttons first check
 * appInstalledOrNot, restrict the intent to one package, and show a toast if that package is
 * absent; the other two send without that check. shareItem builds a text-only chooser with extras
 * tuned per app.
 */
package app.galvaza.pipeffect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends AppCompatActivity {

    ImageView ivmainimage, share_instagram, share_pinterest, share_whatsapp, share_facebook, share_twitter, share_skype;
    SharedPreferences preferences;
    InterstitialAd interstitialAds;

    /**
     * Builds a fresh interstitial on each call and shows it from onAdLoaded. A failed load only
     * calls super.
     */
    public void loadads() {
        //declare the variables to be used
        interstitialAds = new InterstitialAd(getApplicationContext());
        //give your admob ads id
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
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
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_share);

        // Any exception while building the banner, such as a missing or wrongly typed container,
        // is swallowed, and the screen shows without a banner. The interstitial check below is
        // separate, so it can still run.
        if (preferences.getBoolean("bool", false)) {
            try {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(getResources().getString(R.string.banner_id));
                ((RelativeLayout) findViewById(R.id.adView)).addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            } catch (Exception e) {

            }
        }

        if (preferences.getBoolean("bool", false)) {
            loadads();
        }
        ivmainimage = (ImageView) findViewById(R.id.ivshareimage);
        share_whatsapp = (ImageView) findViewById(R.id.sharewhatsapp);
        share_facebook = (ImageView) findViewById(R.id.share_facebook);
        share_instagram = (ImageView) findViewById(R.id.share_instagram);
        share_skype = (ImageView) findViewById(R.id.share_skype);
        share_twitter = (ImageView) findViewById(R.id.share_twitter);
        share_pinterest = (ImageView) findViewById(R.id.share_pinterest);
        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Uri.parse on the plain path, so the Uri has no scheme. setPackage sends
                // straight to one package, with no chooser and no install check before
                // startActivity.
                Uri uri = Uri.parse(Constants.path);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/jpeg");
                share.setPackage("com.whatsapp");
                startActivity(share);
            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentFacebook();
            }
        });

        share_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentinstagram();
            }
        });

        share_skype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentskype();
            }
        });

        share_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntenttwitter();
            }
        });
        share_pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentgoogle();
            }
        });
        // decodeFile returns null if the file is missing or cannot be decoded.
        // setImageBitmap(null) then leaves the view empty.
        Bitmap bmp = BitmapFactory.decodeFile(Constants.path);
        ivmainimage.setImageBitmap(bmp);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only path to false. GET_ACTIVITIES only adds detail that this method does not read.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void initShareIntentFacebook() {

        boolean installed = appInstalledOrNot("com.facebook.katana");
        if (installed) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // This "text" type is replaced by setType("image/jpeg") a few steps later, so the
            // intent is sent as image/jpeg. The text, title and subject extras are still attached.
            sharingIntent.setType("text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Constants.path)));
            sharingIntent.setType("image/jpeg");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setPackage limits the chooser to this one package's matching activities.
            sharingIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(sharingIntent, "send"));

        } else {
            // Nothing is sent when the package is absent; the toast is the only result.
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }

    }

    private void initShareIntentinstagram() {

        // Builds the same intent as initShareIntentFacebook, differing only in the package that is
        // checked and set.
        boolean installed = appInstalledOrNot("com.instagram.android");

        if (installed) {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Constants.path)));
            sharingIntent.setType("image/jpeg");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(sharingIntent, "send"));

        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initShareIntentskype() {

        // Same build as initShareIntentFacebook with a different target package.
        boolean installed = appInstalledOrNot("com.skype.raider");

        if (installed) {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Constants.path)));
            sharingIntent.setType("image/jpeg");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setPackage("com.skype.raider");
            startActivity(Intent.createChooser(sharingIntent, "send"));

        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initShareIntentlinkedin() {
        // Same build as initShareIntentFacebook with a different target package.
        boolean installed = appInstalledOrNot("com.linkedin.android");

        if (installed) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Constants.path)));
            sharingIntent.setType("image/jpeg");

            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setPackage("com.linkedin.android");
            startActivity(Intent.createChooser(sharingIntent, "send"));

        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }


    private void initShareIntenttwitter() {
        // Same build as initShareIntentFacebook with a different target package.
        boolean installed = appInstalledOrNot("com.twitter.android");

        if (installed) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    new File(Constants.path)));
            sharingIntent.setType("image/jpeg");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(sharingIntent, "send"));

        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initShareIntentgoogle() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        Uri uri = Uri.parse(Constants.path);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    private void shareItem(String title, String url) {

        // Apps that fall into the final else branch get "title url" as one line.
        final String msg = title + " " + url;

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        //find all the object for sharing
        PackageManager pm = getPackageManager();
        // Finds every activity that accepts a text/plain send. If none match, the method does
        // nothing.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo resInfo1 : resInfo) {
                String packagename = resInfo1.activityInfo.packageName;
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");

                if (packagename.equals("com.twitter.android")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                } else if (packagename.equals("com.google.android.gm")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    // Uri.encode percent-escapes the text, so the CRLF becomes %0D%0A and a space
                    // becomes %20; for example "A B" followed by the URL starts "A%20B%0D%0A".
                    String info = Uri.encode(title + "\r\n" + url);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, info);
                } else if (packagename.equals("com.android.email")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    String info = Uri.encode(title + "\n" + url);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, info);
                } else {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                }
                targetedShareIntent.setPackage(packagename);
                targetedShareIntents.add(targetedShareIntent);

            }

            // The first intent is removed and becomes the chooser's main target, and the rest go
            // in EXTRA_INITIAL_INTENTS, so no app is listed twice. With three matches, one is the
            // target and two are initial intents.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivityForResult(chooserIntent, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly; unlike MainActivity, no dialog is shown.
        super.onBackPressed();

    }

}
