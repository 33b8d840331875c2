// Stand-in for the ad network, which can't be had here: no ad is filled, so onCancel runs.
package w6

import android.app.Activity

object h_2 {

    var isStartLoading = false
    var isSplashOpened = false

    fun openSplash(activity: Activity, onCancel: () -> Unit) = onCancel()
}
