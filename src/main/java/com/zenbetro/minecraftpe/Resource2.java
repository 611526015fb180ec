/*
 * Shows a picture slider and one downloadable file. The user can fetch the file into a fixed
 * external-storage folder and then pass it to another app for import, while banner and
 * interstitial ads come from whichever network SplashActivity picked. onCreate reads the ad
 * settings, builds the ad views, asks for storage permission and creates the download manager, and
 * on the very first run it holds a two-second wait dialog before an interstitial. A tap on the
 * button starts or cancels the download. The inner Callback then drives the progress bar and speed
 * text, and on success rewires the button to launch the import. The Show field set in onCreate
 * decides whether a finished download may also pop an extra loading dialog and interstitial.
 */
package com.zenbetro.minecraftpe;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.androidsx.rateme.RateMeDialog;
import com.appodeal.ads.Appodeal;
import com.bumptech.glide.request.RequestOptions;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.Logger;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.OkHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own button listener, slider-click listener and page-change listener; the slider and
 * page callbacks below are empty, so taps on slides and page changes have no effect.
 */
public class Resource2 extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Slot numbers that key both the URL array and the ids map; onClick and onProgress both work
     * on slot INDEX_0.
     */
    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;
    private static final int INDEX_4 = 4;
    private static final String TAG = "HttpDownloadManager";
    /**
     * One download address per slot; onClick reads URL[index], so every slot it uses must have an
     * entry here.
     */
    private static final String[] URL = new String[]{
            "https://drive.google.com/uc?export=download&id=1bjRAbxBlu9hDKhTH005D6ffpx5Iul-Lf"
    };
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Maps a slot to the id that DownloadManager.add returned for it; onClick reads it to choose
     * between cancel and start, and queryIndex looks it up in reverse.
     */
    private SparseIntArray ids = new SparseIntArray();
    /**
     * Copied from SplashActivity in onCreate and compared with "admob", "appodeal" and "fbads";
     * any other value builds no ads, and a null value throws at the first equals call.
     */
    public static String network;
    String packName;
    private DownloadManager downloadManager;
    com.google.android.gms.ads.AdView mAdView;
    RelativeLayout relativeAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Built once when the activity object is constructed, from the external storage root; every
     * download request writes into this folder.
     */
    String destPath = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
    com.facebook.ads.InterstitialAd interstitialAd;
    InterstitialAd interstitial;
    private FancyButton downloadButton;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;

    private SliderLayout mDemoSlider;
    private RoundCornerProgressBar progressBar;
    private TextView textSpeed;
    private TextView textSpeed1;
    private TextView textSpeed2;
    private TextView textSpeed3;
    private TextView textSpeed4;
    AdView facebookAdView;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    public  String banner, inter, faNative, idAd;
    ProgressDialog progress;
    String VersionUpdate;
    Dialog mDialog;
    /**
     * The only handler that onDestroy clears, so runnables posted on it, such as the rate prompt,
     * are dropped when the activity goes away.
     */
    private final Handler handler = new Handler();
    /**
     * Stays 0 until set: 1 once the first-run wait dialog has ended, 2 on every later run;
     * onSuccess offers its extra dialog only when this is not 1.
     */
    int Show;
    CardView nativecard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource2);
        if (!isFinishing() && progress != null) {
            progress.dismiss();
            ShowInterstitial();
            if (network.equals("appodeal")) {
                Appodeal.show(this, 128);
            }
        }
        if (!isFinishing() && mDialog != null) {
            mDialog.dismiss();
            ShowInterstitial();
            if (network.equals("appodeal")) {
                Appodeal.show(this, 128);
            }
        }
        mDemoSlider = findViewById(R.id.slider);
        ArrayList<String> listUrl = new ArrayList<String>();
        listUrl.add("https://my.mcpedl.com/storage/addons/7148/images/among-us-suits-addon_4.png");
        listUrl.add("https://my.mcpedl.com/storage/addons/7148/images/among-us-suits-addon_5.png");
        listUrl.add("https://my.mcpedl.com/storage/addons/7148/images/among-us-suits-addon_6.png");

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        for (int i = 0; i < listUrl.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView

                    .image(listUrl.get(i))
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            mDemoSlider.addSlider(textSliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
        mDemoSlider.stopCyclingWhenTouch(false);
        mDemoSlider.addOnPageChangeListener(this);
        mDemoSlider.stopCyclingWhenTouch(false);
        // The SplashActivity statics must already be filled when this activity starts, since the
        // network checks just below call equals on the copied value.
        network = SplashActivity.network;
        banner = SplashActivity.bannerID;
        inter = SplashActivity.interstitialID;
        faNative = SplashActivity.faNative;
        idAd = SplashActivity.idADMB;
        // Each branch builds the banner and the interstitial for one network only;
        // ShowInterstitial later relies on the object made here for the same network.
        if (network.equals("admob")) {
            relativeAdView = findViewById(R.id.relative_adView);
            mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(banner);
            relativeAdView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(inter);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // On the first close it starts loading the next ad and swaps in a listener that only
            // logs; that listener's onAdClosed is empty, so later closes do not reload.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            Log.d("TAG", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d("TAG", "xxxxxxonAdFailedToLoad");
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("TAG", "onAdFailedToLoad");
                        }

                        // Called when an ad is clicked.
                        @Override
                        public void onAdClicked() {
                        }

                        // Called when the user is about to return
                        // to the app after tapping on an ad.
                        @Override
                        public void onAdLeftApplication() {

                        }

                        // Called when the ad is closed.
                        @Override
                        public void onAdClosed() {

                        }
                    });

                }
            });
        } else if (network.equals("appodeal")) {
            // The interstitial id is passed as the initialize key and the flag value is used as
            // given; the interstitial is shown at once and the banner is placed in the
            // appodealBannerView view.
            Appodeal.initialize(this, inter, 135, true);
            Appodeal.isLoaded(Appodeal.INTERSTITIAL);
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        } else if (network.equals("fbads")) {
            facebookAdView = new AdView(this, banner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            final RelativeLayout relativeAdView = findViewById(R.id.relative_adView);
            relativeAdView.addView(facebookAdView);
            facebookAdView.loadAd();
            interstitialAd = new com.facebook.ads.InterstitialAd(this, inter);
            interstitialAd.loadAd();
            // Shows the interstitial as soon as it finishes loading, so it appears without any
            // user action; the other callbacks only log.
            final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad onInterstitialDisplayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "Interstitial ad onInterstitialDismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad onError.");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                    Log.e(TAG, "Interstitial ad show.");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }
            };
            interstitialAd.setAdListener(interstitialAdListener);

        }

        // Asks for write access at start; onClick checks and asks again before every download, so
        // a denial here only blocks downloading.
        EasyPermissions.requestPermissions(this, "Download need external permission", 1, PERMISSIONS);
        // back button at action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        downloadButton = findViewById(R.id.download_btn_start);


        findViewById(R.id.download_btn_start).setOnClickListener(this);


        progressBar = findViewById(R.id.download_progress);
        textSpeed = findViewById(R.id.download_tv_speed0);

        // Downloads go through an OkHttp client with at most three running in parallel, and the
        // library's log lines go to Log.d; onDestroy releases this manager.
        final OkHttpClient client = new OkHttpClient.Builder().build();
        downloadManager = new DownloadManager.Builder().context(this)
                .downloader(OkHttpDownloader.create(client))
                .threadPoolSize(3)
                .logger(new Logger() {
                    @Override
                    public void log(String msg) {
                        Log.d("TAG", msg);
                    }
                })
                .build();
        // isFirstTime also stores its flag, so this branch runs only once per set of this
        // activity's private preferences.
        if (isFirstTime()) {
            if (progress == null) {
                progress = new ProgressDialog(this);
                progress.setTitle(R.string.load);
                progress.setCancelable(false);
                progress.setMessage(getText(R.string.wait));
            }
            progress.show();
            // After 2000 ms it shows an interstitial, sets Show to 1 and closes the wait dialog;
            // it is posted on a local handler, not on the field that onDestroy clears.
            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    ShowInterstitial();
                    Show = 1;
                    progress.cancel();
                }
            };

            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, 2 * 1000);
        } else {
            Show = 2;
            // nextInt(10) yields 0 to 9, so value > 8 holds only for 9: about one later launch in
            // ten shows the rate prompt.
            int max = 10;
            int value = new Random().nextInt(max);
            Log.d(getClass().getName(), "value = " + value);
            if (value > 8) {
                if (mDialog == null) {
                    mDialog = new SpotsDialog.Builder()
                            .setContext(this)
                            .setMessage(R.string.load)
                            .setCancelable(false)
                            .build();
                }
                mDialog.show();

                // After 1200 ms the spinner is replaced by the rate dialog; because it is posted
                // on the field handler, onDestroy cancels it if the activity closes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RateMeDialog rateMeDialog = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name)).build();
                        rateMeDialog.show(getFragmentManager(), "plain-dialog");
                        mDialog.dismiss();
                    }
                }, 1200);
            }
        }

    }

    /**
     * Shows the current network's interstitial only if it has finished loading, otherwise does
     * nothing; the appodeal branch is empty because that network's interstitials are shown through
     * the Appodeal.show calls elsewhere.
     */
    public void ShowInterstitial() {
        if (network.equals("admob")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (network.equals("appodeal")) {
        } else if (network.equals("fbads")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity returns to the previous screen; returning true marks the up
        // navigation as handled.
        finish();
        return true;
    }

    /**
     * Releases the download threads, drops the pending rate dialog and closes any dialog still
     * open, so no window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        downloadManager.release();
        dismissProgressDialog();
        dismissDialog();
    }

    /**
     * The null and isShowing checks make this a no-op when the dialog was never built or is
     * already closed.
     */
    private void dismissProgressDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * The permission check comes first: without write access it asks again and returns, so no
     * request is queued and no interstitial is shown.
     */
    @Override
    public void onClick(View v) {
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "Download need external permission", 1, PERMISSIONS);
            return;
        }
        ShowInterstitial();

        switch (v.getId()) {
            case R.id.download_btn_start:
                findViewById(R.id.download_btn_start).setEnabled(true);
                downloadButton.setText(getString(R.string.loading));
                break;


            default:
                break;
        }

        int index = INDEX_0;

        // Yields -1 when this slot has no stored download id yet.
        int downloadId = ids.get(index, -1);
        // A tap while the slot is still downloading cancels it; otherwise a new request is queued
        // and its id replaces the stored one.
        if (downloadManager.isDownloading(downloadId)) {
            downloadManager.cancel(downloadId);
        } else {
            // Three retries three seconds apart and progress reports every second, written into
            // destPath; each request gets its own Callback, so speed tracking is never shared
            // between downloads.
            DownloadRequest request = new DownloadRequest.Builder().url(URL[index])
                    .downloadCallback(new Callback())
                    .retryTime(3)
                    .destinationDirectory(destPath)
                    .retryInterval(3, TimeUnit.SECONDS)
                    .progressInterval(1, TimeUnit.SECONDS)
                    .priority(Priority.NORMAL)
                    .allowedNetworkTypes(1)
                    .build();
            downloadId = downloadManager.add(request);
            ids.put(index, downloadId);
        }

    }

    /**
     * @param downloadId download id
     * @return index of download request
     */
    private int queryIndex(int downloadId) {
        // Linear scan of the stored ids, returning the slot whose id matches; an unknown id falls
        // through to 0, the same slot as INDEX_0.
        for (int i = 0; i < ids.size(); i++) {
            if (ids.valueAt(i) == downloadId) return ids.keyAt(i);
        }
        return 0;
    }

    /**
     * Returns true only the first time it is ever called, because the flag is written at once with
     * a synchronous commit; a second call in the same session already returns false, so call it
     * once per decision.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {


    }

    /**
     * Per-request download listener that updates the activity's views directly; the two fields
     * keep the state of the previous progress report between calls.
     */
    private class Callback extends DownloadCallback {

        /**
         * Time and byte count at the previous report; onProgress measures speed over the gap since
         * then.
         */
        private long startTimestamp = 0;
        private long startSize = 0;

        @Override
        public void onStart(int downloadId, long totalBytes) {
            Log.d(TAG, "start download: " + downloadId);
            Log.d(TAG, "totalBytes: " + totalBytes);
            // Sets the baseline for the first speed report; startSize stays 0, so the first report
            // counts every byte written so far.
            startTimestamp = System.currentTimeMillis();
            progressBar.setVisibility(View.VISIBLE);

            findViewById(R.id.download_btn_start).setVisibility(View.VISIBLE);

        }

        @Override
        public void onRetry(int downloadId) {
            Log.d(TAG, "retry downloadId: " + downloadId);
        }

        @Override
        public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
            // Percent of the total, e.g. 250 of 1000 bytes gives 25; the float factor makes the
            // product float arithmetic before the int cast.
            int progress = (int) (bytesWritten * 100.0F / totalBytes);
            if (progress == 100) {
                progress = 0;
            }
            long currentTimeMillis = System.currentTimeMillis();

            Log.d(TAG, "progress: " + progress);

            final int index = queryIndex(downloadId);

            // The added 1 keeps the divisor above zero when two reports land in the same
            // millisecond.
            int timeElapsed = (int) (currentTimeMillis - startTimestamp + 1);
            // Bytes per millisecond times 1000 gives bytes per second, and dividing by 1024 gives
            // kilobytes; e.g. 524288 new bytes over 999 ms (1000 after the +1) gives 524288, then
            // 512 kb/s.
            int speed = (int) ((bytesWritten - startSize) * 1000 / timeElapsed) / 1024;
            // Moves the baseline forward so the next report measures only its own interval.
            startSize = bytesWritten;
            startTimestamp = currentTimeMillis;
            // Only slot 0 has a progress bar and speed text, so other indexes update nothing.
            switch (index) {
                case INDEX_0:

                    progressBar.setProgress(progress);
                    textSpeed.setText(getString(R.string.loadkbps)+ speed + "kb/s");
                    break;
            }
        }

        @Override
        public void onSuccess(int downloadId, String filePath) {
            Log.d(TAG, "success: " + downloadId + " size: " + new File(filePath).length());
            textSpeed.setText(getString(R.string.finished));
            progressBar.setVisibility(View.INVISIBLE);
            findViewById(R.id.download_btn_start).setVisibility(View.VISIBLE);
            findViewById(R.id.download_btn_start).setEnabled(true);
            // The icon string is passed to the button as given.
            downloadButton.setIconResource("\uf090");
            downloadButton.setText(getString(R.string.run));
            // Replaces the activity as the click listener, so after success the button opens the
            // downloaded file and no longer starts or cancels downloads.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Show Dialog
                    final Dialog mDialog;
                    // This local dialog hides the field of the same name; it closes itself after
                    // three seconds through a local handler, and onDestroy does not reach it.
                    mDialog = new SpotsDialog.Builder()
                            .setContext(Resource2.this)
                            .setMessage(R.string.instrun)
                            .setCancelable(false)
                            .build();
                    mDialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 3000);
                        ShowInterstitial();

                    try {
                        // create file object: the file that this download wrote
                         File file = new File(filePath);
                        // set intent content and type
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // FileProvider turns the file path into a content URI under this
                        // authority, which must match the provider declared for the app;
                        // getUriForFile throws IllegalArgumentException for paths outside the
                        // provider's configured roots, and the catch below prints it.
                        Uri contentUri = FileProvider.getUriForFile(Resource2.this, "com.ben.alien.mcpe.mod.provider", file);
                        intent.setDataAndType(contentUri, "application/mcworld");
                        // The read grant lets the receiving app open the content URI without its
                        // own storage access.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Limits the intent to that one package before wrapping it in a chooser
                        // titled "Import".
                        intent.setPackage("com.mojang.minecraftpe");
                        startActivity(Intent.createChooser(intent, "Import"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // nextInt(10) and value > 5 means 6 to 9, so about four downloads in ten get the extra
            // dialog.
            int max = 10;
            int value = new Random().nextInt(max);
            Log.d(getClass().getName(), "value = " + value);
            // A first-run session (Show 1) already showed an interstitial after its wait dialog,
            // so it skips this; Show 0 or 2 falls into the else branch.
            if (Show == 1) {

            } else {
                if (value > 5) {
                    // The field dialog is built lazily: if onCreate already built it for the rate
                    // prompt, it keeps that load message instead of this one.
                    if (mDialog == null) {
                        mDialog = new SpotsDialog.Builder()
                                .setContext(Resource2.this)
                                .setMessage(R.string.refr)
                                .setCancelable(false)
                                .build();
                    }
                    mDialog.show();
                    Handler mHandler = new Handler();

                    // After 1200 ms it shows the interstitial, also calls Appodeal.show for that
                    // network, and then closes the dialog.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShowInterstitial();
                           ///ads
                            if (network.equals("appodeal")) {
                                Appodeal.show(Resource2.this, 128);
                            }
                            mDialog.dismiss();
                        }
                    }, 1200);
                }
            }
        }

        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            // Only logs the failure; no view is updated, so the button keeps the text set in
            // onClick.
            Log.d(TAG, "fail: " + downloadId + " " + statusCode + " " + errMsg);
        }

    }
}
