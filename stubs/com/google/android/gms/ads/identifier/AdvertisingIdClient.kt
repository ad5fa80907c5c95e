// Stand-in for Play services' ads-identifier, an ad service: one random id per process.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    private val deviceId = UUID.randomUUID().toString()

    class Info(val id: String?)

    fun getAdvertisingIdInfo(context: Context) = Info(deviceId)
}
