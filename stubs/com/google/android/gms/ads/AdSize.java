/*
 * Stand-in for the Google Mobile Ads SDK (see AdRequest): an ad's size, which no ad uses here.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

    /**
     * Both dropped; the SDK stores them.
     */
    public AdSize(int width, int height) {
    }
}
