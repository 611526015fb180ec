package com.zenbetro.minecraftpe;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Fills the ad settings that the other screens read from the app's string resources,
 * then opens the main menu and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    public static String network;
    public static String bannerID;
    public static String interstitialID;
    public static String faNative;
    public static String idADMB;
    public static String mediumBaner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        network = getString(R.string.network);
        bannerID = getString(R.string.banner_id);
        interstitialID = getString(R.string.interstitial_id);
        faNative = getString(R.string.fa_native);
        idADMB = getString(R.string.id_admb);
        mediumBaner = getString(R.string.medium_banner);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
