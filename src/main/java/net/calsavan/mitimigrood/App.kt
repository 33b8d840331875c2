/*
 * Builds a Koin container that exposes the app as Context, and creates the shared billing client
 * in c, with c itself as purchase listener.
 */
package net.calsavan.mitimigrood

import android.app.Application
import android.content.Context

import com.android.billingclient.api.BillingClient

import org.koin.dsl.koinApplication
import org.koin.dsl.module

import y6.c

class App : Application() {

    val koin = koinApplication { modules(module { single<Context> { this@App } }) }.koin

    override fun onCreate() {
        super.onCreate()
        c.client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(c).build()
    }

    companion object {
        var isRated = false
    }
}
