package app.handlers;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.nativetemplates.utils.BaseApplication;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSplashActivity;

public final class SplashCountDownTimer extends CountDownTimer {

    public final RoboticsSplashActivity activity;


    public SplashCountDownTimer(RoboticsSplashActivity activity, long remainingSplashTime) {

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
        if (!(application instanceof BaseApplication)) {
            Log.e("MY__HOME", "222----onFinish: ");
            RoboticsSplashActivity.openNextScreen(activity);
            return;
        }

        com.google.nativetemplates.utils.e_2 adPrebidHelp = new com.google.nativetemplates.utils.e_2(activity);
        // Show the app open ad if it is loaded, otherwise continue and start loading one
        BaseApplication.a_2 appOpenAdManager = BaseApplication.k;
        if (appOpenAdManager.c) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!appOpenAdManager.a()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            adPrebidHelp.d();
            appOpenAdManager.b(activity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAdManager.a.a(new com.google.nativetemplates.utils.h_2(appOpenAdManager, adPrebidHelp, activity));
            appOpenAdManager.c = true;
            appOpenAdManager.a.b(activity);
        }
    }
}
