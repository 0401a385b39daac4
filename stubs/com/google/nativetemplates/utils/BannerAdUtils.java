/* Stand-in for the ad SDK's banner loader (stubs/, see README): the banner container stays empty. */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public final class BannerAdUtils {
    private BannerAdUtils() {
    }

    public static void showBannerAd(Activity activity, Context context, ViewGroup container) {
    }
}
