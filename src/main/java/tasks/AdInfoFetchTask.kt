/*
 * A Runnable that fills an AdInfoHolder's advertising id from Play services, retrying a set number
 * of times and stopping at the first success.
 */
package tasks

import ads.AdInfoHolder
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdInfoFetchTask(
    private val tries: Int,
    private val holder: AdInfoHolder,
    private val context: Context?,
    private val force: Boolean
) : Runnable {
    override fun run() {
        // Because && binds tighter than ||, an unforced run is skipped only when the id is already
        // non-empty; a null context always skips.
        if (context == null || !force && !holder.advertisingId.isNullOrEmpty()) return
        // If tries is zero or less, no attempt is made; each failure is logged with its 1-based
        // attempt number.
        repeat(tries) { attempt ->
            try {
                holder.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                return
            } catch (e: Exception) {
                Log.w("AdInfoFetchTask", "try ${attempt + 1} failed", e)
            }
        }
    }
}
