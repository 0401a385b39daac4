/* Stand-in for the ad SDK's application and app open ad manager (stubs/, see README): no ad loads.
 * The manifest does not use it, so the splash takes its non-ad branch. */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;

public class BaseApplication extends Application {
    public static final Companion Companion = new Companion();
    public static final a_2 k = new a_2();

    public static final class Companion {
        public void init(Activity activity) {
        }
    }

    public static final class AppOpenAd {
        public void a(h_2 callback) {
        }

        public void b(Activity activity) {
        }
    }

    /** The app open ad manager: a is the loaded ad (never any), c whether one is showing. */
    public static final class a_2 {
        public AppOpenAd a;
        public boolean c;

        public boolean a() {
            return a != null;
        }

        public void b(Activity activity) {
        }
    }
}
