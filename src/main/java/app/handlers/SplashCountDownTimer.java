/*
 * Keeps the splash screen up for the remaining time, then decides how to leave it. If the
 * application is not a BaseApplication, the finish goes straight to the next screen. Otherwise it
 * uses the shared app open ad manager: a loaded ad is shown with a callback that receives the
 * manager, helper and activity, and with no ad ready it continues without one and starts a new
 * load. Ticks do no work.
 */
package app.handlers;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.nativetemplates.utils.AdPrebidHelper;
import com.google.nativetemplates.utils.AppOpenAdCallback;
import com.google.nativetemplates.utils.BaseApplication;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSplashActivity;

public final class SplashCountDownTimer extends CountDownTimer {

    public final RoboticsSplashActivity activity;


    public SplashCountDownTimer(RoboticsSplashActivity activity, long remainingSplashTime) {

        // 1000 ms is the tick interval; with remainingSplashTime 2500, ticks come at about 2500,
        // 1500 and 500 ms left, then onFinish.
        super(remainingSplashTime, 1000L);

        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long secondsLeft = millisUntilFinished / 1000;
    }

    @Override
    public final void onFinish() {
        Application application = activity.getApplication();
        // In this case the static ad manager is never touched and the splash exits directly.
        if (!(application instanceof BaseApplication)) {
            Log.e("MY__HOME", "222----onFinish: ");
            RoboticsSplashActivity.openNextScreen(activity);
            return;
        }

        AdPrebidHelper adPrebidHelp = new AdPrebidHelper(activity);
        // Show the app open ad if it is loaded, otherwise continue and start loading one
        BaseApplication.AppOpenAdManager appOpenAdManager = BaseApplication.appOpenAdManager;
        // In this branch this method calls neither the helper nor the next screen.
        if (appOpenAdManager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!appOpenAdManager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            adPrebidHelp.continueWithoutAd();
            // The load starts only after continueWithoutAd, so the splash does not wait for it.
            appOpenAdManager.loadAd(activity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAdManager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(appOpenAdManager, adPrebidHelp, activity));
            // Set before show() so any later check at the top of this chain sees the ad as showing
            // and does not show it again.
            appOpenAdManager.isShowingAd = true;
            appOpenAdManager.appOpenAd.show(activity);
        }
    }
}
