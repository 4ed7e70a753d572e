/*
 * Supplies the two main tab pages, the home page at index 0 and the My page at index 1.
 */
package com.teldetia.property.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterMainTab extends FragmentPagerAdapter {
    private Fragment[] fragments = new Fragment[2];

    public AdapterMainTab(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Each fragment is created on first request and cached in the array. The count is the
        // array length, 2, so only indices 0 and 1 are requested.
        if (fragments[i] == null) {
            switch (i) {
                case 0:
                    fragments[i] = FragmentMain.newInstance();
                    break;
                case 1:
                    fragments[i] = FragmentMy.newInstance();
                    break;
            }
        }
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
