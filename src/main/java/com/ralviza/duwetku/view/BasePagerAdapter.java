package com.ralviza.duwetku.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base class of the tab screens' pager adapters.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fragmentManager) {
        // The single-argument form keeps FragmentPagerAdapter's default behaviour.
        super(fragmentManager);
    }
}
