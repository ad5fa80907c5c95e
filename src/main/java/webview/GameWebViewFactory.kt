/*
 * Builds Flutter platform views that wrap a JavaScript-enabled WebView loading the "url" from
 * args; disposing the view destroys the WebView.
 */
package webview

import android.content.Context
import android.webkit.WebView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GameWebViewFactory(messenger: BinaryMessenger) : PlatformViewFactory() {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // A map without "url" loads the text "null"; args that are not a Map throw
        // ClassCastException.
        webView.loadUrl("${(args as Map<*, *>)["url"]}")
        return object : PlatformView {
            override fun getView() = webView
            override fun dispose() = webView.destroy()
        }
    }
}
