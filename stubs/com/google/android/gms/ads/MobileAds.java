/*
 * Stand-in for the ad SDK's MobileAds, which is not served here: a plain stand-in that shows no ads.
 * initialize() starts nothing and never calls its listener back.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
