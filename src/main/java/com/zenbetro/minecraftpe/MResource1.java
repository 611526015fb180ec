/*
 * Shows an add-on detail screen: a slider of preview images, banner and interstitial ads from the
 * network chosen in SplashActivity, and a button that downloads one add-on archive to external
 * storage and then hands it to another app for import. onCreate copies the ad settings from
 * SplashActivity, builds the slider, the ad views and a DownloadManager, then shows either a
 * two-second loading dialog on the first launch or, at random, a rate dialog. A button click
 * starts or cancels the download, whose id is kept in ids under INDEX_0. The inner Callback
 * updates the progress bar and speed text, and on success it rewires the button to open the file.
 * ShowInterstitial is called from several of these points and shows only an ad that has already
 * loaded.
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

public class MResource1 extends AppCompatActivity implements View.OnClickListener,
    BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

  /**
   * Key under which the single download's id is stored in ids and matched in queryIndex.
   */
  private static final int INDEX_0 = 0;
  private static final int INDEX_1 = 1;
  private static final int INDEX_2 = 2;
  private static final int INDEX_3 = 3;
  private static final int INDEX_4 = 4;
  /**
   * Stays 0 until onCreate picks a branch; later launches set it to 2 at once, and the first
   * launch sets it to 1 when its dialog closes after 2 s. onSuccess skips its random rate dialog
   * while it is 1.
   */
  int Show;

  private static final String TAG = "HttpDownloadManager";

  /**
   * Copied from SplashActivity in onCreate; "admob", "appodeal" or "fbads" selects the ad branch
   * in onCreate and ShowInterstitial, and any other value shows no ads.
   */
  public static String network;
  public static String bannerID;
  public static String interstitialID;
  public static String idADMB;
  ProgressDialog progress;
  Dialog mDialog;
  private final Handler handler = new Handler();
  InterstitialAd mInterstitialAd;
  InterstitialAd interstitial;
  com.facebook.ads.InterstitialAd interstitialAd;
  com.google.android.gms.ads.AdView mAdView;
  AdView facebookAdView;
  private LinearLayout adView;
  private NativeAdLayout nativeAdLayout;
  CardView nativecard;
  RelativeLayout relativeAdView;
  public String banner;
  public String inter;
  public String faNative;
  public String idAd;

  /**
   * onClick always downloads the entry at INDEX_0.
   */
  private static final String[] URL = {
  "https://ia801401.us.archive.org/35/items/ben-10-add-on-v-3.1-full-version/Ben10%20Add-on%20V3.1%20%28FULL%20VERSION%29.mcaddon",
  };

  private static final String[] PERMISSIONS = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
  };

  /**
   * Maps slot key to a DownloadManager id; an absent key reads back as -1 in onClick.
   */
  private SparseIntArray ids = new SparseIntArray();
  String VersionUpdate, packName;
  /**
   * Given to the download request as its directory; onSuccess opens a file by a fixed name under
   * the same external root rather than using the path the callback reports.
   */
  String destPath = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
  private DownloadManager downloadManager;

  private FancyButton downloadButton;
  private RoundCornerProgressBar progressBar;
  private TextView textSpeed;

  private SliderLayout mDemoSlider;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.resource1);
    mDemoSlider = findViewById(R.id.slider);

    if (!isFinishing() && progress != null) {
      progress.dismiss();
      ShowInterstitial();
      if (network.equals("appodeal")) {
        Appodeal.show(this, Appodeal.INTERSTITIAL);
      }
    }
  if (!isFinishing() && mDialog != null) {
    mDialog.dismiss();
    ShowInterstitial();
    if (network.equals("appodeal")) {
      Appodeal.show(this, 128);
    }
  new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
     .build()
     .show(getFragmentManager(), "plain-dialog");
    }


    // Each URL becomes one slide, shown in insertion order.
    ArrayList<String> listUrl = new ArrayList<String>();

    listUrl.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon-v20-the-omnitrix-update-11430_40.png");
    listUrl.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_6.png");
    listUrl.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_16.png");
    listUrl.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon-v30-new-aliens-and-villains-update-11640_14.png");
    listUrl.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_19.png");




    RequestOptions requestOptions = new RequestOptions();
    requestOptions.centerCrop();

    for (int i =0 ;i<listUrl.size();i++)
    {
      TextSliderView textSliderView = new TextSliderView(this);
      textSliderView
          .image(listUrl.get(i))
          .setRequestOption( requestOptions )
          .setProgressBarVisible( true )
          .setOnSliderClickListener( this );

      textSliderView.bundle( new Bundle() );
      mDemoSlider.addSlider( textSliderView );


    }

    // Slides advance every 4000 ms and keep cycling even while the user touches them.
    mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
    mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
    mDemoSlider.setCustomAnimation(new DescriptionAnimation());
    mDemoSlider.setDuration(4000);
    mDemoSlider.stopCyclingWhenTouch(false);

    // SplashActivity must have set network before this screen opens, since the equals calls below
    // are made on it directly.
    network = SplashActivity.network;
    banner = SplashActivity.bannerID;
    inter = SplashActivity.interstitialID;
    faNative = SplashActivity.faNative;
    idAd = SplashActivity.idADMB;



// Large banner inside relative_adView, plus an interstitial requested now so ShowInterstitial can
// show it later.
if (network.equals("admob")) {

  relativeAdView = findViewById(R.id.relative_adView);
  mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
  mAdView.setAdSize(AdSize.LARGE_BANNER);
  mAdView.setAdUnitId(banner);
  relativeAdView.addView(mAdView);
  mAdView.loadAd(
      new AdRequest.Builder().build());

  mInterstitialAd = new InterstitialAd(this);
  mInterstitialAd.setAdUnitId(inter);
  mInterstitialAd.loadAd(
      new AdRequest.Builder().build());
  // After the first interstitial closes, another one is requested and this listener is replaced by
  // one that only logs, so later closes no longer trigger a reload.
  mInterstitialAd.setAdListener(new AdListener() {

    @Override
    public void onAdClosed() {
      // Load the next interstitial.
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

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }
      });
    }
  });
}
else if (network.equals("appodeal")) {
    // inter is passed here as the Appodeal key, and both an interstitial and a banner in
    // appodealBannerView are requested for display right after initialization.
    Appodeal.initialize(this,inter 
    , 135, true);
    Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    Appodeal.show(this, Appodeal.INTERSTITIAL);
    Appodeal.setBannerViewId(R.id.appodealBannerView);
    Appodeal.show(this, Appodeal.BANNER_VIEW);
}

else if (network.equals("fbads")) {

// 90-pixel banner placed in the same container the admob branch uses.
facebookAdView = new AdView(this, banner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
RelativeLayout adContainer = findViewById(R.id.relative_adView);
adContainer.addView(facebookAdView);
facebookAdView.loadAd();

interstitialAd = new com.facebook.ads.InterstitialAd(this, inter);
interstitialAd.loadAd(); 
InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
    // Showing from onAdLoaded means this network displays an interstitial as soon as one arrives,
    // without waiting for ShowInterstitial.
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


    // Asked once at start; onClick checks again and asks again when access is still missing, so no
    // request is queued without it.
    EasyPermissions.requestPermissions(this, "Download need external permission", 1, PERMISSIONS);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    downloadButton = findViewById(R.id.download_btn_start);

    findViewById(R.id.download_btn_start).setOnClickListener(this);
    progressBar = findViewById(R.id.download_progress);
    textSpeed = findViewById(R.id.download_tv_speed0);

    OkHttpDownloader downloader = OkHttpDownloader.create(new OkHttpClient.Builder().build());
    // Up to three downloads may run at once; library log lines go to logcat under "TAG".
    downloadManager = new DownloadManager.Builder().context(this)
        .downloader(downloader)
        .threadPoolSize(3)
        .logger(new Logger() {
          @Override public void log(String message) {
            Log.d("TAG", message);
          }
        })
        .build();

    // isFirstTime also stores its flag, so this branch runs only the first time the activity's
    // preferences are read. The non-cancelable dialog blocks for 2000 ms, then the runnable tries
    // an interstitial, sets Show to 1 and closes it.
    if (isFirstTime())
    {

        //the app is being launched for the first time
      if (progress == null)
      {
        progress = new ProgressDialog(this);
        progress.setTitle(R.string.load);
        progress.setCancelable(false);
        progress.setMessage(getText(R.string.wait));
      }
      progress.show();
      ShowInterstitial();
  Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
        ShowInterstitial();
        new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))

      .build();
      Show = 1;
      progress.cancel();
    };
  };

Handler pdCanceller = new Handler();
pdCanceller.postDelayed(progressRunnable, 2000);
}
else
{
  // nextInt(10) gives 0 to 9 and only 9 passes value > 8, so about one launch in ten shows the
  // spots dialog, then after 1200 ms an interstitial and the rate dialog.
  Show = 2;
  Random random = new Random();
  int value = random.nextInt(10);
  Log.d(getClass().getName(),"value = " + value);
    if (value > 8)
    {
      if (mDialog == null)
  mDialog = new SpotsDialog.Builder()

    .setContext(this)
    .setMessage(R.string.load)
    .setCancelable(false)
    .build();
        mDialog.show();
  handler.postDelayed(new Runnable() {
    public void run() {
    ShowInterstitial();
      mDialog.dismiss();
      new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
      .build()
      .show(getFragmentManager(), "plain-dialog");
    }
  }, 1200);
    }
      
    }

  }

  /**
   * For admob and fbads, only an already loaded interstitial is shown; the appodeal branch does
   * nothing. onCreate must have created the ad object for the current network first, or the
   * isLoaded call fails on null.
   */
  public void ShowInterstitial() {

    if (network.equals("admob")) {
        if (mInterstitialAd.isLoaded()) {
            
            mInterstitialAd.show();
        }
    }
    else if (network.equals("appodeal")) {
        
    }
    else if (network.equals("fbads")) {
        if (interstitialAd.isAdLoaded()) {
            
            interstitialAd.show();
        }
    }
  }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Also releases the DownloadManager and closes any dialog still showing, so neither outlives
     * the window.
     */
    @Override
    protected void onDestroy() {
      super.onDestroy();
      // Drops the pending rate dialog, which would show on a destroyed activity.
      handler.removeCallbacksAndMessages(null);
      downloadManager.release();
      dismissProgressDialog();
      dismissDialog();
    }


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
   * One button toggles the download: if the stored id is still downloading the click cancels it,
   * otherwise a new request is queued and its id replaces the stored one. On the first click the
   * empty map gives -1.
   */
  @Override public void onClick(View v) {
    if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
      EasyPermissions.requestPermissions(this, "Download need external permission", 1,
          PERMISSIONS);
    } else {

    ShowInterstitial();


      // The label switches to the loading text on every permitted click, including one that
      // cancels.
      switch (v.getId())
  {
    case R.id.download_btn_start:
      View button = findViewById(R.id.download_btn_start);
      button.setEnabled(true);
      downloadButton.setText(getString(R.string.loading));
      break;
  }

      int downloadId = ids.get(INDEX_0, -1);
      if (downloadManager.isDownloading(downloadId)) {
        downloadManager.cancel(downloadId);
      } else {

        // Up to 3 retries 3 s apart, with progress reported once per second into the Callback.
        DownloadRequest request = new DownloadRequest.Builder()
            .url(URL[INDEX_0])
            .downloadCallback(new Callback())
            .retryTime(3)
            .destinationDirectory(destPath)
            .retryInterval(3, TimeUnit.SECONDS)
            .progressInterval(1, TimeUnit.SECONDS)
            .priority(Priority.NORMAL)
            .allowedNetworkTypes(1)
            .build();
        int id = downloadManager.add(request);
        ids.put(INDEX_0, id);
      }
    }
  }

  /**
   * Reverse lookup from download id to slot key by linear scan. An id that is not found also
   * returns 0, which equals INDEX_0, so progress for any id updates the bar.
   */
  private int queryIndex(int id) {
    for (int i = 0; i < ids.size(); i++) {
      if (ids.valueAt(i) == id) {
        return ids.keyAt(i);
      }
    }
    return 0;
  }
  /**
   * Reads and sets the flag in one call, and commit writes it synchronously before returning; two
   * calls in a row give true and then false.
   */
  private boolean isFirstTime()
  {
    SharedPreferences preferences = getPreferences(MODE_PRIVATE);
    boolean ranBefore = preferences.getBoolean("RanBefore", false);
    if (!ranBefore)
    {
      // first time
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("RanBefore", true);
      editor.commit();
    }
    return !ranBefore;
  }
  @Override
  public void onSliderClick(BaseSliderView slider) {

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


  /**
   * One instance per request; startTimestamp and startSize hold the previous progress sample for
   * the speed estimate.
   */
  private class Callback extends DownloadCallback {
    private long startTimestamp = 0;
    private long startSize = 0;

    @Override public void onStart(int downloadId, long totalBytes) {
      Log.d(TAG, "start download: " + downloadId);
      Log.d(TAG, "totalBytes: " + totalBytes);
      // The first speed sample is measured from here, with startSize still 0.
      startTimestamp = System.currentTimeMillis();
      progressBar.setVisibility(View.VISIBLE);
      findViewById(R.id.download_btn_start).setVisibility(View.VISIBLE);
    }

    @Override public void onRetry(int downloadId) {
      Log.d(TAG, "retry downloadId: " + downloadId);
    }

    @Override public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
      // Percent of the total, for example 512000 of 1024000 bytes gives 50; an exact 100 is
      // written to the bar as 0.
      int progress = (int) (bytesWritten * 100.f / totalBytes);
      if (progress == 100) {
        progress = 0;
      }

      long endTimestamp = System.currentTimeMillis();
      Log.d(TAG, "progress: " + progress);

      // calculate every 1000 ms
      int speed = (int) ((bytesWritten - startSize) * 1000 / (int) (endTimestamp - startTimestamp +1 ));
      speed = speed / 1024;

        // The sample is moved forward on every call, so the speed covers the last interval, not
        // the whole download.
        startSize = bytesWritten;
        startTimestamp = endTimestamp;

        if (queryIndex(downloadId) == INDEX_0) {
          progressBar.setProgress(progress);
          textSpeed.setText(getString(R.string.loadkbps)+speed + "kb/s");
        }
    }

    /**
     * Replacing the button's listener turns it into a launcher, so later clicks open the file and
     * no longer reach onClick's download logic.
     */
    @Override public void onSuccess(int downloadId, String filePath) {
      Log.d(TAG, "success: " + downloadId + " size: " + new File(filePath).length());

      textSpeed.setText(getString(R.string.finished));
      progressBar.setVisibility(View.INVISIBLE);

      View button = findViewById(R.id.download_btn_start);
      button.setVisibility(View.VISIBLE);
      button.setEnabled(true);
      downloadButton.setIconResource("\uf090");
      downloadButton.setText(getString(R.string.run));
  downloadButton.setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
      // This local dialog shadows the mDialog field, so showing and dismissing it leaves the field
      // and dismissDialog() untouched.
      final Dialog mDialog = new SpotsDialog.Builder()
    .setContext(MResource1.this)
    .setMessage(R.string.instrun)
    .setCancelable(false)
    .build();
      mDialog.show();
      Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          public void run() {
            mDialog.dismiss();
          }
        }, 3000);
      try 
      {
      File root = Environment
     .getExternalStorageDirectory();
        
      // Built from a fixed name under the external root; getUriForFile needs the authority given
      // here to match a FileProvider declared for the app, and any failure is caught and printed.
      File file = new File(root, "/games/com.mojang/Ben10 Add-on V3.1 (FULL VERSION).mcaddon");
      Intent intent = new Intent(Intent.ACTION_VIEW);

   // Read permission is granted on the content URI, and the intent is limited to one target
   // package and wrapped in a chooser titled Import.
   Uri contentUri = FileProvider.getUriForFile(MResource1.this, "com.ben.alien.mcpe.mod.provider", file);
   intent.setDataAndType(contentUri, "application/mcworld");
   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
      intent.setPackage("com.mojang.minecraftpe");
      startActivity(Intent.createChooser(intent, "Import"));
      }
      catch (Exception e)
      {e.printStackTrace();}
      }});
      Random random = new Random();
      int value = random.nextInt(10);
      Log.d(getClass().getName(),"value = " + value);
      // Skipped after a first launch (Show == 1); otherwise value > 5 passes for 6 to 9, about
      // four downloads in ten.
      if (Show != 1 && value > 5)
      { 
      // A dialog that onCreate already created is reused as is; the refr message is used only when
      // the field is still null.
      if (mDialog == null)
        mDialog = new SpotsDialog.Builder()
        .setContext(MResource1.this)
        .setMessage(R.string.refr)
        .setCancelable(false)
        .build();
      mDialog.show();
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
      public void run() {

      new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
      .build()
      .show(getFragmentManager(), "plain-dialog");
      ShowInterstitial();
      mDialog.dismiss();
      }
    }, 1200);
      }
      
    }

    /**
     * Failures are only logged; the button keeps the loading label set in onClick.
     */
    @Override public void onFailure(int downloadId, int statusCode, String errMsg) {
      Log.d(TAG, "fail: " + downloadId + " " + statusCode + " " + errMsg);
    }

  }

}
