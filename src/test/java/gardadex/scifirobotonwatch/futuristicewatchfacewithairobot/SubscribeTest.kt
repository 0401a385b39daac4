/*
 * Robolectric tests for RoboticsSubscribeActivity. They call the billing listeners directly with
 * chosen results and Purchases.make objects, then read the outcome from preferences, the Snackbar,
 * toasts and dialogs. Other tests cover the promo-code dialog, driven through its views by
 * PromoDialog, and the close button, whose target depends on the FROM extra.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.handlers.SubscriptionPurchaseListener
import com.android.billingclient.api.BillingResult
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity
import helpers.RoboticsPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Premium screen: billing unavailable, purchase updates, restore, promo code and back. */
@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = RoboticsPreferences(app)
    private val ok = BillingResult.newBuilder().setResponseCode(0).build()

    /**
     * Idles one second after setup, so work the screen posts while starting has run before a test
     * acts.
     */
    private fun open(intent: Intent = Intent(app, RoboticsSubscribeActivity::class.java)) =
        Robolectric.buildActivity(RoboticsSubscribeActivity::class.java, intent).setup().get()
            .also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Lets the previous Snackbar go, then returns the text of the one shown. */
    private fun snackbar(activity: RoboticsSubscribeActivity): String? {
        idle()
        // Returns null when no Snackbar view is present.
        return activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    /**
     * Premium must agree in both places: the isPremium flag and the Int 1 or 0 stored under
     * "Premium".
     */
    private fun assertPremium(premium: Boolean) {
        assertEquals(premium, prefs.isPremium)
        assertEquals(if (premium) 1 else 0, prefs.getInt("Premium", 0))
    }

    @Test
    fun billingUnavailableLeavesThePriceEmptyAndBuyTellsTheUser() {
        val activity = open()
        // A product-details answer with no products leaves the price empty; a later tap on buy
        // reports that purchases are unavailable instead of starting a purchase.
        g8.ProductDetailsListener(activity).onProductDetailsResponse(ok, emptyList())
        idle()
        assertEquals("", activity.binding.priceText.text.toString())
        activity.binding.buyButton.performClick()
        assertEquals("Purchases are not available right now, try again later", snackbar(activity))
    }

    @Test
    fun onlyAnOkUpdateWithAPurchasedProductMakesPremium() {
        val activity = open()
        val listener = SubscriptionPurchaseListener(activity)
        // A non-OK code with a purchased product, then an OK code with a pending one, must both
        // leave premium off.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(),
            listOf(Purchases.make("all_features", 1)))
        listener.onPurchasesUpdated(ok, listOf(Purchases.make("all_features", 4)))
        assertPremium(false)
        listener.onPurchasesUpdated(ok, listOf(Purchases.make("all_features", 1)))
        assertPremium(true)
        // Only the purchased all_features update grants premium and shows this Snackbar.
        assertEquals("Premium activated", snackbar(activity))
    }

    @Test
    fun restoreTellsWhenNothingIsFoundAndRestoresAPurchase() {
        val activity = open()
        // An OK answer with no purchases reports that nothing was found and keeps premium off.
        d4.RestorePurchasesListener(activity).onQueryPurchasesResponse(ok, emptyList())
        assertEquals("No purchase to restore", snackbar(activity))
        assertPremium(false)
        // An acknowledged, purchased all_features purchase restores premium.
        d4.RestorePurchasesListener(activity).onQueryPurchasesResponse(ok, listOf(Purchases.make("all_features", 1, true)))
        assertPremium(true)
    }

    /**
     * Taps the promo button and takes the latest dialog as the one it opened, then finds the
     * status text and apply button inside it.
     */
    private class PromoDialog(activity: RoboticsSubscribeActivity) {
        val dialog = activity.binding.promoCodeButton.performClick().let { ShadowDialog.getLatestDialog() }
        val status: TextView = dialog.findViewById(R.id.statusText)
        val apply: Button = dialog.findViewById(R.id.applyButton)
        /**
         * Types the code, then taps apply, in the same order a user would.
         */
        fun enter(code: String) {
            dialog.findViewById<EditText>(R.id.promoCodeEditText).setText(code)
            apply.performClick()
        }
    }

    @Test
    fun wrongAndEmptyPromoCodesAreRefused() {
        val activity = open()
        // A wrong code and an empty one must be treated alike; the code is passed as the assert
        // message to tell which case failed.
        for (code in listOf("WRONG-CODE", "")) {
            val promo = PromoDialog(activity)
            assertTrue(promo.dialog.isShowing)
            assertEquals(View.GONE, promo.status.visibility)
            promo.enter(code)
            // On refusal the status text appears, apply is disabled, a toast asks for a valid code
            // and the dialog stays open.
            assertEquals(code, View.VISIBLE, promo.status.visibility)
            assertFalse(code, promo.apply.isEnabled)
            assertEquals("Enter valid promotion code", ShadowToast.getTextOfLatestToast())
            assertTrue(promo.dialog.isShowing)
            assertPremium(false)
            // Dismissed so that the next round's tap opens a fresh dialog whose status starts
            // hidden.
            promo.dialog.dismiss()
        }
    }

    @Test
    fun theValidPromoCodeMakesPremiumAndClosesTheDialog() {
        val activity = open()
        // Sets the screen's accepted code to a known value so that the typed code matches it.
        activity.promoCode = "TEST-ONLY-CODE"
        val promo = PromoDialog(activity)
        promo.enter("TEST-ONLY-CODE")
        assertPremium(true)
        // Success closes the dialog, shows a toast and finishes the screen.
        assertFalse(promo.dialog.isShowing)
        assertEquals("Premium Activated Successfully.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backGoesToTheMainScreenOnlyWhenOpenedFromSplash() {
        // With FROM=Splash, close opens the main screen before finishing; without it, close only
        // finishes.
        val fromSplash = open(Intent(app, RoboticsSubscribeActivity::class.java).putExtra("FROM", "Splash"))
        fromSplash.binding.closeButton.performClick()
        assertEquals(RoboticsSelectWatchBGActivity::class.java.name,
            shadowOf(fromSplash).nextStartedActivity.component!!.className)
        assertTrue(fromSplash.isFinishing)

        val other = open()
        other.binding.closeButton.performClick()
        assertNull(shadowOf(other).nextStartedActivity)
        assertTrue(other.isFinishing)
    }
}
