/*
 * Shared base for the main and shortcut screens: the view binding and the settings wrapper are
 * created on first use and then reused, so every caller works on the same instances.
 * setWatchBackground feeds the preview from a face folder in the assets. Folders starting with
 * "Analog" take the image-layer path, and all others take the text layout read from JSON, together
 * with the stored 24-hour choice. Shortcut labels come from a fresh RoboticsAppShortCut on each
 * call.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads.AdManagerProvider;
import databinding.ActivityRoboticsBinding;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.shortcut.RoboticsAppShortCut;
import helpers.ActionHelper;
import helpers.RoboticsPreferences;

/**
 * Base of the main and shortcut screens: their shared binding, settings and shortcut labels.
 */
public abstract class RoboticsBaseActivity extends AppCompatActivity {
    private ActivityRoboticsBinding binding;
    private RoboticsPreferences preferences;
    /**
     * The folder of the face being shown or edited.
     */
    public String assetFolder;
    public boolean hasUnsavedChanges;

    /**
     * Inflated on the first call and kept, so binding() and getBinding return one instance.
     */
    public final ActivityRoboticsBinding binding() {
        if (binding == null) {
            binding = ActivityRoboticsBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public final ActivityRoboticsBinding getBinding() {
        return binding();
    }

    /**
     * Created on the first call and kept; getPreferences returns the same object.
     */
    public final RoboticsPreferences prefs() {
        if (preferences == null) {
            preferences = new RoboticsPreferences(this);
        }
        return preferences;
    }

    public final RoboticsPreferences getPreferences() {
        return prefs();
    }

    public final String getShortcut(int type) {
        return new RoboticsAppShortCut(this).getShortCutType(type);
    }

    /**
     * Gives the same label as getShortcut for the same type.
     */
    public final String complication(int type) {
        return getShortcut(type);
    }

    public final AdManagerProvider.AdManager getAdManager() {
        return AdManagerProvider.getManager(this);
    }

    /**
     * Previews a face: an analog folder holds bg, hour, minute and second PNGs; a digital one its
     * bg.png, font.ttf and the layout values in robotics_data.json.
     */
    public final void setWatchBackground(String url) {
        // The mode is chosen by prefix. For example, "Analog watch/free/00" loads "Analog
        // watch/free/00/bg.png" and its three hand images; any other folder is treated as digital.
        if (url.startsWith("Analog")) {
            binding().watchPreview.setWatchFaceLayers(
                    url + "/bg.png", url + "/hour.png", url + "/minute.png", url + "/second.png", "",
                    0, 0, 0, 0, 0, 0,
                    R.drawable.battery, R.drawable.com_steps, R.drawable.digital_comp, "#ffffff");
            return;
        }
        // Needs url/robotics_data.json in the assets; a missing file, a missing key or a value of
        // the wrong type ends in the RuntimeException below.
        try (InputStream in = getAssets().open(url + "/robotics_data.json")) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            JSONObject data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            boolean isBottom = data.getBoolean("is_bottom");
            boolean isLeft = data.getBoolean("is_left");
            String color = data.getString("color");
            // The third-from-last flag is true only when is_bottom and is_left are both false. The
            // one colour is passed twice, and the 24-hour flag defaults to true when is24Hour was
            // never stored.
            binding().watchPreview.applyTheme(
                    url + "/bg.png", url + "/font.ttf", data.getInt("hour_y"), "",
                    data.getInt("bottom_x"), data.getInt("bottom_y"),
                    data.getInt("minute_x"), data.getInt("minute_y"),
                    data.getInt("date_x"), data.getInt("date_y"),
                    data.getInt("hour_text_size"), data.getInt("minute_text_size"),
                    R.drawable.battery, R.drawable.com_steps, R.drawable.digital_comp, 0, 0, 0,
                    color, color, !isBottom && !isLeft, prefs().preferences.getBoolean("is24Hour", true), isLeft);
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The shortcut screen's save.
     */
    public final ActionHelper getActionHelper() {
        // The cast holds only on a RoboticsShortcutActivity; called on any other subclass it
        // throws ClassCastException.
        return new ActionHelper((RoboticsShortcutActivity) this);
    }
}
