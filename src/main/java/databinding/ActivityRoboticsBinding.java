/*
 * Holds direct references to the views of activity_robotics, each looked up once by id when the
 * layout is inflated. Screens read views through these fields instead of searching by id. For
 * example, the shortcut handlers use shortcutSwitch, shortcutDisabledOverlay, watchPreview and the
 * four corner dropdowns. Every field is final, so a binding always points at the one view tree it
 * was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.customviews.RoboticsWatchView;

/**
 * Views of activity_robotics, the one layout that the main and shortcut screens share.
 */
public final class ActivityRoboticsBinding {
    public final LinearLayout root;
    public final FrameLayout adContainer;
    public final FrameLayout nativeAdContainer;
    public final LinearLayout watchFaceLayout;
    public final LinearLayout shortcutLayout;
    public final LinearLayout settingsLayout;
    public final Toolbar mainToolbar;
    public final Toolbar shortcutToolbar;
    public final Toolbar settingsToolbar;
    public final Toolbar previewToolbar;
    public final ScrollView scrollView;
    /**
     * The slot item listeners update this preview through setTopLeft, setTopRight, setBottomLeft
     * and setBottomRight. For premium users, the toggle listener updates it through
     * setShortCutVisibleAndRedraw.
     */
    public final RoboticsWatchView watchPreview;
    public final RecyclerView watchList;
    public final LinearLayout bottomBar;
    public final TextView backButton;
    public final TextView headerTitle;
    public final TextView appTitle;
    public final TextView actionButton;
    public final TextView saveButton;
    public final TextView applyButton;
    public final TextView digitalButton;
    public final TextView analogButton;
    public final TextView selectdAnalog;
    public final TextView selectdDigital;
    public final TextView moreMenuButton;
    public final TextView premiumButton;
    public final TextView extraButton;
    public final TextView imageButton;
    public final TextView optionButton;
    public final ToggleButton timeFormatToggle;
    public final TextView subscribeBanner;
    /**
     * Its checked state is read by the toggle listener. The sync runnable reads it again and
     * passes it to syncShortcuts.
     */
    public final SwitchCompat shortcutSwitch;
    /**
     * For premium users the toggle listener hides this view while the switch is on and shows it
     * while the switch is off.
     */
    public final View shortcutDisabledOverlay;
    public final FrameLayout topLeftLayout;
    public final FrameLayout topRightLayout;
    public final FrameLayout bottomLeftLayout;
    public final FrameLayout bottomRightLayout;
    public final TextInputLayout topLeftInputLayout;
    public final TextInputLayout topRightInputLayout;
    public final TextInputLayout bottomLeftInputLayout;
    public final TextInputLayout bottomRightInputLayout;
    /**
     * There is one auto-complete field per corner. The dropdown listeners open each field with
     * showDropDown, and the end-icon listeners reach it through performClick.
     */
    public final MaterialAutoCompleteTextView topLeftDropdown;
    public final MaterialAutoCompleteTextView topRightDropdown;
    public final MaterialAutoCompleteTextView bottomLeftDropdown;
    public final MaterialAutoCompleteTextView bottomRightDropdown;

    /**
     * Each lookup searches the inflated tree, so an id absent from the layout leaves its field
     * null.
     */
    private ActivityRoboticsBinding(View view) {
        // The cast requires the layout's top element to be a LinearLayout, or construction throws
        // ClassCastException.
        root = (LinearLayout) view;
        adContainer = view.findViewById(R.id.adContainer);
        nativeAdContainer = view.findViewById(R.id.nativeAdContainer);
        watchFaceLayout = view.findViewById(R.id.watchFaceLayout);
        shortcutLayout = view.findViewById(R.id.shortcutLayout);
        settingsLayout = view.findViewById(R.id.settingsLayout);
        mainToolbar = view.findViewById(R.id.mainToolbar);
        shortcutToolbar = view.findViewById(R.id.shortcutToolbar);
        settingsToolbar = view.findViewById(R.id.settingsToolbar);
        previewToolbar = view.findViewById(R.id.previewToolbar);
        scrollView = view.findViewById(R.id.scrollView);
        watchPreview = view.findViewById(R.id.watchPreview);
        watchList = view.findViewById(R.id.watchList);
        bottomBar = view.findViewById(R.id.bottomBar);
        backButton = view.findViewById(R.id.backButton);
        headerTitle = view.findViewById(R.id.headerTitle);
        appTitle = view.findViewById(R.id.appTitle);
        actionButton = view.findViewById(R.id.actionButton);
        saveButton = view.findViewById(R.id.saveButton);
        applyButton = view.findViewById(R.id.applyButton);
        digitalButton = view.findViewById(R.id.digitalButton);
        analogButton = view.findViewById(R.id.analogButton);
        selectdAnalog = view.findViewById(R.id.selectdAnalog);
        selectdDigital = view.findViewById(R.id.selectdDigital);
        moreMenuButton = view.findViewById(R.id.moreMenuButton);
        premiumButton = view.findViewById(R.id.premiumButton);
        extraButton = view.findViewById(R.id.extraButton);
        imageButton = view.findViewById(R.id.imageButton);
        optionButton = view.findViewById(R.id.optionButton);
        timeFormatToggle = view.findViewById(R.id.timeFormatToggle);
        subscribeBanner = view.findViewById(R.id.subscribeBanner);
        shortcutSwitch = view.findViewById(R.id.shortcutSwitch);
        shortcutDisabledOverlay = view.findViewById(R.id.shortcutDisabledOverlay);
        topLeftLayout = view.findViewById(R.id.topLeftLayout);
        topRightLayout = view.findViewById(R.id.topRightLayout);
        bottomLeftLayout = view.findViewById(R.id.bottomLeftLayout);
        bottomRightLayout = view.findViewById(R.id.bottomRightLayout);
        topLeftInputLayout = view.findViewById(R.id.topLeftInputLayout);
        topRightInputLayout = view.findViewById(R.id.topRightInputLayout);
        bottomLeftInputLayout = view.findViewById(R.id.bottomLeftInputLayout);
        bottomRightInputLayout = view.findViewById(R.id.bottomRightInputLayout);
        topLeftDropdown = view.findViewById(R.id.topLeftDropdown);
        topRightDropdown = view.findViewById(R.id.topRightDropdown);
        bottomLeftDropdown = view.findViewById(R.id.bottomLeftDropdown);
        bottomRightDropdown = view.findViewById(R.id.bottomRightDropdown);
    }

    /**
     * Inflates with no parent and attachToRoot false. The caller therefore attaches root itself,
     * for example through setContentView, and the root's XML layout parameters are not applied at
     * inflation.
     */
    public static ActivityRoboticsBinding inflate(LayoutInflater inflater) {
        return new ActivityRoboticsBinding(inflater.inflate(R.layout.activity_robotics, null, false));
    }
}
