/*
 * Feeds a two-page pager with FragmentFix instances: page 0 is built with type 0 and page 1 with
 * type 1. Each is created once and cached in the fragments array.
 */
package com.teldetia.property.ui.fix;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdapterFixFragment extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[2];

    public AdapterFixFragment(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The array has two slots; getCount returning 2 keeps positions at 0 or 1, and any other
        // position would fall outside the array.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = FragmentFix.newInstance(0);
                    break;
                case 1:
                    fragments[position] = FragmentFix.newInstance(1);
                    break;
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
