/*
 * Reads an update JSON off the main thread, then on the main executor passes on a newer version,
 * also stored in s0_2.o, or null.
 */
package i7

import android.content.Context

import com.google.android.play.core.assetpacks.s0_2

import java.net.URL

import kotlin.concurrent.thread

import org.json.JSONObject

class UpdateLoader(private val context: Context) {

    fun getUpdate(onSuccess: (s0_2?) -> Unit, onError: (String) -> Unit) {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        thread {
            // Any network failure, parse failure or missing key is caught and passed to onError as
            // its message.
            val result = runCatching { JSONObject(URL(address).readText()).run { s0_2(getLong("version"), getString("url")) } }
            context.mainExecutor.execute {
                result.fold({ update -> onSuccess(update.takeIf { it.version > installed }?.also { s0_2.o = it }) }, { onError("${it.message}") })
            }
        }
    }

    companion object {
        var address = "http://localhost:8000/update.json"
    }
}
