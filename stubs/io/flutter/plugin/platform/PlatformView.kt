// Stand-in for Flutter's Android embedding (the host).
package io.flutter.plugin.platform

import android.content.Context
import android.view.View

interface PlatformView {
    fun getView(): View?
    fun dispose()
}

abstract class PlatformViewFactory {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

class PlatformViewRegistry {
    val factories = HashMap<String, PlatformViewFactory>()

    /**
     * Repeated ids overwrite here; Flutter keeps the first and returns false.
     */
    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory) { factories[viewTypeId] = factory }
}
