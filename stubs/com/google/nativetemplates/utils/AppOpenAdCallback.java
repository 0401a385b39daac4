/* Stand-in for the ad SDK's app open ad callback (stubs/, see README): no ad ever shows. */
package com.google.nativetemplates.utils;

import android.app.Activity;

public final class AppOpenAdCallback {
    public AppOpenAdCallback(BaseApplication.AppOpenAdManager manager, AdPrebidHelper helper, Activity activity) {
    }
}
