/* Stand-in for the ad SDK's interstitial helper (stubs/, see README): no ad loads or shows. */
package com.google.nativetemplates.utils;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AdPrebidHelper implements ActivityResultCallback<ActivityResult> {
    public AdPrebidHelper(Activity activity) {
    }

    public void continueWithoutAd() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
