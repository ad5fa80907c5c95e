/*
 * Drives SharedPlugin through stub Flutter classes under Robolectric. Host builds a binding from a
 * stub messenger and view registry, attaches the plugin, and sends method calls straight to the
 * handler it registered on the "extremeapp_shared" channel, turning each reply into text. Calls
 * the plugin makes back are collected in the messenger's invoked list, and started activities are
 * read from the application's shadow. HostExample runs a list of calls given in the "calls" system
 * property and prints what each one produced; SharedPluginTest asserts the same effects one method
 * at a time. The ad id checks rest on AdInfoHolder.instance, static state that awaitFetch polls.
 */
package plugin

import ads.AdInfoHolder
import android.app.*
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.*
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import tasks.AdInfoFetchTask

/** Attaches SharedPlugin and passes it calls, as the engine does. */
abstract class Host {
    val app = RuntimeEnvironment.getApplication()
    val messenger = BinaryMessenger()
    val registry = PlatformViewRegistry()
    val binding = FlutterPluginBinding(app, messenger, registry)
    val plugin = SharedPlugin().also { it.onAttachedToEngine(binding) }

    /**
     * The reply stays null if the handler answers neither way before returning; a success with
     * null becomes the text "null", so the two cases can be told apart.
     */
    fun call(method: String, arguments: Any? = null): String? {
        var reply: String? = null
        messenger.handlers["extremeapp_shared"]!!.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "$result" }
            override fun notImplemented() { reply = "not implemented" }
        })
        return reply
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s in all), and returns without failing if the id
     * is still empty; a null instance throws.
     */
    fun awaitFetch() = repeat(100) { if (AdInfoHolder.instance!!.advertisingId.isNullOrEmpty()) Thread.sleep(50) }
}

/** The start (README); not a test by surefire's names. */
@RunWith(RobolectricTestRunner::class)
class HostExample : Host() {
    @Test
    fun run() {
        awaitFetch()
        for (text in System.getProperty("calls", "").split(';').filter { it.isNotBlank() }) {
            val (name, url) = text.trim().split(' ').let { it[0] to it.getOrNull(1) }
            println("> $text")
            val factory = registry.factories[name]
            if (factory != null) {
                val view = factory.create(app, 0, mapOf("url" to url)).getView() as WebView
                println("  view loaded ${shadowOf(view).lastLoadedUrl}")
                continue
            }
            println("  reply: ${call(name, url?.let { listOf(mapOf("url" to it)) }) ?: "none"}")
            // Runs whatever the plugin queued on the main looper before the callbacks and started
            // activities are printed.
            shadowOf(Looper.getMainLooper()).idle()
            // Cleared so that each entry prints only its own callbacks.
            messenger.invoked.onEach { println("  called back: ${it.method} ${it.arguments}") }.clear()
            // Each read removes that intent, and the sequence ends at the first null.
            generateSequence { shadowOf(app).nextStartedActivity }
                .forEach { println("  started: ${it.action} ${it.data} flags=${it.flags}") }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SharedPluginTest : Host() {
    private fun calledBack() = messenger.invoked.map { "${it.method} ${it.arguments}" }

    @Test
    fun attachAndDetach() {
        assertSame(plugin, messenger.handlers["extremeapp_shared"])
        assertTrue("ExtremeGameWebView" in registry.factories)
        plugin.onDetachedFromEngine(binding)
        assertNull(messenger.handlers["extremeapp_shared"])
    }

    @Test
    fun onFlutterReady() {
        assertEquals("null", call("OnFlutterReady"))
        assertEquals(listOf("AppOnStart null", "OnNativeReady null"), calledBack())
    }

    @Test
    fun replies() {
        assertEquals("Android 15", call("getPlatformVersion"))
        assertEquals("null", call("RegisterAppStatus"))
        assertEquals("not implemented", call("nope"))
    }

    @Test
    fun getADInfoParams() {
        awaitFetch()
        val id = AdvertisingIdClient.getAdvertisingIdInfo(app).id
        assertEquals("{\"advertisingId\":\"$id\"}", call("GetADInfoParams"))
        AdInfoHolder.instance = null
        assertEquals("{\"advertisingId\":\"\"}", call("GetADInfoParams"))
    }

    @Test
    fun fetchKeepsAHeldIdUnlessForced() {
        val holder = AdInfoHolder().apply { advertisingId = "held" }
        AdInfoFetchTask(1, holder, app, false).run()
        assertEquals("held", holder.advertisingId)
        AdInfoFetchTask(1, holder, app, true).run()
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, holder.advertisingId)
    }

    @Test
    fun openUrl() {
        val args = listOf(mapOf("url" to "https://x.org/a"))
        assertEquals("null", call("OpenUrl", args))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("${Intent.ACTION_VIEW} https://x.org/a ${Intent.FLAG_ACTIVITY_NEW_TASK}", "${started.action} ${started.data} ${started.flags}")
        // From here Robolectric resolves intents, and with no activity for the link the second
        // open reports success false; slashes appear as \/ because that is how org.json writes
        // them.
        shadowOf(app).checkActivities(true)
        call("OpenUrl", args)
        assertEquals(listOf(true, false).map { "OpenUrl {\"url\":\"https:\\/\\/x.org\\/a\",\"success\":$it}" }, calledBack())
    }

    @Test
    fun clearBadger() {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        manager.notify(1, Notification())
        assertEquals("null", call("clearBadger"))
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun sendCrashHandlerExitsOnALaterTurn() {
        assertEquals("null", call("sendCrashHandler"))
        // Only checks that a task is still queued after the reply; the looper is never idled, so
        // that task does not run here.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun gameWebView() {
        val view = registry.factories["ExtremeGameWebView"]!!.create(app, 1, mapOf("url" to "https://x.org/g"))
        val webView = view.getView() as WebView
        assertEquals("https://x.org/g", shadowOf(webView).lastLoadedUrl)
        view.dispose()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
