/*
 * Robolectric tests for RoboticsShortcutActivity. They check which of the four shortcut slots each
 * face shows, how stored slot positions fill the dropdowns, and that a picked function stays
 * unsaved until the action button is pressed. They also cover how the shortcut switch depends on
 * premium and how back or up handles unsaved edits. Each test writes preferences through the same
 * application the activity uses, then opens the screen with open(), which also keeps the
 * controller for later lifecycle calls.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity
import helpers.RoboticsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import ui.adapter.SelectableArrayAdapter

/** The shortcut screen: slots, the shortcut switch and unsaved changes. */
@RunWith(RobolectricTestRunner::class)
class ShortcutScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Wraps the application the activities run in, so values put here before open() are the ones
     * the screen starts with, and values the screen saves can be read back here.
     */
    private val prefs = RoboticsPreferences(app)
    /**
     * Reassigned by every open(), so pause() and resume() always act on the most recently opened
     * activity.
     */
    private lateinit var controller: ActivityController<RoboticsShortcutActivity>

    private fun open(face: String = "Analog watch/free/00"): RoboticsShortcutActivity {
        // Derived from the face name before the activity is built, because setup() runs the
        // activity through resume at once; for example "Digital watch/pro/00" stores true and the
        // default analog face stores false.
        prefs.putBoolean("watch_type_digital", face.startsWith("Digital"))
        val intent = Intent(app, RoboticsShortcutActivity::class.java)
            .putExtra("selected_url_list", face).putExtra("selected_pos", 0)
        controller = Robolectric.buildActivity(RoboticsShortcutActivity::class.java, intent).setup()
        return controller.get()
    }

    /** The visible slots, in the order top left, top right, bottom left, bottom right. */
    private fun slots(activity: RoboticsShortcutActivity) = activity.binding.let {
        // This order matches the four-element lists the tests compare against.
        listOf(it.topLeftLayout, it.topRightLayout, it.bottomLeftLayout, it.bottomRightLayout)
            .map { slot -> slot.visibility == View.VISIBLE }
    }

    @Test
    fun slotsFollowTheFaceTypeAndItsData() {
        val analog = open()
        assertEquals(listOf(true, true, true, true), slots(analog))
        assertTrue(analog.binding.watchPreview.useImages)
        // Digital faces differ only in the rest of the name: free/00 shows the top row, free/01
        // the bottom row, and pro/00 the right column.
        assertEquals(listOf(true, true, false, false), slots(open("Digital watch/free/00")))
        assertEquals(listOf(false, false, true, true), slots(open("Digital watch/free/01")))
        val left = open("Digital watch/pro/00")
        assertEquals(listOf(false, true, false, true), slots(left))
        // In the right-column layout, the top-right dropdown gets the large spinner background.
        assertEquals(R.drawable.spinner_bg_large,
            shadowOf(left.binding.topRightDropdown.background).createdFromResId)
    }

    @Test
    fun restoredSlotsFillTheSharedAdapterDropdownsAndPreview() {
        prefs.putInt("TOP_LEFT", 0)
        prefs.putInt("TOP_RIGHT", 5)
        // BOTTOM_LEFT is left unset, so that slot shows its default, Find.Phone; the next test
        // shows that default is position 3.
        prefs.putInt("BOTTOM_RIGHT", 10)
        val binding = open().binding
        // Position 0 shows an empty label, while 5 and 10 show named functions.
        assertEquals("", binding.topLeftDropdown.text.toString())
        assertEquals("G.Maps", binding.topRightDropdown.text.toString())
        assertEquals("Find.Phone", binding.bottomLeftDropdown.text.toString())
        assertEquals("Translate", binding.bottomRightDropdown.text.toString())
        // All dropdowns share one adapter, so opening a dropdown has to move its selectedPosition
        // to that slot, as the next test checks.
        assertSame(binding.topLeftDropdown.adapter, binding.bottomRightDropdown.adapter)
    }

    @Test
    fun pickingAFunctionMarksUnsavedAndOnlyTheSaveStoresIt() {
        val activity = open()
        val binding = activity.binding
        val adapter = binding.topLeftDropdown.adapter as SelectableArrayAdapter
        // Opening the bottom-left dropdown sets the shared adapter's selection to that slot's
        // position, 3.
        binding.bottomLeftDropdown.performClick()
        assertEquals(3, adapter.selectedPosition)
        assertTrue(binding.bottomLeftDropdown.isPopupShowing)

        // Calls the listener directly with position 8 and no views, as a user's pick would.
        binding.topLeftDropdown.onItemClickListener.onItemClick(null, null, 8, 8)
        assertEquals(8, activity.topLeftPos)
        assertEquals(8, adapter.selectedPosition)
        assertTrue(activity.hasUnsavedChanges)
        // Nothing was stored yet, so getInt returns the default 1; after the save it returns 8.
        assertEquals(1, prefs.getInt("TOP_LEFT", 1))

        binding.actionButton.performClick()
        assertEquals(8, prefs.getInt("TOP_LEFT", 1))
        assertFalse(activity.hasUnsavedChanges)
    }

    @Test
    fun switchWithoutPremiumWaitsForTheSubscribeScreen() {
        val activity = open()
        val binding = activity.binding
        // Without premium, the click leaves the switch off, marks the switch as pending and starts
        // the subscribe screen.
        binding.shortcutSwitch.performClick()
        assertTrue(activity.shortcutPending)
        assertFalse(binding.shortcutSwitch.isChecked)
        assertEquals(RoboticsSubscribeActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Coming back without premium drops the pending state and keeps the overlay over the
        // shortcuts.
        controller.pause().resume()
        assertFalse(activity.shortcutPending)
        assertFalse(binding.shortcutSwitch.isChecked)
        assertEquals(View.VISIBLE, binding.shortcutDisabledOverlay.visibility)

        binding.shortcutSwitch.performClick()
        prefs.setPremium(true)
        // Premium is granted while the screen is paused, so resume turns the pending switch on,
        // stores toggle_button_status at once and hides both the overlay and the banner.
        controller.pause().resume()
        assertTrue(binding.shortcutSwitch.isChecked)
        assertTrue(prefs.getBoolean("toggle_button_status", false))
        assertEquals(View.GONE, binding.shortcutDisabledOverlay.visibility)
        assertEquals(View.GONE, binding.subscribeBanner.visibility)

        // Switching off again only marks the change as unsaved.
        binding.shortcutSwitch.performClick()
        assertEquals(View.VISIBLE, binding.shortcutDisabledOverlay.visibility)
        assertTrue(activity.hasUnsavedChanges)
    }

    @Test
    fun backWithUnsavedChangesAsksBeforeDiscarding() {
        val activity = open()
        // With nothing edited, back finishes at once without a prompt.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val edited = open()
        edited.binding.topRightDropdown.onItemClickListener.onItemClick(null, null, 9, 9)
        // The up button goes through the same unsaved-changes prompt as back.
        edited.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the work the dialog posted, so isFinishing reflects the choice.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edited.isFinishing)

        edited.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edited.isFinishing)
        assertEquals(2, prefs.getInt("TOP_RIGHT", 2))
    }
}
