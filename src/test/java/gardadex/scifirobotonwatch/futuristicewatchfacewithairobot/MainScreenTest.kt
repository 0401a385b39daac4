/*
 * Robolectric tests that drive the real main screen. open() builds and resumes it, then idles the
 * main looper until the background face listing has filled the strip and the digital list.
 * Settings are set up and checked through a RoboticsPreferences on the same file the screen uses.
 * holder() lays the strip out so that rows can be inspected and clicked. Several reads pass the
 * opposite of the expected value as their default, so a pass proves the key was written.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import app.handlers.MoreMenuCallback
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity
import helpers.RoboticsPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The main screen: face strip, mode buttons, time format, apply, menu and back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Built on the application, so it shares the screen's settings file; Robolectric starts each
     * test with that file empty.
     */
    private val prefs = RoboticsPreferences(RuntimeEnvironment.getApplication())
    /**
     * The first analog face, which is selected when selected_analog_pos was never stored.
     */
    private val free0 = "Analog watch/free/00"
    private lateinit var controller: ActivityController<RoboticsSelectWatchBGActivity>

    /** Opens the screen and waits for loadData's background listing. */
    private fun open(): RoboticsSelectWatchBGActivity {
        controller = Robolectric.buildActivity(RoboticsSelectWatchBGActivity::class.java).setup()
        val activity = controller.get()
        // Waits for both the strip and the digital list, since the listing runs in the background.
        waitFor { activity.adapter!!.itemCount > 0 && activity.digitalSelected.isNotEmpty() }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        // Runs up to 200 rounds of queued main-thread work with a 10 ms sleep after each, about
        // two seconds of real time, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun holder(activity: RoboticsSelectWatchBGActivity, position: Int): RecyclerView.ViewHolder {
        // Gives the strip a size and lays it out so that RecyclerView creates row holders; without
        // this, findViewHolderForAdapterPosition returns null and the !! fails.
        activity.binding().watchList.measure(1080, 300)
        activity.binding().watchList.layout(0, 0, 1080, 300)
        return activity.binding().watchList.findViewHolderForAdapterPosition(position)!!
    }

    private fun visible(holder: RecyclerView.ViewHolder, id: Int) =
        holder.itemView.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun stripShowsTheFaceTwoFillersAndTheEndTileThatListsEveryFace() {
        val activity = open()
        // In both modes the selected face comes first, then two fillers, then the "null" end tile.
        assertEquals(listOf(free0, "Analog watch/free/01", "Analog watch/pro/00", "null"), activity.analogSelected)
        assertEquals(listOf("Digital watch/free/00", "Digital watch/free/01", "Digital watch/pro/00", "null"),
            activity.digitalSelected)
        assertTrue(visible(holder(activity, 0), R.id.selectedFrame))
        assertTrue(activity.binding().watchPreview.useImages)
        // Row 2 is "Analog watch/pro/00", locked without premium; row 1 is a free face and has no
        // lock.
        assertTrue(visible(holder(activity, 2), R.id.lockIcon))
        assertFalse(visible(holder(activity, 1), R.id.lockIcon))
        val end = holder(activity, 3)
        assertTrue(visible(end, R.id.allFacesText))
        end.itemView.performClick()
        // The end tile swaps in the full analog list of five faces, which includes faces outside
        // the strip.
        assertEquals(5, activity.adapter!!.itemCount)
    }

    @Test
    fun premiumFillsFromTheEndOfTheListBothInLoadDataAndOnResume() {
        prefs.setPremium(true)
        prefs.putInt("selected_analog_pos", 1)
        val activity = open()
        // Premium hides the premium button. With stored position 1, the strip starts with "Analog
        // watch/free/01" and is filled with the premium fillers.
        assertEquals(View.GONE, activity.binding().premiumButton.visibility)
        val premiumOrder = listOf("Analog watch/free/01", "Analog watch/new/00", "Analog watch/pro/01", "null")
        assertEquals(premiumOrder, activity.analogSelected)
        // onResume's own rebuild follows the "Premium" int, not isPremium()
        prefs.setPremiumType(0)
        // With the int at 0 the rebuild gives the free order, yet the lock on row 2 stays hidden
        // while is_premium is still true.
        controller.pause().resume()
        assertEquals(listOf("Analog watch/free/01", free0, "Analog watch/pro/00", "null"), activity.analogSelected)
        assertFalse(visible(holder(activity, 2), R.id.lockIcon))
        prefs.setPremiumType(1)
        // Setting the int back to 1 restores the premium order on the next resume.
        controller.pause().resume()
        assertEquals(premiumOrder, activity.analogSelected)
    }

    @Test
    fun returningShowsTheFacePickedWhileAway() {
        val activity = open()
        controller.pause()
        // Written while the screen is paused and read again by onResume.
        prefs.putInt("selected_analog_pos", 1)
        controller.resume()
        assertEquals("Analog watch/free/01", activity.analogSelected[0])
        assertEquals("Analog watch/free/01", activity.selectedUrl)
    }

    @Test
    fun analogAndDigitalButtonsSwitchTheStripPreviewAndStoredType() {
        val activity = open()
        val binding = activity.binding()
        // Digital mode shows the time format toggle, stores the type, selects the first digital
        // face and draws text instead of image layers.
        binding.digitalButton.performClick()
        assertTrue(binding.digitalButton.isSelected)
        assertFalse(binding.analogButton.isSelected)
        assertEquals(View.VISIBLE, binding.timeFormatToggle.visibility)
        assertEquals(View.VISIBLE, binding.selectdDigital.visibility)
        assertTrue(prefs.getBoolean("watch_type_digital", false))
        assertEquals("Digital watch/free/00", activity.selectedUrl)
        assertFalse(binding.watchPreview.useImages)
        // Four rows: the digital face, two fillers and the end tile.
        assertEquals(4, activity.adapter!!.itemCount)

        binding.analogButton.performClick()
        assertTrue(binding.analogButton.isSelected)
        assertEquals(View.GONE, binding.timeFormatToggle.visibility)
        // With true as the default, only a stored false passes.
        assertFalse(prefs.getBoolean("watch_type_digital", true))
        assertEquals(free0, activity.selectedUrl)
        assertTrue(binding.watchPreview.useImages)
        assertNotNull(binding.watchPreview.hourHand)
    }

    @Test
    fun pickingAFaceStoresAndPreviewsItAndAProFaceNeedsPremium() {
        val activity = open()
        // A free face is stored and becomes the working url, and no screen is opened.
        holder(activity, 1).itemView.performClick()
        assertEquals(1, prefs.getInt("selected_analog_pos", 0))
        assertEquals(1, activity.analogPos)
        assertEquals("Analog watch/free/01", activity.selectedUrl)
        assertTrue(activity.binding().watchPreview.useImages)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The pro face opens the premium screen and leaves the working url at the free face picked
        // before.
        holder(activity, 2).itemView.performClick()
        assertEquals(RoboticsSubscribeActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Analog watch/free/01", activity.selectedUrl)
    }

    @Test
    fun timeFormatToggleStoresAndRedraws() {
        val activity = open()
        activity.binding().digitalButton.performClick()
        val toggle = activity.binding().timeFormatToggle
        // Checked at first, since is24Hour defaults to true.
        assertTrue(toggle.isChecked)
        toggle.performClick()
        assertFalse(prefs.getBoolean("is24Hour", true))
        val preview = activity.binding().watchPreview
        assertFalse(preview.use24HourFormat)
        // A resize fits the face again and keeps the chosen format.
        preview.layout(0, 0, 200, 200)
        assertFalse(preview.use24HourFormat)
        toggle.performClick()
        assertTrue(prefs.getBoolean("is24Hour", false))
    }

    @Test
    fun applyStoresTheWorkingSelectionAsTheAppliedOne() {
        val activity = open()
        activity.binding().digitalButton.performClick()
        holder(activity, 1).itemView.performClick()
        // Apply copies the working selection to the _last keys: digital face 1, the digital type
        // and the 24-hour setting on.
        activity.binding().actionButton.performClick()
        assertEquals("Digital watch/free/01", prefs.getString("selected_url_last", ""))
        assertTrue(prefs.getBoolean("watch_type_digital_last", false))
        assertTrue(prefs.getBoolean("is24Hour_last", false))
        assertEquals(1, prefs.getInt("selected_digital_last_pos", 0))
        // The analog applied position is written too, as 0; the default of 9 proves the write.
        assertEquals(0, prefs.getInt("selected_analog_last_pos", 9))
        // Advances the main looper by 600 ms of fake time, long enough for the delayed
        // confirmation toast to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("Watch face applied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreMenuRatesAndSharesTheStorePage() {
        val activity = open()
        activity.binding().moreMenuButton.performClick()
        // The menu is built here from the screen's menu file and MoreMenuCallback, so its items
        // can be triggered without showing the popup.
        val menu = MenuBuilder(activity)
        activity.menuInflater.inflate(R.menu.menu_more, menu)
        menu.setCallback(MoreMenuCallback(activity))
        val link = "market://details?id=" + activity.packageName

        menu.performItemAction(menu.findItem(R.id.rate_app), 0)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(link, rate.dataString)

        menu.performItemAction(menu.findItem(R.id.share_app), 0)
        // The share starts a chooser that carries the send intent in EXTRA_INTENT, as
        // Intent.createChooser does.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun premiumAndOptionButtonsOpenTheirScreens() {
        val activity = open()
        activity.binding().premiumButton.performClick()
        val subscribe = shadowOf(activity).nextStartedActivity
        assertEquals(RoboticsSubscribeActivity::class.java.name, subscribe.component!!.className)
        // No FROM extra is sent, so back from the premium screen returns here.
        assertNull(subscribe.getStringExtra("FROM"))

        activity.binding().optionButton.performClick()
        val shortcut = shadowOf(activity).nextStartedActivity
        assertEquals(RoboticsShortcutActivity::class.java.name, shortcut.component!!.className)
        assertEquals(free0, shortcut.getStringExtra("selected_url_list"))
        // The default of -1 proves that the position extra 0 was sent.
        assertEquals(0, shortcut.getIntExtra("selected_pos", -1))
    }

    @Test
    fun extraButtonHidesAndShowsTheComplications() {
        val activity = open()
        // complicationVisible is private, so it is read by reflection.
        val field = activity.binding().watchPreview.javaClass.getDeclaredField("complicationVisible")
        field.isAccessible = true
        // The first click hides the complications and the second shows them again.
        activity.binding().extraButton.performClick()
        assertFalse(field.getBoolean(activity.binding().watchPreview))
        activity.binding().extraButton.performClick()
        assertTrue(field.getBoolean(activity.binding().watchPreview))
    }

    @Test
    fun backFinishesTheTask() {
        val activity = open()
        // Back on the main screen finishes it.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
