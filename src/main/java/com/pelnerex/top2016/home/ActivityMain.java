/*
 * Hosts one fragment container that starts on the home fragment and swaps in the privacy,
 * ringtone-detail and picture-detail screens as fragments report events through their listener
 * interfaces. Each swap goes on the back stack, so back returns to home. Ringtone and picture
 * transactions are handed to AdManager, which commits them and decides whether an interstitial ad
 * covers the switch. The privacy screen is committed directly. The loading overlay doubles as the
 * ad container and is hidden whenever the activity stops.
 */
package com.pelnerex.top2016.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.audio.RingtoneFragment;
import com.pelnerex.top2016.audio.RingtoneItem;
import com.pelnerex.top2016.b.AudioInfoFragment;
import com.pelnerex.top2016.privacy.PrivacyPolicyFragment;
import com.pelnerex.top2016.picture.Picture;
import com.pelnerex.top2016.picture.PicturesFragment;
import com.pelnerex.top2016.pictureinfo.PictureInfoFragment;

public class ActivityMain extends AppCompatActivity implements
        PictureInfoFragment.OnFragmentInteractionListener,
        RingtoneFragment.OnRingtoneSelectedListener,
        AudioInfoFragment.AudioInfoListener,
        HomeFragment.HomeNavigationListener,
        PicturesFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate before any listener callback can run; every transaction below is built from
     * it.
     */
    FragmentManager fragmentManager;
    HomeFragment homeFragment;
    /**
     * Each detail fragment is created on first use and then reused, with new data set on it before
     * each replace.
     */
    AudioInfoFragment audioPlayerFragment;
    PictureInfoFragment pictureDetailFragment;
    PrivacyPolicyFragment privacyPolicyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeFragment = HomeFragment.newInstance();

        // The overlay must be handed to AdManager before loadInterstitialAd, because its ad
        // listener and its delayed hide message read adContainer. The startup ad is shown only
        // while this overlay is visible, and after seven seconds the overlay is hidden regardless.
        loadingView = (RelativeLayout) findViewById(R.id.main_loading);
        adManager = new AdManager(this);
        adManager.setAdContainer(loadingView);
        adManager.loadInterstitialAd();
        // A second ad is preloaded separately, for later use by showInterstitial.
        adManager.loadNextInterstitialAd();

        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the home fragment itself.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().add(R.id.fragment_container, homeFragment, "home").commit();
        else
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
    }

    @Override
    public void onNavigate(int position) {
        // Position 0 asks before exiting and 1 opens the privacy screen; any other value is
        // ignored.
        if(position == 0)
            showExitDialog();
        else if(position == 1) {
            if (privacyPolicyFragment == null)
                privacyPolicyFragment = PrivacyPolicyFragment.newInstance();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, privacyPolicyFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void onRingtoneSelected(RingtoneItem item) {
        if (audioPlayerFragment == null)
            audioPlayerFragment = AudioInfoFragment.newInstance();
        // The audio is set before the transaction is handed on. The transaction is not committed
        // here, because showInterstitial commits it.
        audioPlayerFragment.setAudio(item);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, audioPlayerFragment);
        transaction.addToBackStack(null);
        adManager.showInterstitial(transaction);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Hides the overlay so a pending ad or loading screen does not still cover the UI after
        // the activity stops.
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    AdManager adManager;
    /**
     * Holds only the most recent transaction; each selection builds a new one.
     */
    FragmentTransaction transaction;
    RelativeLayout loadingView;
    @Override
    public void onPictureSelected(Picture item) {
        if (pictureDetailFragment == null)
            pictureDetailFragment = PictureInfoFragment.newInstance();
        // Same flow as onRingtoneSelected: the picture is set on the reused fragment and AdManager
        // commits the transaction.
        pictureDetailFragment.setPicture(item);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, pictureDetailFragment);
        transaction.addToBackStack(null);
        adManager.showInterstitial(transaction);

    }

    @Override
    public void onBackPressed() {
        // While homeFragment.isVisible() holds, back closes an open drawer first, and otherwise asks
        // before exiting.
        if (homeFragment.isVisible()) {
            if (homeFragment.drawerLayout.isDrawerOpen(GravityCompat.START))
                homeFragment.drawerLayout.closeDrawer(GravityCompat.START);
            else
                showExitDialog();
        } else
            super.onBackPressed();
    }

    /**
     * Used by the toolbar navigation, the drawer's finish item and back on the home screen. The
     * positive button opens this app's store page instead of exiting, and does nothing if no app
     * can handle the link. Only the negative button finishes the activity.
     */
    void showExitDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.nav_finish);
        dialogBuilder.setMessage(R.string.home_finish_tip);
        dialogBuilder.setPositiveButton(R.string.nav_review, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.nav_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialogBuilder.show();
    }
}
