/*
 * Feeds a fixed set of fragments and tab titles to a ViewPager. getItem hands out the prepared
 * fragment for a page, and instantiateItem swaps in whichever instance the FragmentManager
 * attached. getFragment then returns that live instance. The page count is the array's size, so
 * its keys must run from 0 to n-1 and titles needs at least n entries.
 */
package com.eltara.commonlib;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager adapter over fixed pages: the fragment under key i of the SparseArray is page i and
 * titles[i] its tab title.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final SparseArray<Fragment> fragments;

    /**
     * Uses the one-argument FragmentPagerAdapter constructor, so pages get setUserVisibleHint,
     * which LazyLoadFragment loads on.
     */
    @SuppressWarnings("deprecation")
    public FragmentTabAdapter(FragmentManager fm, String[] titles, SparseArray<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Looks up by key, not by index, and a missing key gives null.
        return fragments.get(position);
    }

    /**
     * Keeps the fragment actually shown for the page, which is the one the FragmentManager
     * restored, if any, rather than the one passed in.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Example: keys 0, 1 and 2 give three pages. Keys 0 and 2 give two pages, and page 1 then
        // has no fragment.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException when titles is shorter than the page count.
        return titles[position];
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
