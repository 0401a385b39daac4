/* Stand-in for the ad SDK's native ad loader (stubs/, see README): the container stays empty. */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public final class NativeAdUtils {
    private NativeAdUtils() {
    }

    public static void showNativeAd(Activity activity, Context context, ViewGroup container) {
    }
}
