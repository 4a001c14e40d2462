/*
 * Shows interstitial ads around screen changes and uses the supplied overlay as both a loading
 * screen and a gate, since ads show only while it is visible. loadInterstitialAd shows one ad at
 * startup, and a delayed message hides the overlay after seven seconds. loadNextInterstitialAd
 * keeps a second ad preloaded. showInterstitial commits a fragment transaction, and on every other
 * call it also shows the overlay and asks the handler to show the preloaded ad shortly after.
 * setAdContainer must run before showInterstitial or any ad callback, because they all read
 * adContainer.
 */
package com.pelnerex.top2016.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {
	/**
	 * Shared values read from other classes: the analytics key at application start, the developer
	 * name for the store developer page, and the privacy policy page address.
	 */
	public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
	public static String developerName = "Example+Developer";
	public static String privacyPolicyUrl = "http://privacy-policy.example/privacy-policy.html";
	public static String appServerUrl = "http://203.0.113.10:8080/what/";
	/**
	 * Counts calls to showInterstitial, cycling 0, 1, 0. An ad is attempted only on calls that
	 * find it at 0.
	 */
	int showCount;
	Context context;
	InterstitialAd interstitialAd;
	String appId = "YOUR_ADMOB_APP_ID";
	String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
	AdListener interstitialListener;
	InterstitialAd nextInterstitialAd;

	public AdManager(Context context) {
		this.context = context;
		MobileAds.initialize(context, appId);
	}

	/**
	 * Adds a banner view to the given container, shows the container once an ad loads and hides it
	 * if loading fails.
	 */
	public void loadBannerAd(Context ctx, final RelativeLayout container){
		MobileAds.initialize(ctx, appId);
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = new AdView(ctx);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(bannerUnitId);
		adView.loadAd(adRequest);
		container.addView(adView);
		adView.setAdListener(new AdListener(){
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				if(container != null)
					container.setVisibility(View.GONE);
			}
			public void onAdLoaded(){
				super.onAdLoaded();
				if(container != null)
					container.setVisibility(View.VISIBLE);
			};
		});
	}

	/**
	 * The startup ad is shown as soon as it loads, but only if the overlay is still visible, so an
	 * ad arriving after the seven-second hide message is dropped. Closing the ad or a failed load
	 * both hide the overlay.
	 */
	void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(interstitialUnitId);
		AdListener listener = new AdListener(){
			public void onAdClosed() {
				super.onAdClosed();
				if(adContainer.getVisibility() == View.VISIBLE)
					adContainer.setVisibility(View.GONE);
			}
			public void onAdLoaded(){
				super.onAdLoaded();
				if(adContainer.getVisibility() == View.VISIBLE)
					interstitialAd.show();
			};
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				if(adContainer.getVisibility() == View.VISIBLE)
					adContainer.setVisibility(View.GONE);
			};
		};
		interstitialAd.setAdListener(listener);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// Message 0 hides the overlay after seven seconds even if no ad event arrives.
		handler.sendEmptyMessageDelayed(0, 7000);
	}

	boolean adOpened;
	/**
	 * Replaces the preloaded ad and its listener with fresh ones and starts loading. Closing the
	 * ad reloads, so a new one is preloaded after each view. A failed load stays as it is until
	 * the handler finds the ad not loaded.
	 */
	void loadNextInterstitialAd() {
		nextInterstitialAd = null;
		interstitialListener = null;
		nextInterstitialAd = new InterstitialAd(context);
		nextInterstitialAd.setAdUnitId(interstitialUnitId);
		interstitialListener = new AdListener(){
			public void onAdClosed() {
				super.onAdClosed();
				adOpened = false;
				if(adContainer.getVisibility() == View.VISIBLE)
					adContainer.setVisibility(View.GONE);
				loadNextInterstitialAd();
			}
			public void onAdOpened(){
				super.onAdOpened();
				// While adOpened is true, the handler will not show this ad again.
				adOpened = true;
			};
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			};
		};
		nextInterstitialAd.setAdListener(interstitialListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		nextInterstitialAd.loadAd(adRequest);
	}

	RelativeLayout adContainer;
	FragmentTransaction transaction;
	// what 0: hide the loading view; otherwise show the preloaded ad if it is ready
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) {
				if(adContainer.getVisibility() == View.VISIBLE )
					adContainer.setVisibility(View.GONE);
			} else {
				if(adContainer.getVisibility() == View.VISIBLE ) {
					// The preloaded ad is shown only if it is loaded and not already open.
					// Otherwise a new load starts unless one is loading, and the overlay is hidden.
					if (nextInterstitialAd.isLoaded() && !adOpened) {
						nextInterstitialAd.show();
					} else {
						// Calling the listener's onAdClosed directly resets adOpened, hides the
						// overlay and itself runs loadNextInterstitialAd, so the isLoading check
						// that follows looks at that new ad.
						nextInterstitialAd.getAdListener().onAdClosed();
						if(!nextInterstitialAd.isLoading()){
							loadNextInterstitialAd();
						}
						adContainer.setVisibility(View.GONE);
					}
				}
			}
		};
	};
	public void showInterstitial(FragmentTransaction transaction) {
		this.transaction = transaction;
		// Trace: the first call finds 0, raises it to 1, shows the overlay, commits and posts
		// message 1 for 300 ms later. The second finds 1, raises it to 2, resets it to 0 and only
		// commits. The third behaves like the first. An exception from commit, such as one thrown
		// after the activity saved its state, is printed and swallowed, so the screen does not
		// change.
		if(showCount == 0) {
			showCount++;
			adContainer.setVisibility(View.VISIBLE);
			try{ transaction.commit(); }catch (Exception e){ e.printStackTrace(); }
			handler.sendEmptyMessageDelayed(1, 300);
		} else {
			showCount++;
			if(showCount >= 2)
				showCount = 0;
			try{ transaction.commit(); }catch (Exception e){ e.printStackTrace(); }
		}
	}

	public void setAdContainer(RelativeLayout adContainer) {
		this.adContainer = adContainer;
	}
}
