package com.pelnerex.top2016.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The page count comes from titles, so fragments must hold at least as many entries, or
 * getItem(position) throws.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

	String[] titles;
	List<Fragment> fragments;
	public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, String... titles) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
