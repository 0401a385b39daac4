/*
 * Keeps four numbered shortcut slots and four keyed touch areas, and launches another app's
 * activity when a shortcut runs. The constructor opens a preferences store named after the app
 * name resource and reads the four slot codes from it. It then registers the four areas in a map
 * keyed by their strings. getShortCutType turns a slot code into a padded label.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences


import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R
import util.toast

class RoboticsAppShortCut(context: Context) {

    var context: Context = context
    var mScale = 0.0f
    var mIsRound = false
    var mType = 0

    lateinit var sharedPreferences: SharedPreferences

    var mInteractiveAreas: HashMap<String?, RoboticsCheckInteractiveArea?> = HashMap()

    var mShortcutTLeft = RoboticsCheckInteractiveArea("SHORTCUT_TLEFT")

    var mShortcutTRight = RoboticsCheckInteractiveArea("SHORTCUT_TRIGHT")

    var mShortcutBLeft = RoboticsCheckInteractiveArea("SHORTCUT_BLEFT")

    var mShortcutBRight = RoboticsCheckInteractiveArea("SHORTCUT_BRIGHT")

    var topLeft: Int = 1
    var topRight: Int = 2
    var bottomLeft: Int = 3
    var bottomRight: Int = 4


    /**
     * The preferences field has to be assigned before getCurrentValue runs, because that method
     * reads the lateinit field and would throw if it were still unset.
     */
    init {
        sharedPreferences =
            context.getSharedPreferences(context.resources.getString(R.string.app_name), 0)
        sharedPreferences.edit()
        getCurrentValue()
        addShortcutInteractiveArea(mShortcutBLeft)
        addShortcutInteractiveArea(mShortcutBRight)
        addShortcutInteractiveArea(mShortcutTRight)
        addShortcutInteractiveArea(mShortcutTLeft)

    }


    fun addShortcutInteractiveArea(area: RoboticsCheckInteractiveArea) {
        // If an area's key is already present, its entry is replaced, so each key holds exactly
        // one area.
        mInteractiveAreas[area.mKeyValue] = area
    }

    /**
     * Any exception from startActivity, such as a missing component, is caught, and a toast is
     * shown instead. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
     * activity.
     */
    fun executeShortcut(packageName: String, className: String) {

        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.component = ComponentName(packageName, className)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var shouldMakeToast = false
        try {
            context.startActivity(intent)
        } catch (exp: java.lang.Exception) {
            shouldMakeToast = true
        }
        if (shouldMakeToast) {
            toast(context, "app not installed")
        }
    }

    fun getCurrentValue() {

        // The defaults 1 to 4 match the field initializers, so an empty store leaves the slots as
        // they were.
        topLeft = sharedPreferences.getInt("tl_position", 1)
        topRight = sharedPreferences.getInt("tr_position", 2)
        bottomLeft = sharedPreferences.getInt("bl_position", 3)
        bottomRight = sharedPreferences.getInt("br_position", 4)


    }


    /**
     * Code 0 and any code outside 1..10 give "". For example, 11 falls through the when, so the
     * initial empty string is returned.
     */
    fun getShortCutType(type: Int): String {
        var shortcutType = ""
        when (type) {
            0 -> shortcutType = ""

            1 -> shortcutType = "     ALARM"

            2 -> shortcutType = "   CALENDAR"

            3 -> shortcutType = " FIND.PHONE"

            4 -> shortcutType = "     FLASH"

            5 -> shortcutType = "     G.MAPS"

            6 -> shortcutType = "     G.PLAY"

            7 -> shortcutType = "   SETTINGS"

            8 -> shortcutType = "  STOPWATCH"

            9 -> shortcutType = "     TIMER"

            10 -> shortcutType = " TRANSLATE"
        }
        return shortcutType
    }
}
