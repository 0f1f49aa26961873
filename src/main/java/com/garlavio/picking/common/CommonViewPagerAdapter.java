/*
 * Serves each page's fragment from the given list by position, with the page count taken from the
 * list's size.
 */
package com.garlavio.picking.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器：一页一个 Fragment，顺序与列表一致。
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position it holds no fragment for yet.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
