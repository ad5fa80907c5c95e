// Stand-in for Flutter's Android embedding (the host).
package io.flutter.plugin.common

/** Holds each channel's handler and the calls the plugin invokes, unencoded. */
class BinaryMessenger {
    val handlers = HashMap<String, MethodChannel.MethodCallHandler?>()
    val invoked = ArrayList<MethodCall>()
}

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) { messenger.handlers[name] = handler }

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) { messenger.invoked += MethodCall(method, arguments) }
}
