/* Stand-in for the ad SDK's manager (stubs/, see README): no ad ever loads or shows. */
package ads;

import android.app.Activity;

public final class AdManagerProvider {
    private static final AdManager MANAGER = new AdManager();

    private AdManagerProvider() {
    }

    public static AdManager getManager(Activity activity) {
        return MANAGER;
    }

    public interface AdCallback {
        void onAdFinished();
    }

    public static final class AdManager {
        /** No ad loads, so the callback is told at once. */
        public void showAd(Activity activity, AdCallback callback) {
            callback.onAdFinished();
        }

        /** No ad shows on back: false lets the caller go back as usual. */
        public boolean handleBackPress(Activity activity, boolean exit) {
            return false;
        }
    }
}
