package com.solvevia.deals;

import android.content.Context;

/**
 * The second banner's pages, one drawable each.
 */
public class MyCustomPagerAdapter1 extends MyCustomPagerAdapter {

    /**
     * Behaves exactly like MyCustomPagerAdapter; only the type differs.
     */
    public MyCustomPagerAdapter1(Context context, int[] images) {
        super(context, images);
    }
}
