/*
 * Builds the main menu screen: a cycling image slider, a help button, a rate button, a button to
 * the resources list, and ads from one network chosen in SplashActivity. onCreate sets up the
 * views and ads, then a delayed task on the main handler shows the first interstitial and closes
 * the wait dialog. ShowInterstitial is shared by that task, the help button and slider clicks, and
 * shows an ad only once one has loaded. The network string copied from SplashActivity decides
 * which ad objects exist. Code reading ad fields must match the branch that created them.
 */
package com.zenbetro.minecraftpe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidsx.rateme.RateMeDialog;
import com.appodeal.ads.Appodeal;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class MainActivity extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    /**
     * Preference key under which a boolean first-run flag is stored.
     */
    public static final String PREF_START = "RanBefore";
    AdView facebookAdView;
    private FancyButton rateButton, game2, menu;
    Dialog mDialog;
    private final Handler handler = new Handler();
    /**
     * These four pieces are joined in onCreate with a literal in the middle to form the only
     * package name that passes the check there.
     */
    String packageSuffix = ".alie";
    String packageStart = "com.be";
    String packageMiddle = "n";
    String packageEnd = ".mod";
    com.facebook.ads.InterstitialAd interstitialAd;
    private SliderLayout mDemoSlider;
    private com.google.android.gms.ads.AdView mAdView;
    ProgressDialog progress; // The progress dialog
    RelativeLayout relativeAdView;
    private LinearLayout adView;
    /**
     * Ad unit ids and the network name are copied from SplashActivity's static fields in onCreate;
     * banner and inter feed whichever network branch runs.
     */
    int Show;
    InterstitialAd mInterstitialAd;
    public String mediumBaner;
    public String banner;
    public String inter;
    public String faNative;
    public String idAd;
    public String network;
    InterstitialAd interstitial;
    private NativeAd nativeAd;

    private final String TAG = "fr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDemoSlider = findViewById(R.id.slider);


        // On a fresh activity instance progress is always null here, so a new dialog is built each
        // time onCreate runs.
        if (progress == null) {//check whether progress dialog exists or not
            progress = new ProgressDialog(this);
            progress.setTitle(R.string.load);
            // Not cancelable, so only the delayed runnable below closes it.
            progress.setCancelable(false);
            progress.setMessage(getText(R.string.wait));
        }
        progress.show();
        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                // This runs 2000 ms later on the main thread, after onCreate has returned, so
                // network and the interstitial objects assigned further down are already set when
                // it reads them.
                ShowInterstitial();
                if (network.equals("appodeal")) {
                    Appodeal.show(MainActivity.this, 128);
                }
                progress.cancel();
            }
        };
        // Start the initial runnable task by posting through the handler with delay second
        handler.postDelayed(runnableCode, 2000);
        // Crash deliberately when running under a different package name
        String localPackage = packageStart + packageMiddle + packageSuffix + "n.mcpe" + packageEnd;
        // Any package name other than the assembled one takes this branch.
        if (getPackageName().compareTo(localPackage) != 0) {
            String ExceptionString = null;
            byte[] b = ExceptionString.getBytes();
        }
        // The rating prompt is offered on every onCreate, separate from the one behind the rate
        // button.
        RateMeDialog.Builder builder = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name));
        RateMeDialog dialog = builder.build();
        dialog.show(getFragmentManager(), "plain");


        // Six slide image URLs; the same image appears twice, and duplicates are simply added as
        // separate slides.
        ArrayList<String> list = new ArrayList<>();


        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon-v30-new-aliens-and-villains-update-11640_8.png");
        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon-v30-new-aliens-and-villains-update-11640_10.png");
        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_19.png");
        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon-v30-new-aliens-and-villains-update-11640_6.png");
        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_19.png");
        list.add("https://my.mcpedl.com/storage/addons/2479/images/ben-10-addon_16.png");

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        for(int i = 0; i < list.size(); i++)
        {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(list.get(i))
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);

            // Each slide gets an empty bundle since no per-slide data is passed on click.
            textSliderView.bundle(new Bundle());

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 4000 ms before the accordion transition to the next.
        mDemoSlider.setDuration(4000);
        // With false, touching the slider does not pause the automatic cycling.
        mDemoSlider.stopCyclingWhenTouch(false);
        mDemoSlider.addOnPageChangeListener(this);
        mDemoSlider.stopCyclingWhenTouch(false);


        mediumBaner = SplashActivity.mediumBaner;
        network = SplashActivity.network;
        banner = SplashActivity.bannerID;
        inter = SplashActivity.interstitialID;
        faNative = SplashActivity.faNative;
        idAd = SplashActivity.idADMB;
        // Only one of the three branches runs; any other network value creates no ad objects and
        // leaves every ad field null.
        if (network.equals("admob")) {
            relativeAdView = findViewById(R.id.relative_adView);
            mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
            // The AdMob view is built in code and added to the relative_adView container rather
            // than declared in the layout.
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(banner);
            relativeAdView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);


            // Create the InterstitialAd and set the adUnitId.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(inter);


            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // A shown AdMob interstitial cannot be shown again, so on close a new one is requested
            // and the listener is replaced by one that only logs.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("TAG", "onAdLoaded"); // Code to be executed when an ad finishes loading.
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.d("TAG", "xxxxxxonAdFailedToLoad"); // Code to be executed when an ad request fails.
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("TAG", "onAdFailedToLoad"); // Code to be executed when the ad is displayed.
                        }

                        @Override
                        public void onAdClicked() {

                            //     Code to be executed when the user clicks on an ad.
                        }

                        @Override
                        public void onAdLeftApplication() {

                            // Code to be executed when the user has left the app.
                        }

                        @Override
                        public void onAdClosed() {

                            // Code to be executed when the interstitial ad is closed.
                        }
                    });
                }
            });
        } else if (network.equals("appodeal")) {


            Appodeal.initialize(this, inter, 387, true);
            Appodeal.isLoaded(Appodeal.INTERSTITIAL);
            // Points Appodeal's medium-rectangle ad at the appodealMrecView view from the layout.
            Appodeal.setMrecViewId(R.id.appodealMrecView);
            Appodeal.show(this, 256);

        } else if (network.equals("fbads")) {
            // Facebook banner is 90 dp high and goes into the same container the AdMob branch
            // uses.
            facebookAdView = new AdView(this, banner, com.facebook.ads.AdSize.BANNER_HEIGHT_90);


            RelativeLayout adContainer = findViewById(R.id.relative_adView);
            adContainer.addView(facebookAdView);
            facebookAdView.loadAd();
            interstitialAd = new com.facebook.ads.InterstitialAd(this, inter);

            // Loading starts here; ShowInterstitial shows it later only if isAdLoaded is true by
            // then.
            interstitialAd.loadAd();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad onInterstitialDisplayed.");
                    // A displayed Facebook interstitial is spent, so a fresh one is requested at
                    // once.
                    interstitialAd.loadAd();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad onInterstitialDismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad onError.");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                    Log.e(TAG, "Interstitial ad show.");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");

                }
            };


        }
        FancyButton button = findViewById(R.id.help);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen is started first and the interstitial shown after, so the ad
                // appears on top of the new screen.
                Intent i = new Intent(getApplicationContext(), HowActivity.class);
                startActivity(i);
                ShowInterstitial();
            }
        });

        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A distinct fragment tag from the launch-time dialog keeps the two separate in
                // the fragment manager.
                RateMeDialog.Builder builder = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name));
                RateMeDialog dialog = builder.build();
                dialog.show(getFragmentManager(), "plain-dialog");
            }
        });


        menu = findViewById(R.id.nxt1);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AllResources.class);
                startActivity(i);
            }
        });
    }

    /**
     * Shows a loaded interstitial for the current network and does nothing while the ad is still
     * loading. Calling it before onCreate has set network would fail on the equals call.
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
    public void onBackPressed() {
        // Back asks for confirmation; the negative button has no listener, so it just closes the
        // dialog and the activity stays.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // The outer class's super call is needed because plain super here would
                        // refer to the anonymous listener.
                        MainActivity.super.onBackPressed();

                    }
                }).create().show();
    }


    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void setTips(RelativeLayout relativeAD) {
        relativeAD.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {
        if (network == "true") {
            if (mAdView != null) {
                mAdView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdView is non-null only when the AdMob branch ran, so other networks skip this.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The wait dialog's runnable would show ads and cancel the dialog on a destroyed window.
        handler.removeCallbacksAndMessages(null);
        if (network == "true") {
            if (mAdView != null) {
                mAdView.destroy();
            }
        } else {
            // facebookAdView is created only in the fbads branch and is null otherwise.
            if (facebookAdView != null) {
                facebookAdView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Every slide opens the same resources screen, then tries to show an interstitial over it.
        Intent i = new Intent(getApplicationContext(), AllResources.class);
        startActivity(i);
        ShowInterstitial();
    }
    /**
     * The activity registers itself for page changes, but none of the three callbacks needs to
     * react, so they are empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Defaults to false, so a missing key counts as a first run.
        boolean ranBefore = preferences.getBoolean(PREF_START, false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREF_START, true);
            // commit writes synchronously, so the flag is stored before the method returns; the
            // result is true only on the first call ever.
            editor.commit();
        }
        return !ranBefore;
    }
}
