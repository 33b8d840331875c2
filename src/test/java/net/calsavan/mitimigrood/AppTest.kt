/*
 * Robolectric tests drive MainActivity through the splash, offer and main screens, and check
 * update, billing and rating behaviour. State is shared through the y6.c object and UpdateLoader's
 * address, so reset restores it after each test, and launch waits for background threads before
 * the screen is read.
 */
package net.calsavan.mitimigrood

import android.widget.TextView
import androidx.navigation.findNavController
import com.android.billingclient.api.*
import com.skinsbourg.brookhaven.rp.R.id.*
import i7.UpdateLoader
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import y6.c

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    private fun launch(): MainActivity {
        launched += Robolectric.buildActivity(MainActivity::class.java).setup()
        // Joins background threads named "Thread-", such as UpdateLoader's, then drains the main
        // looper so that their posted callbacks run.
        Thread.getAllStackTraces().keys.filter { it.name.startsWith("Thread-") }.forEach { it.join() }
        ShadowLooper.idleMainLooper()
        return launched.last().get()
    }

    private fun offer(): MainActivity {
        // Sku details published before launch make the splash route to the offer.
        c.c.value = SkuDetails("""{"productId":"s","type":"subs","price":"$2","subscriptionPeriod":"P1M","freeTrialPeriod":"P3D"}""")
        return launch().apply { assertEquals(subOfferFragment, screen()) }
    }

    private fun MainActivity.screen(): Int? {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        val nav = findNavController(navHost)
        // Yields the destination only when it is the root of the back stack, so a screen pushed on
        // top of another gives null.
        return nav.currentDestination?.id.takeIf { nav.previousBackStackEntry == null }
    }

    private fun MainActivity.view(id: Int) = findViewById<TextView>(id)!!

    private fun MainActivity.click(id: Int) = view(id).performClick().let { screen() }

    @After
    fun reset() {
        // Destroys every launched activity and clears the shared billing state, so that no state
        // leaks between tests.
        launched.forEach { it.destroy() }
        c.a = false
        c.c.value = null
    }

    @Test
    fun splashReadsRatedAndLeavesForMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity::class.java.name, 0).edit().putBoolean("RATED", true).commit()
        assertEquals(mainFragment, launch().screen())
        assertTrue(App.isRated)
    }

    @Test
    fun splashOpensOfferForUnpaid() {
        offer()
    }

    @Test
    fun updateOpensNewerVersionOrShowsFailure() {
        val file = File("target/u")
        UpdateLoader.address = "file:$file"
        file.writeText("""{"version":2,"url":"http://u"}""")
        val activity = launch()
        assertTrue(activity.view(buttonUpdate).isShown)
        activity.click(buttonUpdate)
        assertEquals("http://u", Shadows.shadowOf(activity).nextStartedActivity.dataString)
        file.delete()
        launch()
        // Once the file is gone, the load error reaches the user as a toast.
        assertEquals("$file (No such file or directory)", ShadowToast.getTextOfLatestToast())
        // A listening socket that never replies leaves the request in flight while the activity is
        // destroyed, and closing the socket ends it before the next launch joins that thread.
        java.net.ServerSocket(0).use { UpdateLoader.address = "http://localhost:${it.localPort}"; Robolectric.buildActivity(MainActivity::class.java).setup().destroy() }
        launch()
    }

    @Test
    fun completedPurchaseSetsSubscriber() {
        // Relies on a raw purchaseState of 0 being reported as PURCHASED.
        c.onPurchasesUpdated(BillingResult(), mutableListOf(Purchase("""{"purchaseState":0}""", "")))
        assertTrue(c.a)
    }

    @Test
    fun offerShowsPeriodsInWords() {
        val activity = offer()
        assertEquals("3 days", activity.view(textViewSubFreePeriod).text)
        // Built from the sku JSON in offer: P3D becomes "3 days" and P1M becomes "1 month".
        assertEquals("3 days free, then $2 every 1 month.", activity.view(textViewSubDisclaimer).text)
    }

    @Test
    fun tryKeepsOfferForUnpaid() = assertEquals(subOfferFragment, offer().click(buttonSubTry))

    @Test
    fun cancelLeavesOfferForMain() = assertEquals(mainFragment, offer().click(buttonCancel))
}
