/*
 * Robolectric tests for the start flow. The splash copies the last applied face settings into the
 * current keys, opens the in-app update screen, and after a delay moves to either the subscribe
 * screen or the main screen, depending on premium. The update screen's result decides whether the
 * splash creates a billing client or finishes. The purchases-query listener grants premium only
 * for an OK answer that holds a purchased all_features product.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.handlers.PurchasesQueryListener
import com.android.billingclient.api.BillingResult
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSplashActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity
import helpers.RoboticsPreferences
import inappupdate.updateimmediate.updateflexible.InAppUpdate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import updates.UpdateType

/** Start and the update check. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs = RoboticsPreferences(RuntimeEnvironment.getApplication())

    /**
     * setup() runs through resume without idling the looper, so the splash's delayed navigation
     * has not run yet when this returns.
     */
    private fun startSplash(): RoboticsSplashActivity =
        Robolectric.buildActivity(RoboticsSplashActivity::class.java).setup().get()

    @Test
    fun splashRestoresTheAppliedFaceAndOpensSubscribeAfterFiveSeconds() {
        prefs.putString("selected_url_last", "Digital watch/free/01")
        prefs.putBoolean("watch_type_digital_last", true)
        prefs.putBoolean("is24Hour_last", true)
        prefs.putInt("selected_digital_last_pos", 1)
        // Each "_last" value is copied to the matching key without the suffix when the splash
        // starts, as the next five asserts check.
        prefs.putInt("selected_analog_last_pos", 3)
        val splash = startSplash()

        assertEquals("Digital watch/free/01", prefs.getString("selected_url", ""))
        assertTrue(prefs.getBoolean("watch_type_digital", false))
        assertTrue(prefs.getBoolean("is24Hour", false))
        assertEquals(1, prefs.getInt("selected_digital_pos", 0))
        assertEquals(3, prefs.getInt("selected_analog_pos", 0))
        // The update screen starts first, with the FLEXIBLE type under the extra "key".
        val update = shadowOf(splash).nextStartedActivity
        assertEquals(InAppUpdate::class.java.name, update.component!!.className)
        assertEquals(UpdateType.FLEXIBLE, update.getSerializableExtra("key"))

        // Nothing has started after 4 s, but by 6 s the subscribe screen has, so the delay falls
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(RoboticsSubscribeActivity::class.java.name, next.component!!.className)
        assertEquals("Splash", next.getStringExtra("FROM"))
    }

    @Test
    fun premiumUserGoesToTheMainScreen() {
        // With premium set, the same delay leads to the main screen instead of the subscribe
        // screen.
        prefs.setPremium(true)
        val splash = startSplash()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(RoboticsSelectWatchBGActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun updateResultStartsBillingOrFinishesTheSplash() {
        val ok = startSplash()
        // RESULT_OK from the update screen makes the splash create its billing client and stay
        // open.
        shadowOf(ok).receiveResult(shadowOf(ok).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertNotNull(ok.billingClient)
        assertFalse(ok.isFinishing)

        val refused = startSplash()
        // RESULT_CANCELED carrying from=123456, which a refused IMMEDIATE update returns (see the
        // next test), finishes the splash before any billing client is made.
        shadowOf(refused).receiveResult(shadowOf(refused).nextStartedActivityForResult.intent,
            Activity.RESULT_CANCELED, Intent().putExtra("from", 123456))
        assertTrue(refused.isFinishing)
        assertEquals(null, refused.billingClient)

        val cancelled = startSplash()
        // RESULT_CANCELED without that extra is handled like success: billing starts.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent,
            Activity.RESULT_CANCELED, Intent())
        assertFalse(cancelled.isFinishing)
        assertNotNull(cancelled.billingClient)
    }

    /**
     * Returns the controller, so callers choose when to call get().
     */
    private fun startUpdate(type: UpdateType) = Robolectric.buildActivity(InAppUpdate::class.java,
        Intent(RuntimeEnvironment.getApplication(), InAppUpdate::class.java).putExtra("key", type)).setup()

    @Test
    fun updateCheckFailsIntoOkAndARefusedImmediateUpdateIntoFrom123456() {
        val failed = startUpdate(UpdateType.FLEXIBLE).get()
        // In this environment the update check ends without an update, and within 10 s the screen
        // finishes with RESULT_OK, so the splash carries on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(failed.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(failed).resultCode)

        val immediate = startUpdate(UpdateType.IMMEDIATE).get()
        // Calls onActivityResult directly as if the user refused the update: IMMEDIATE answers
        // CANCELED with from=123456, while FLEXIBLE still answers OK.
        immediate.onActivityResult(InAppUpdate.UPDATE_REQUEST, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(immediate).resultCode)
        assertEquals(123456, shadowOf(immediate).resultIntent.getIntExtra("from", 0))

        val flexible = startUpdate(UpdateType.FLEXIBLE).get()
        flexible.onActivityResult(InAppUpdate.UPDATE_REQUEST, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_OK, shadowOf(flexible).resultCode)
    }

    @Test
    fun onlyAnOkAnswerWithAPurchasedProductMakesPremium() {
        val splash = startSplash()
        val listener = PurchasesQueryListener(splash)
        val error = BillingResult.newBuilder().setResponseCode(3).build()
        // 0 is the billing library's OK code; 3 is an error code.
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        listener.onQueryPurchasesResponse(error, listOf(Purchases.make("all_features", 1)))
        listener.onQueryPurchasesResponse(ok, listOf(Purchases.make("all_features", 4)))
        // An error answer, a pending purchase (state 4) and a purchased but different product each
        // leave premium off; only state 1 on all_features turns it on.
        listener.onQueryPurchasesResponse(ok, listOf(Purchases.make("other", 1)))
        assertFalse(prefs.isPremium)
        listener.onQueryPurchasesResponse(ok, listOf(Purchases.make("all_features", 1)))
        assertTrue(prefs.isPremium)
        // Premium is also stored as the Int 1 under "Premium".
        assertEquals(1, prefs.getInt("Premium", 0))
    }
}
