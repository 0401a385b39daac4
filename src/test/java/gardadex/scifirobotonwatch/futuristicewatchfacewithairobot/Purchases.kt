/*
 * Builds Play Billing Purchase objects that tests hand to the app's billing listeners.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot

import com.android.billingclient.api.Purchase

/** Purchases that tests make themselves; purchaseState 4 is pending. */
object Purchases {
    /**
     * Only productId, purchaseState and acknowledged vary; every other JSON field and the
     * signature stay fixed.
     */
    fun make(product: String, state: Int, acknowledged: Boolean = false) = Purchase(
        """{"orderId":"test","packageName":"test","productId":"$product","purchaseTime":1,""" +
            """"purchaseState":$state,"purchaseToken":"token","acknowledged":$acknowledged}""",
        "signature"
    )
}
