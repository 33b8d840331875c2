package net.calsavan.mitimigrood

import android.app.Application
import android.content.Context

import com.android.billingclient.api.BillingClient

import y6.c

class App : Application() {

    val koin = Koin(this)

    override fun onCreate() {
        super.onCreate()
        c.b = BillingClient.newBuilder(this).enablePendingPurchases().setListener(c).build()
    }

    class Koin(val c_3: Context)

    companion object {
        var isRated = false
    }
}
