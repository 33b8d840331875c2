/*
 * Once billing setup succeeds, looks up the details of the single subscription product and
 * publishes the first result through the LiveData in c, then asks for existing subscription
 * purchases so c can mark a subscriber.
 */
package com.google.android.play.core.assetpacks

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

import y6.c

const val PRODUCT_ID = "subscription"

class j1_2 : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        // Any response other than OK skips both queries.
        if (result.responseCode != BillingResponseCode.OK) return
        val params = SkuDetailsParams.newBuilder().setType(SkuType.SUBS).setSkusList(listOf(PRODUCT_ID)).build()
        c.a().querySkuDetailsAsync(params) { _, details -> details?.firstOrNull()?.let(c.c::postValue) }
        c.a().queryPurchasesAsync(SkuType.SUBS, c::onPurchasesUpdated)
    }

    override fun onBillingServiceDisconnected() {}
}
