/*
 * The launcher screen: edge-to-edge padding below the action bar, a banner, and a button that
 * asks for an interstitial on every Nth tap.
 */
package com.zalrozo.ads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EdgeInsetsHelper.applyEdgeToEdge(findViewById(R.id.root));
		new BannerAdLoader(findViewById(R.id.banner_container), this);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		findViewById(R.id.show_ad).setOnClickListener(v -> InterstitialAdManager.getInstance()
				.showWithClickLimit(this, preferences, () -> Log.d("MainActivity", "Interstitial closed")));
	}
}
