/*
 * Runs the Play in-app update check in a screen that finishes itself with a result. onCreate maps
 * the UpdateType extra to the Play update type and asks for update info. It then either starts the
 * update flow with request code UPDATE_REQUEST or finishes at once. onActivityResult turns the
 * flow's result into this screen's result, and finishWith sets the result before finishing so that
 * the caller receives it.
 */
package inappupdate.updateimmediate.updateflexible;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import updates.UpdateType;

/**
 * Asks Play for an update of the type in extra "key". No update, or a failed check, returns
 * RESULT_OK; a refused IMMEDIATE update returns a non-OK result with from=123456.
 */
public final class InAppUpdate extends AppCompatActivity {
    public static final int UPDATE_REQUEST = 530;

    public UpdateType updateType;
    public AppUpdateManager appUpdateManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which the next line maps to FLEXIBLE; an extra of another
        // type throws ClassCastException.
        updateType = (UpdateType) getIntent().getSerializableExtra("key");
        int type = updateType == UpdateType.IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Both conditions must hold. For example, an available update that allows only
            // FLEXIBLE, when IMMEDIATE was asked for, finishes with RESULT_OK and starts no flow.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(type)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, this, AppUpdateOptions.defaultOptions(type), UPDATE_REQUEST);
                } catch (IntentSender.SendIntentException e) {
                    finishWith(RESULT_OK, null);
                }
            } else {
                finishWith(RESULT_OK, null);
            }
        }).addOnFailureListener(e -> finishWith(RESULT_OK, null));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPDATE_REQUEST) {
            return;
        }
        // Only a refused IMMEDIATE update is reported; for FLEXIBLE, every result, a cancel
        // included, finishes as RESULT_OK.
        if (resultCode != RESULT_OK && updateType == UpdateType.IMMEDIATE) {
            finishWith(RESULT_CANCELED, new Intent().putExtra("from", 123456));
        } else {
            finishWith(RESULT_OK, null);
        }
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
