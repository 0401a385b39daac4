/*
 * Robolectric tests for the phone-to-watch link. They cover sending shortcut slots from
 * RoboticsShortcutActivity to paired watches, and the main screen's image button, which checks
 * each watch for the app and asks for a Play Store install where it is missing. Watches come from
 * Wearable.pairWatch and are cleared after each test. Results arrive over time, so the tests poll
 * the main looper with waitFor or settle before asserting. Install requests are read back from the
 * application's broadcasts with the remote-intent action.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.wearable.Wearable
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import service.RoboticsConnectionHelper

/** Sending the shortcuts, and checking / installing the watch app. */
@RunWith(RobolectricTestRunner::class)
class WatchLinkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val remote = "com.google.android.wearable.intent.action.REMOTE_INTENT"
    /**
     * Prefix for the remote intent's extra keys; tests append NODE_ID or INTENT.
     */
    private val extra = "com.google.android.wearable.intent.extra."
    private val installed = "The app is already installed on your watch"

    /**
     * Clears every paired watch so the next test starts with none.
     */
    @After
    fun unpair() = Wearable.unpairAll()

    /**
     * Tries up to 300 rounds, idling the main looper and sleeping 10 ms between checks, which
     * gives about three seconds for results that need real time; it returns as soon as the
     * condition holds and otherwise fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs 20 rounds of about 10 ms each, so late work can land before a test asserts that nothing
     * more happened.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    private fun shortcuts(): RoboticsShortcutActivity = Robolectric.buildActivity(RoboticsShortcutActivity::class.java,
        Intent(app, RoboticsShortcutActivity::class.java).putExtra("selected_url_list", "Analog watch/free/00")
            .putExtra("selected_pos", 0)).setup().get()

    private fun mainScreen(): RoboticsSelectWatchBGActivity {
        val activity = Robolectric.buildActivity(RoboticsSelectWatchBGActivity::class.java).setup().get()
        // The main screen is ready only once its adapter has items.
        waitFor { activity.adapter!!.itemCount > 0 }
        return activity
    }

    private fun nextDialog(after: android.app.Dialog?): android.app.Dialog {
        // Compares by identity, so a dismissed dialog, or one that is still latest but not
        // showing, is never taken for the next one.
        waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Collects the text of every TextView, hidden ones included.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun remoteIntents() = shadowOf(app).broadcastIntents.filter { it.action == remote }

    @Test
    fun saveWithoutAWatchShowsTheInfoDialogWhoseRetrySavesAgainAndCloseDismisses() {
        val activity = shortcuts()
        activity.binding.actionButton.performClick()
        // With no watch paired, saving opens an info dialog that says the watch is not connected.
        val first = nextDialog(null)
        assertTrue("Watch not connected" in texts(first.window!!.decorView))

        // firstButton closes the dialog and saves again, which opens a second dialog.
        first.findViewById<View>(R.id.firstButton).performClick()
        assertFalse(first.isShowing)
        val second = nextDialog(first)

        // secondButton only closes it; after settle, no newer dialog has appeared.
        second.findViewById<View>(R.id.secondButton).performClick()
        assertFalse(second.isShowing)
        settle()
        assertSame(second, ShadowDialog.getLatestDialog())
    }

    @Test
    fun saveWithPairedWatchesSendsTheSavedSlotsToEachAndToasts() {
        Wearable.pairWatch("w1", true, null)
        Wearable.pairWatch("w2", false, null)
        val activity = shortcuts()
        // The slots are set directly; the message carries the switch state and then the top-left,
        // top-right, bottom-left and bottom-right positions, so 7 and 0 are the values set here
        // and 2 and 3 are the untouched middle slots.
        activity.topLeftPos = 7
        activity.bottomRightPos = 0
        activity.binding.shortcutSwitch.isChecked = true
        activity.binding.actionButton.performClick()

        // Waits for the second watch's message and the sent toast together, since they can arrive
        // in any order.
        waitFor { Wearable.sentMessages("w2").isNotEmpty() && ShadowToast.showedToast("Shortcuts sent to the watch") }
        val expected = listOf("/shortcuts:toggleShort_true_7_2_3_0")
        assertEquals(expected, Wearable.sentMessages("w1"))
        assertEquals(expected, Wearable.sentMessages("w2"))
        assertTrue(ShadowToast.showedToast("Shortcuts saved"))
        // The save toasts as well, and no dialog opens when watches are paired.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun imageButtonToastsNoWatchThenAlreadyInstalledOnAWatchWithTheApp() {
        val activity = mainScreen()
        activity.binding().imageButton.performClick()
        // With no watch paired, the button only toasts that none is connected.
        waitFor { ShadowToast.showedToast("No watch connected") }
        assertFalse(ShadowToast.showedToast(installed))

        Wearable.pairWatch("w1", true, "com.example.home")
        activity.binding().imageButton.performClick()
        waitFor { ShadowToast.showedToast(installed) }
        // A watch paired with true reports the app as already installed, and no install request is
        // broadcast.
        assertTrue(remoteIntents().isEmpty())
    }

    @Test
    fun imageButtonOnWatchesWithoutTheAppSendsOnePlayStoreRequestPerWatch() {
        Wearable.pairWatch("a", false, "com.example.home")
        Wearable.pairWatch("b", false, null)
        mainScreen().binding().imageButton.performClick()
        waitFor { remoteIntents().size >= 2 }
        settle()

        // Keyed by node id, so each watch without the app must receive exactly one request.
        val byNode = remoteIntents().associateBy { it.getStringExtra(extra + "NODE_ID") }
        assertEquals(setOf("a", "b"), byNode.keys)
        assertEquals(2, remoteIntents().size)
        // The request targets the watch's own package when pairWatch gave one, and
        // com.google.android.wearable.app when it was null.
        assertEquals("com.example.home", byNode["a"]!!.`package`)
        assertEquals("com.google.android.wearable.app", byNode["b"]!!.`package`)
        for (sent in byNode.values) {
            val store = sent.getParcelableExtra<Intent>(extra + "INTENT")!!
            assertEquals(Intent.ACTION_VIEW, store.action)
            // Each request wraps a VIEW intent for this app's Play Store details page, and no
            // toast is shown.
            assertEquals("market://details?id=" + app.packageName, store.dataString)
        }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aFailedCompanionLookupShowsThePlayStoreFailureToast() {
        val gone = Wearable.pairWatch("gone", false, null)
        // The node is unpaired after it is taken, so a lookup for it cannot succeed.
        Wearable.unpairAll()
        val helper = RoboticsConnectionHelper(app)
        // Hands the helper the stale node directly, without any lookup on the screen's side.
        helper.wearNodes = listOf(gone)
        helper.installOnWearDevices()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The failure toast starts with this fixed prefix, and no request is broadcast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Play Store Request Failed. "))
        assertTrue(remoteIntents().isEmpty())
    }
}
