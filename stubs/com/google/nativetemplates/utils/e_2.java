/* Stand-in for the ad SDK's interstitial helper (stubs/, see README): no ad loads or shows. */
package com.google.nativetemplates.utils;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class e_2 implements ActivityResultCallback<ActivityResult> {
    public e_2(Activity activity) {
    }

    public void d() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
