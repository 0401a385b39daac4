package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManagerProvider;
import databinding.ActivityRoboticsBinding;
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

    public final ActivityRoboticsBinding binding() {
        if (binding == null) {
            binding = ActivityRoboticsBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public final ActivityRoboticsBinding getBinding() {
        return binding();
    }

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

    public final String complication(int type) {
        return getShortcut(type);
    }

    public final AdManagerProvider.AdManager getAdManager() {
        return AdManagerProvider.getManager(this);
    }

    /**
     * The shortcut screen's save.
     */
    public final ActionHelper getActionHelper() {
        return new ActionHelper((RoboticsShortcutActivity) this);
    }
}
