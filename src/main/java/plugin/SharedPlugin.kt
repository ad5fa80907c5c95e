/*
 * Bridges a Flutter app and native Android over the "extremeapp_shared" method channel. On attach
 * it keeps the application context, handles the channel, registers a web view factory, ensures a
 * shared AdInfoHolder exists and starts AdInfoFetchTask on a new thread. onMethodCall then
 * dispatches on the method name; OnFlutterReady and OpenUrl also push messages back to Dart over
 * the same channel. Later calls depend on the context and holder set during attach.
 */
package plugin

import ads.AdInfoHolder
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject
import tasks.AdInfoFetchTask
import webview.GameWebViewFactory

class SharedPlugin : FlutterPlugin,
    MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Null until attach; used by the fetch task, OpenUrl and clearBadger.
     */
    private var context: Context? = null;

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        Log.i("ExtremeappSharedPlugin", "onAttachedToEngine: ");
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "extremeapp_shared")
        channel.setMethodCallHandler(this)
        flutterPluginBinding
            .platformViewRegistry
            .registerViewFactory(
                "ExtremeGameWebView",
                GameWebViewFactory(flutterPluginBinding.binaryMessenger)
            )
        // Creates a holder with an empty advertisingId only when none exists, so one kept from an
        // earlier attach is reused.
        if (AdInfoHolder.instance === null) {
            val adInfo = AdInfoHolder()
            adInfo.advertisingId = "";
            AdInfoHolder.instance = adInfo
        }

        val mAdsInfo = AdInfoHolder.instance!!;
        // Runs the task on its own thread so attach does not wait for it; context is already set
        // above.
        fun fetch(){
            val thread = Thread(
                AdInfoFetchTask(
                    10,
                    mAdsInfo,
                    context,
                    false
                )
            )
            thread.start()
        }
        fetch()
    }

    override fun onMethodCall( call: MethodCall,  result: Result) {
        Log.i("onMethodCall:::", "onMethodCall:::" + call.method);
        // Built for every call but only filled and returned by GetADInfoParams.
        val json = JSONObject();
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }
            "OnFlutterReady" -> {
                // Sends AppOnStart, then OnNativeReady, without waiting for replies.
                channel.invokeMethod("AppOnStart", null, null);

                channel.invokeMethod("OnNativeReady", null, null);
                result.success(null)
            }
            "RegisterAppStatus" -> {
                result.success(null)
            }
            "GetADInfoParams" -> {
                // Same lazy creation as on attach, so there is always a holder to read; the reply
                // carries its current id, e.g. {"advertisingId":""} before any update.
                if (AdInfoHolder.instance === null) {
                    val adInfo = AdInfoHolder()
                    adInfo.advertisingId = "";
                    AdInfoHolder.instance = adInfo
                }
               json.put("advertisingId",AdInfoHolder.instance!!.advertisingId);
               result.success(json.toString())
            }
            "OpenUrl" -> {
                    val arguments = call.arguments;
                    if(arguments is List<*>) {
                        // Expects a list whose first element is a map with a url entry; a missing
                        // url becomes the text null through the template.
                        val openUrl =  arguments.get(0) as Map<*,*>;
                        val openResult = JSONObject();
                        val url =  "${openUrl.get("url")}";
                        // create the intent and store it in the variable
                        var success = true;
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Needed because the application context is not an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            context?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            success = false
                         }
                        openResult.put("url", url);
                        openResult.put("success",success);

                        // The outcome reaches Dart as a separate OpenUrl message with url and
                        // success; the call's own result is always null.
                        channel.invokeMethod("OpenUrl", openResult.toString(), null);
                    }
                    result.success(null)
            }
            "clearBadger" -> {
                val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
                notificationManager!!.cancelAll();
                result.success(null)
            }
            "sendCrashHandler"->{
                result.success(null);
                // The reply goes first and the exit is posted to the main looper, so it runs only
                // after this handler returns.
                val host = Handler(Looper.getMainLooper())
                host.post(Runnable {
                    System.exit(2)
                })
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only detaches the handler; the context and shared holder stay set.
        channel.setMethodCallHandler(null)
    }
}
