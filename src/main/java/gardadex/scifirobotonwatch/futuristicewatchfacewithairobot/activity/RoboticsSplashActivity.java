/*
 * Runs the startup sequence. It copies the last-used watch settings into the current preference
 * keys, launches the flexible in-app update screen for a result, and starts a 5-second countdown.
 * When the update screen returns, billing is set up unless that result asks the app to close, and
 * BillingSetupListener then queries in-app purchases. openNextScreen picks the following screen
 * from the stored subscription state.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import b8.NoOpPurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.nativetemplates.utils.BaseApplication;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import app.handlers.SplashCountDownTimer;

import helpers.RoboticsPreferences;

import updates.UpdateType;

public final class RoboticsSplashActivity extends AppCompatActivity {

    /**
     * Converted to milliseconds in onCreate: 5 × 1000 gives the 5000 passed to
     * SplashCountDownTimer.
     */
    public final long splashDelaySeconds = 5L;
    public AppUpdateManager updateManager;
    /**
     * Preference store used for the restored settings and, in openNextScreen, for the subscription
     * check.
     */
    public RoboticsPreferences roboticsPreferenceBilling;
    /**
     * Null until initBilling runs after the update screen returns.
     */
    public BillingClient billingClient;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MY__HOME", "splash: ");

        // The fullscreen flag plus the immersive sticky flags hide the status and navigation bars
        // while the splash shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        updateManager = AppUpdateManagerFactory.create(this);

        roboticsPreferenceBilling = new RoboticsPreferences(this);

        // The current digital and analog positions start as copies of their last saved values,
        // both defaulting to 0.
        int digitalPos = roboticsPreferenceBilling.getInt("selected_digital_last_pos", 0);
        int analogPos = roboticsPreferenceBilling.getInt("selected_analog_last_pos", 0);
        roboticsPreferenceBilling.putInt("selected_digital_pos", digitalPos);
        roboticsPreferenceBilling.putInt("selected_analog_pos", analogPos);

        Intent intent = new Intent(RoboticsSplashActivity.this, InAppUpdate.class);
        intent.putExtra("key", UpdateType.FLEXIBLE);
        // Request code 123 is matched in onActivityResult, and billing does not start until that
        // result arrives.
        startActivityForResult(intent, 123);


        long milisecond = (long) (splashDelaySeconds*1000);
        // BaseApplication is initialised before the countdown timer, which receives this activity,
        // starts.
        BaseApplication.Companion.init(RoboticsSplashActivity.this);
        new SplashCountDownTimer(RoboticsSplashActivity.this, milisecond).start();

        // Each current selection starts as a copy of its _last counterpart, with the shown default
        // when nothing was saved.
        roboticsPreferenceBilling.putString("selected_url", roboticsPreferenceBilling.getString("selected_url_last", "Analog watch/free/00"));

        roboticsPreferenceBilling.putBoolean("watch_type_digital", roboticsPreferenceBilling.getBoolean("watch_type_digital_last", false));
        roboticsPreferenceBilling.putBoolean("is24Hour", roboticsPreferenceBilling.getBoolean("is24Hour_last", false));

        roboticsPreferenceBilling.putInt("selected_digital_pos", roboticsPreferenceBilling.getInt("selected_digital_last_pos", 0));
        roboticsPreferenceBilling.putInt("selected_analog_pos", roboticsPreferenceBilling.getInt("selected_analog_last_pos", 0));

    }

    public final void initBilling() {

        // Purchase updates go to a no-op listener and pending one-time purchases are enabled.
        // Setup completion is handled by BillingSetupListener with this activity.
        billingClient = BillingClient.newBuilder(this).setListener(NoOpPurchasesUpdatedListener.INSTANCE)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingSetupListener(billingClient, this));


    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MY__HOME", "----onActivityResult:----" );
        if (requestCode == 123) {
            // The activity finishes only when the result is not OK, data is present and its "from"
            // extra equals 123456. For example, a cancelled result with no data still starts
            // billing.
            if (resultCode == RESULT_OK || data == null || data.getIntExtra("from", 0) != 123456) {
                initBilling();
            } else {
                finish();
            }
        }


    }


    /**
     * Reloads preferences so the latest subscription state decides the next screen. Subscribers go
     * to watch background selection; others go to the subscribe screen with FROM set to Splash.
     * The splash itself is not finished here.
     */
    public static final void openNextScreen(RoboticsSplashActivity activity) {
        Intent roboActivity;


        activity.roboticsPreferenceBilling = new RoboticsPreferences(activity);

        boolean isValidSubscription = activity.roboticsPreferenceBilling.isSubscribed();

        if (isValidSubscription) {

            Log.e("MY__HOME", "----isss:----" );

            roboActivity = new Intent(activity, RoboticsSelectWatchBGActivity.class);


        } else {


            roboActivity = new Intent(activity, RoboticsSubscribeActivity.class);
            roboActivity.putExtra("FROM", "Splash");
        }


        activity.startActivity(roboActivity);

    }
}
