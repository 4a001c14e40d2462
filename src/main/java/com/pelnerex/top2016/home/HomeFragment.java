/*
 * Builds the home screen: a toolbar, a navigation drawer and a tabbed pager of three child
 * fragments for ringtones, pictures and a discover list. Store items in the drawer are opened
 * directly. Exit and privacy go to the host as positions 0 and 1 through HomeNavigationListener,
 * which onAttach requires the host to implement. The drawer is wired to the toolbar only once the
 * activity exists, and the activity reads drawerLayout directly to close the drawer on back.
 */
package com.pelnerex.top2016.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.pelnerex.top2016.R;
import com.pelnerex.top2016.audio.RingtoneFragment;
import com.pelnerex.top2016.adm.AppListFragment;
import com.pelnerex.top2016.picture.PicturesFragment;

public class HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener{

    public HomeFragment() {

    }

    /**
     * Package-private so the activity's back handling can check and close the drawer; null until
     * onCreateView runs.
     */
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;
    RingtoneFragment audioFragment;
    PicturesFragment pictureFragment;
    AppListFragment adFragment;
    /**
     * List order is page order: index 0 is ringtones, 1 pictures and 2 discover, matching the
     * titles passed to the adapter.
     */
    List<Fragment> fragments;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private HomeNavigationListener listener;
    public interface HomeNavigationListener {
        void onNavigate(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means listener is non-null for every callback between attach and detach.
        if (context instanceof HomeNavigationListener)
            listener = (HomeNavigationListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement HomeNavigationListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the same list is passed to each new
        // adapter when the view is recreated.
        fragments = new ArrayList<>();
        audioFragment = RingtoneFragment.newInstance();
        pictureFragment = PicturesFragment.newInstance();
        adFragment = AppListFragment.newInstance();
        fragments.add(audioFragment);
        fragments.add(pictureFragment);
        fragments.add(adFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_home, container, false);

        // Other screens, such as the privacy screen, install their own toolbar as the support
        // action bar, so the home toolbar is installed again each time this view is created.
        toolbar = (Toolbar) view.findViewById(R.id.home_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports position 0, which the host treats as a request to exit.
                listener.onNavigate(0);
            }
        });

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.home_tab);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.home_vp);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_ring));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_image));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_discover));
        // Uses the child fragment manager because the pages live inside this fragment. The adapter
        // takes its page count from the three titles, so the list must hold at least three
        // fragments.
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), fragments, getString(R.string.home_tab_ring),
                getString(R.string.home_tab_image), getString(R.string.home_tab_discover));
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        navigationView = (NavigationView)view.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView because the toggle needs the activity. syncState
        // sets the toolbar icon to match whether the drawer is open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Finish and privacy go to the host, and the two store items are handled here. The drawer
        // closes after any item, and returning false leaves no item marked as selected.
        if(item.getItemId() == R.id.nav_finish)
            listener.onNavigate(0);
        else if(item.getItemId() == R.id.nav_google)
            openStoreLink(false, null);
        else if(item.getItemId() == R.id.nav_prvacypolice)
            listener.onNavigate(1);
        else if(item.getItemId() == R.id.nav_review)
            openStoreLink(true, getActivity().getPackageName());
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * With isReview true, opens the store page of the package given in pkg. With false, opens the
     * developer page named by AdManager.developerName and ignores pkg. The intent is created once
     * and reused with only its data changed, and nothing happens if no app can open it.
     */
    void openStoreLink(boolean isReview, String pkg){
        if(viewIntent == null)
            viewIntent = new Intent(Intent.ACTION_VIEW);
        if(isReview)
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        else
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.developerName));
        if(viewIntent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivity(viewIntent);
    }

    Intent viewIntent;
}
