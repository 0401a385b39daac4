/*
 * Lets the user assign functions from a fixed list to the four corner shortcuts of a watch face,
 * and switch shortcuts on or off. onCreate shows only the shortcut section of the shared base
 * layout and picks which corner pickers appear. That choice comes from the watch type and, for
 * digital faces, from the face's robotics_data.json asset. It then restores the stored choices
 * into the dropdowns and the preview. onResume settles a pending toggle against the subscription
 * state, and syncShortcuts sends the stored choices to the watch over the Wearable API on a
 * separate thread.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.nativetemplates.utils.NativeAdUtils;

import f8.SendShortcutsRunnable;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import app.handlers.ActionButtonClickListener;
import app.handlers.BottomLeftDropdownClickListener;
import app.handlers.BottomLeftEndIconClickListener;
import app.handlers.BottomLeftItemClickListener;
import app.handlers.BottomRightDropdownClickListener;
import app.handlers.BottomRightEndIconClickListener;
import app.handlers.BottomRightItemClickListener;
import app.handlers.InfoDialogFirstButtonListener;
import app.handlers.InfoDialogSecondButtonListener;
import app.handlers.ShortcutToggleClickListener;
import app.handlers.TopLeftDropdownClickListener;
import app.handlers.TopLeftEndIconClickListener;
import app.handlers.TopLeftItemClickListener;
import app.handlers.TopRightDropdownClickListener;
import app.handlers.TopRightEndIconClickListener;
import app.handlers.TopRightItemClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

import y5.DialogInfoBinding;

import helpers.DialogHelper;
import ads.AdManagerProvider;
import ui.adapter.SelectableArrayAdapter;

public final class RoboticsShortcutActivity extends RoboticsBaseActivity {
    /**
     * Holds this instance once onCreate runs and stays null before that. It is the context for the
     * adapter, the discard dialog and the ad manager.
     */
    public RoboticsShortcutActivity activity;
    /**
     * When true, the next onResume applies the subscription check to the shortcut toggle and
     * clears the flag.
     */
    public boolean shortcutPending;

    /**
     * Read from the watch_type_digital preference. Digital faces take their visible corners from
     * the asset JSON, and analog faces show all four.
     */
    public boolean watchTypeDigital;
    /**
     * Set from is_bottom in the asset JSON, and only for digital faces; it stays false otherwise.
     */
    public boolean isBottom;

    /**
     * Each corner's selected index into functionNames. The initial values match the defaults used
     * when a preference is missing, and onCreate overwrites them from preferences.
     */
    public int topLeftPos = 1;
    public int topRightPos = 2;
    public int bottomLeftPos = 3;
    public int bottomRightPos = 4;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base binding holds several screens, so the visibility block below keeps only the
        // shortcut layout and its toolbar showing.
        setContentView(getBinding().root);
        NativeAdUtils.showNativeAd(this, this, getBinding().nativeAdContainer);


        getBinding().shortcutLayout.setVisibility(View.VISIBLE);
        getBinding().watchFaceLayout.setVisibility(View.GONE);
        getBinding().settingsLayout.setVisibility(View.GONE);
        getBinding().mainToolbar.setVisibility(View.GONE);
        getBinding().settingsToolbar.setVisibility(View.GONE);
        getBinding().shortcutToolbar.setVisibility(View.VISIBLE);
        getBinding().previewToolbar.setVisibility(View.GONE);
        getBinding().bottomBar.setVisibility(View.GONE);

        activity = this;
        Toolbar toolbar = getBinding().shortcutToolbar;
        // The shortcut toolbar becomes the action bar so that its home arrow arrives in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        watchTypeDigital = getPreferences().preferences.getBoolean("watch_type_digital", false);
        String urlList = getIntent().getStringExtra("selected_url_list");
        // The asset folder must come in the intent; a missing extra fails here before any asset is
        // read.
        Intrinsics.checkNotNull(urlList);
        assetFolder = urlList;
        setWatchBackground(assetFolder);
        getIntent().getIntExtra("selected_pos", 0);

        if (watchTypeDigital) {


            // The whole JSON file is read into one buffer sized by available() and decoded as
            // UTF-8.
            String file = assetFolder + "/robotics_data.json";
            String jsonObject;

            try {
                InputStream inputStream = getAssets().open(file);
                byte[] bArr = new byte[inputStream.available()];
                inputStream.read(bArr);
                inputStream.close();
                Charset charset = Charsets.UTF_8;
                jsonObject = new String(bArr, charset);
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure leaves the text null, so the check below throws and onCreate
                // stops.
                jsonObject = null;
            }
            Intrinsics.checkNotNull(jsonObject);

            boolean isLeft;
            try {
                JSONObject obj = new JSONObject(jsonObject);
                // Both values pass through toString and parseBoolean, so a JSON true or the string
                // "true" in any case gives true, and anything else gives false. A missing key
                // throws JSONException.
                isBottom = Boolean.parseBoolean(obj.get("is_bottom").toString());
                isLeft = Boolean.parseBoolean(obj.get("is_left").toString());
            } catch (JSONException e) {
                // Rethrows the JSONException unchecked, so a malformed asset ends onCreate with
                // that exception rather than being handled here.
                throw sneakyThrow(e);
            }


            // is_bottom wins over is_left. With both true, only the two bottom pickers show. With
            // only is_left true, the right-hand column shows. With neither, only the top pair
            // shows.
            if (isBottom) {
                getBinding().bottomLeftLayout.setVisibility(View.VISIBLE);
                getBinding().bottomRightLayout.setVisibility(View.VISIBLE);

                getBinding().topLeftLayout.setVisibility(View.GONE);
                getBinding().topRightLayout.setVisibility(View.GONE);
            } else if (isLeft) {
                getBinding().bottomLeftLayout.setVisibility(View.GONE);
                getBinding().bottomRightLayout.setVisibility(View.VISIBLE);

                getBinding().topLeftLayout.setVisibility(View.GONE);
                getBinding().topRightLayout.setVisibility(View.VISIBLE);

                // Only the right-hand column is visible in this branch, so its two dropdowns get
                // the large spinner background.
                getBinding().topRightDropdown.setBackgroundResource(R.drawable.spinner_bg_large);
                getBinding().bottomRightDropdown.setBackgroundResource(R.drawable.spinner_bg_large);


            } else {
                getBinding().bottomLeftLayout.setVisibility(View.GONE);
                getBinding().bottomRightLayout.setVisibility(View.GONE);

                getBinding().topLeftLayout.setVisibility(View.VISIBLE);
                getBinding().topRightLayout.setVisibility(View.VISIBLE);


            }


        } else {
            // Analog faces offer all four corners.
            getBinding().bottomLeftLayout.setVisibility(View.VISIBLE);
            getBinding().bottomRightLayout.setVisibility(View.VISIBLE);

            getBinding().topLeftLayout.setVisibility(View.VISIBLE);
            getBinding().topRightLayout.setVisibility(View.VISIBLE);
        }
        getBinding().actionButton.setOnClickListener(new ActionButtonClickListener(this, 0));


        // The switch, the disabled overlay and the preview all start from the stored toggle
        // status, which defaults to off.
        boolean toggleEnable = getPreferences().preferences.getBoolean("toggle_button_status", false);
        getBinding().shortcutSwitch.setChecked(toggleEnable);
        if (toggleEnable) {
            getBinding().shortcutDisabledOverlay.setVisibility(View.GONE);
            getBinding().watchPreview.setShortCutVisible(true);
        } else {
            getBinding().shortcutDisabledOverlay.setVisibility(View.VISIBLE);
            getBinding().watchPreview.setShortCutVisible(false);
        }


        getBinding().shortcutSwitch.setOnClickListener(new ShortcutToggleClickListener(this));


        // Stored corner positions index this array, so they must stay within 0..10, where 0 is
        // None.
        String[] functionNames = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings", "Stopwatch", "Timer", "Translate"};


        // One adapter instance is shared by all four dropdowns and passed to their listeners.
        SelectableArrayAdapter dropspinner = new SelectableArrayAdapter(activity, functionNames);
        getBinding().topLeftDropdown.setAdapter(dropspinner);
        getBinding().topRightDropdown.setAdapter(dropspinner);
        getBinding().bottomLeftDropdown.setAdapter(dropspinner);
        getBinding().bottomRightDropdown.setAdapter(dropspinner);
        // Example: with no stored value, TOP_LEFT is 1, so the preview gets getShortcut(1) and the
        // dropdown shows Alarm. At 0 the preview still gets getShortcut(0), but the dropdown text
        // is left as the layout set it.
        topLeftPos = getPreferences().preferences.getInt("TOP_LEFT", 1);
        getBinding().watchPreview.setTopLeft(getShortcut(topLeftPos));
        if (topLeftPos > 0) {
            getBinding().topLeftDropdown.setText(functionNames[topLeftPos], false);
        }
        topRightPos = getPreferences().preferences.getInt("TOP_RIGHT", 2);
        getBinding().watchPreview.setTopRight(getShortcut(topRightPos));
        if (topRightPos > 0) {
            getBinding().topRightDropdown.setText(functionNames[topRightPos], false);
        }
        bottomLeftPos = getPreferences().preferences.getInt("BOTTOM_LEFT", 3);
        getBinding().watchPreview.setBottomLeft(getShortcut(bottomLeftPos));
        if (bottomLeftPos > 0) {
            getBinding().bottomLeftDropdown.setText(functionNames[bottomLeftPos], false);
        }
        bottomRightPos = getPreferences().preferences.getInt("BOTTOM_RIGHT", 4);
        getBinding().watchPreview.setBottomRight(getShortcut(bottomRightPos));
        if (bottomRightPos > 0) {
            getBinding().bottomRightDropdown.setText(functionNames[bottomRightPos], false);
        }

        getBinding().topLeftDropdown.setOnItemClickListener(new TopLeftItemClickListener(this, dropspinner));
        getBinding().topRightDropdown.setOnItemClickListener(new TopRightItemClickListener(this, dropspinner));
        getBinding().bottomLeftDropdown.setOnItemClickListener(new BottomLeftItemClickListener(this, dropspinner));
        getBinding().bottomRightDropdown.setOnItemClickListener(new BottomRightItemClickListener(this, dropspinner));
        getBinding().topLeftDropdown.setOnClickListener(new TopLeftDropdownClickListener(this, dropspinner, 1));
        getBinding().topLeftInputLayout.setEndIconOnClickListener(new TopLeftEndIconClickListener(this, dropspinner, 1));
        getBinding().topRightDropdown.setOnClickListener(new TopRightDropdownClickListener(this, dropspinner));
        getBinding().topRightInputLayout.setEndIconOnClickListener(new TopRightEndIconClickListener(this, dropspinner, 1));
        getBinding().bottomLeftDropdown.setOnClickListener(new BottomLeftDropdownClickListener(this, dropspinner));
        getBinding().bottomLeftInputLayout.setEndIconOnClickListener(new BottomLeftEndIconClickListener(this, dropspinner));
        getBinding().bottomRightDropdown.setOnClickListener(new BottomRightDropdownClickListener(this, dropspinner));
        getBinding().bottomRightInputLayout.setEndIconOnClickListener(new BottomRightEndIconClickListener(this, dropspinner));


    }

    /**
     * Builds a fresh dialog from DialogInfoBinding on each call. checkNotNull throws if the dialog
     * has no window. The transparent window background lets only the inflated layout draw, and
     * both button listeners receive the dialog so they can act on it.
     */
    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        DialogInfoBinding infoDialogBinding = DialogInfoBinding.inflate(getLayoutInflater());
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(infoDialogBinding.root);
        infoDialogBinding.firstButton.setOnClickListener(new InfoDialogFirstButtonListener(this, dialog));
        infoDialogBinding.secondButton.setOnClickListener(new InfoDialogSecondButtonListener(this, dialog));
        dialog.show();
    }


    @Override
    public final void onBackPressed() {
        // When there are unsaved changes, YES finishes the screen without saving and NO stays
        // here. Otherwise the ad manager handles back first, and the default behaviour runs
        // only when it returns false.
        if (hasUnsavedChanges) {
            // The dialog uses the stored activity reference, so this path relies on onCreate
            // having run.
            DialogHelper.INSTANCE.showDialog(activity, "Discard Changes", "Changes will not be saved. Do you want to proceed?",
                    "YES", "NO", true,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            boolean oldState = getPreferences().getBoolean("toggle_button_status", false);
                            getPreferences().putBoolean("toggle_button_status", oldState);
                            // Closing here skips the ad manager check used by the other branch.
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        } else {
            if (!AdManagerProvider.getManager(activity).handleBackPress(activity, true)) {
                super.onBackPressed();
            }
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same discard prompt
        // and ad handling as the back key. The method then still falls through to super and
        // returns its result.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        // Refreshes the subscribe banner on every resume, before any pending toggle is resolved.
        super.onResume();
        boolean isSubscribe = getPreferences().isSubscribed();
        boolean enabled = false;
        if (isSubscribe) {


            getBinding().subscribeBanner.setVisibility(View.GONE);
        } else {


            getBinding().subscribeBanner.setVisibility(View.VISIBLE);
        }

        // The flag is cleared before the check so a later resume does not repeat it. Subscribed
        // users get the toggle turned on and stored as true; others get it forced off and stored
        // as false.
        if (shortcutPending) {
            shortcutPending = false;
            if (getPreferences().isSubscribed()) {
                enabled = true;
                getBinding().shortcutSwitch.setChecked(true);
                getPreferences().putBoolean("toggle_button_status", true);

                getBinding().shortcutDisabledOverlay.setVisibility(View.GONE);

            } else {
                getPreferences().putBoolean("toggle_button_status", false);
                getBinding().shortcutSwitch.setChecked(false);

                getBinding().shortcutDisabledOverlay.setVisibility(View.VISIBLE);

            }
            // enabled stays false in the unsubscribed branch, so the preview is redrawn with
            // shortcuts set to false there.
            getBinding().watchPreview.setShortCutVisibleAndRedraw(enabled);
        }
    }

    /**
     * Sends the values stored in preferences, not the position fields, so selections must be saved
     * before this is called. Example: enabled true with nothing stored gives
     * toggleShort_true_1_2_3_4.
     */
    public final void syncShortcuts(boolean enabled) {
        final String str = "toggleShort_" + enabled + "_" + getPreferences().preferences.getInt("TOP_LEFT", 1) + "_" + getPreferences().preferences.getInt("TOP_RIGHT", 2) + "_" + getPreferences().preferences.getInt("BOTTOM_LEFT", 3) + "_" + getPreferences().preferences.getInt("BOTTOM_RIGHT", 4);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Wearable.API);
        // A new client is built on each call and handed to SendShortcutsRunnable, which runs on
        // its own thread instead of the main thread.
        final GoogleApiClient client = builder.build();
        new Thread(new SendShortcutsRunnable(client, str, this, 1)).start();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown as
        // is. Callers write "throw sneakyThrow(e)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
