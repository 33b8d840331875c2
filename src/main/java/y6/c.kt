/*
 * Shared billing state: the client that App builds, LiveData carrying the subscription's
 * SkuDetails, and a flag a raised when any purchase is reported as purchased.
 */
package y6

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

object c : PurchasesUpdatedListener {

    var a = false

    lateinit var client: BillingClient

    val c = MutableLiveData<SkuDetails>()

    fun a() = client

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A null list counts as empty; this listener only ever raises the flag.
        if (purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) a = true
    }
}
