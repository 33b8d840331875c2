/*
 * Fakes a progress run: 101 main-thread callbacks at evenly spaced delays report 0 through 100,
 * then signal completion.
 */
package g7

import android.os.Handler
import android.os.Looper

class ProgressBarImitator {

    private val handler = Handler(Looper.getMainLooper())

    fun start(time: Long, onIterationFinished: (Int) -> Unit, onFinished: () -> Unit) {
        for (progress in 0..100) {
            handler.postDelayed({
                onIterationFinished(progress)
                if (progress == 100) onFinished()
            }, time * progress / 100)
        }
    }

    /**
     * Cancels remaining steps, so onFinished never fires.
     */
    fun stop() = handler.removeCallbacksAndMessages(null)
}
