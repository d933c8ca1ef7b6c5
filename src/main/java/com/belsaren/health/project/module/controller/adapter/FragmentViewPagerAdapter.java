package com.belsaren.health.project.module.controller.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * List order defines page order. FragmentPagerAdapter calls getItem for a position only when its
 * FragmentManager does not already hold that page.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> integers;
    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> integers) {
        super(fm);
        this.integers = integers;
    }

    @Override
    public Fragment getItem(int position) {
        return integers.get(position);
    }

    @Override
    public int getCount() {
        return integers.size();
    }
}
