package service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.widget.Toast
import f8.i_2
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l6.n_2
import l6.r_2
import l6.w_2
import m6.d2_2
import n5.m0_2
import util.logMessage

class RoboticsConnectionHelper(val context: Context) {
    var connectedNodes: Set<n_2>? = null
    var wearNodes: List<n_2>? = null
    lateinit var listener: InstallationListener
    val playStoreUri = "market://details?id=" + context.getPackageName()
    var apiClient: m6.e_2? = null
    var wearClient: m0_2? = null
    var capabilityClient: d2_2? = null

    fun connect(context: Context, callback: ConnectionCallback) {
        apiClient = m6.e_2(context, m5.d_2.a_2.c)
        capabilityClient = r_2.a(context) as d2_2

        Executors.newSingleThreadExecutor()

        r_2.a(context)

        val builder = m5.e_2.a_2(context)
        builder.a(r_2.c)
        wearClient = builder.b() as m0_2

        wearClient!!.d()
        Thread(i_2(this, callback, 1)).start()
    }

    fun installOnWearDevices() {
        // Does nothing while wearNodes is null or empty.
        if (this.wearNodes != null && !wearNodes!!.isEmpty()) {
            val nodeClient = r_2.a(context)
            val playStoreIntent =
                Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(this.playStoreUri))

            for (node in this.wearNodes!!) {
                val id = node.a()

                // Looks up the package that receives the remote intent on this node
                val api: m5.d_2 = nodeClient as d2_2
                val call = n5.n_2.a()
                call.a = q2.i_2(api, id, 2)
                call.c = arrayOf(w_2.a)
                call.d = 24023

                // The callback runs once per node, so each node gets its own broadcast.
                api.d(0, call.a()).b(object : k6.d_2<String> {
                    override fun a(task: k6.i_2<String>) {
                        if (task.p()) {
                            var name = task.m()
                            // A null or empty package name falls back to the fixed wearable
                            // package.
                            if (name == null
                                    || name.length == 0
                            ) {
                                name = "com.google.android.wearable.app"
                            }

                            // The Play Store intent and the target node id travel as extras of a
                            // single broadcast.
                            val intent = Intent(
                                "com.google.android.wearable.intent.action.REMOTE_INTENT"
                            )
                                .setPackage(name)
                                .putExtra("com.google.android.wearable.intent.extra.INTENT", playStoreIntent)
                                .putExtra("com.google.android.wearable.intent.extra.NODE_ID", node.a())

                            // Send a parcelled copy so the receiving side gets a plain ResultReceiver
                            var receiver: ResultReceiver? = null
                            // resultReceiver is a property, so the copy below is created only
                            // after construction.
                            val source: ResultReceiver? = resultReceiver
                            if (source != null) {
                                val parcel = Parcel.obtain()
                                source.writeToParcel(parcel, 0)
                                // Rewinding to 0 is required. Without it, reading would start at
                                // the end of the written data.
                                parcel.setDataPosition(0)
                                receiver = ResultReceiver.CREATOR.createFromParcel(parcel)
                                parcel.recycle()
                            }

                            context.sendBroadcast(
                                intent.putExtra("com.google.android.wearable.intent.extra.RESULT_RECEIVER", receiver)
                            )
                        } else {
                            // Code 1 makes resultReceiver show the failure toast.
                            resultReceiver.send(1, null as Bundle?)
                        }
                    }
                })
            }
        }
    }

    /**
     * Handler() binds to the looper of the constructing thread, so the helper must be created on a
     * thread that has a Looper.
     */
    val resultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Code 0 is ignored, code 1 shows a toast, and any other code throws on the handler's
            // thread.
            if (resultCode == 0) {
            } else if (resultCode == 1) {
                Toast.makeText(
                    context,
                    "Play Store Request Failed. Wear device(s) may not support Play Store,  that is, the Wear device may be version 1.0.",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

    fun verifyInstallation(listener: InstallationListener) {
        // notifyListeners does nothing until both node collections are non-null again.
        this.connectedNodes = null
        this.wearNodes = null
        // listener is lateinit. Reading it in notifyListeners before this assignment throws
        // UninitializedPropertyAccessException.
        this.listener = listener
        // Both child coroutines run on the main dispatcher and each calls notifyListeners, so the
        // listener can be notified twice.
        CoroutineScope(Dispatchers.Main).launch {
            launch { findWearDevicesWithApp() }
            launch { findAllWearDevices() }
        }
    }

    private suspend fun findWearDevicesWithApp() {
        logMessage(context, "1 findWearDevicesWithApp")
        withContext(Dispatchers.Main) {
            notifyListeners(this@RoboticsConnectionHelper)
        }
    }

    private suspend fun findAllWearDevices() {
        logMessage(context, "5 findAllWearDevices")
        withContext(Dispatchers.Main) {
            notifyListeners(this@RoboticsConnectionHelper)
        }
    }

    companion object {
        @JvmStatic
        fun notifyListeners(helper: RoboticsConnectionHelper) {
            // An empty wearNodes takes precedence over an empty connectedNodes.
            if (helper.connectedNodes != null && helper.wearNodes != null) {
                if (helper.wearNodes!!.isEmpty()) {
                    helper.listener.onNoWearNodes()
                } else if (helper.connectedNodes!!.isEmpty()) {
                    helper.listener.onNoConnectedNodes()
                } else if (helper.connectedNodes!!.size >= helper.wearNodes!!.size) {
                    helper.listener.onNodesFound()
                } else {
                    helper.listener.onNodesFound()
                }
            }
        }
    }

    interface ConnectionCallback {
        fun onConnected()

        fun onConnectionFailed()
    }
}
