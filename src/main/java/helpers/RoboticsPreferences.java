/*
 * Wraps one private SharedPreferences file named by the app_name string, so every instance in the
 * app reads and writes the same values. Each put takes effect in memory at once and is written to
 * disk in the background through apply().
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;

/**
 * The app's settings: the working and applied watch face selection, shortcuts and premium.
 */
public final class RoboticsPreferences {
    public final SharedPreferences preferences;

    public RoboticsPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Premium has two separate keys: is_premium here, and the int "Premium" that setPremiumType
     * writes. Nothing in this class keeps them in step.
     */
    public boolean isPremium() {
        return preferences.getBoolean("is_premium", false);
    }

    public boolean isSubscribed() {
        return isPremium();
    }

    public void setPremium(boolean premium) {
        putBoolean("is_premium", premium);
    }

    public void setPremiumType(int type) {
        putInt("Premium", type);
    }
}
