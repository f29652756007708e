/*
 * Stand-in for the Google Mobile Ads SDK (see AdRequest): a native ad as a plain View that loads
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Extends AdView here, unlike in the SDK.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
