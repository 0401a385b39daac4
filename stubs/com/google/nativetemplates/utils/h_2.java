/* Stand-in for the ad SDK's app open ad callback (stubs/, see README): no ad ever shows. */
package com.google.nativetemplates.utils;

import android.app.Activity;

public final class h_2 {
    public h_2(BaseApplication.a_2 manager, e_2 helper, Activity activity) {
    }
}
