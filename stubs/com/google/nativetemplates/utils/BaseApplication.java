/* Stand-in for the ad SDK's application and app open ad manager (stubs/, see README): no ad loads.
 * The manifest does not use it, so the splash takes its non-ad branch. */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;

public class BaseApplication extends Application {
    public static final Companion Companion = new Companion();
    public static final AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    public static final class Companion {
        public void init(Activity activity) {
        }
    }

    public static final class AppOpenAd {
        public void setFullScreenContentCallback(AppOpenAdCallback callback) {
        }

        public void show(Activity activity) {
        }
    }

    /** The app open ad manager: the loaded ad (never any) and whether one is showing. */
    public static final class AppOpenAdManager {
        public AppOpenAd appOpenAd;
        public boolean isShowingAd;

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public void loadAd(Activity activity) {
        }
    }
}
