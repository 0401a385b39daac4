/*
 * Checks which connected Wear OS nodes advertise the watch app capability, reports the outcome to
 * an InstallationListener, and can ask each connected node to open this app's Play Store page.
 * verifyInstallation clears both node fields and launches two main-dispatcher coroutines, each
 * querying Wearable APIs on the IO dispatcher and writing one field; notifyListeners reports only
 * once both are non-null. installOnWearDevices reads wearNodes, so it acts only after a
 * verification has filled that field, and it reports failures through resultReceiver.
 */
package service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.widget.Toast
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import f8.ConnectCheckRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.logMessage

class RoboticsConnectionHelper(val context: Context) {
    /**
     * Nodes advertising CAPABILITY_WEAR_APP; null until the current verification's capability
     * query ends, and empty if that query failed.
     */
    var connectedNodes: Set<Node>? = null
    /**
     * All connected nodes; null until the current verification's node query ends, and empty if
     * that query failed.
     */
    var wearNodes: List<Node>? = null
    lateinit var listener: InstallationListener
    /**
     * Play Store link to this app's own package, wrapped in the view intent sent to each node.
     */
    val playStoreUri = "market://details?id=" + context.getPackageName()
    var messageClient: MessageClient? = null
    var wearClient: GoogleApiClient? = null
    var nodeClient: NodeClient? = null

    /**
     * Builds the message and node clients and a GoogleApiClient from the given context, which can
     * differ from the constructor's. connect() on the client returns at once, and then a new
     * thread runs ConnectCheckRunnable with this helper, the callback and 1.
     */
    fun connect(context: Context, callback: ConnectionCallback) {
        messageClient = Wearable.getMessageClient(context)
        nodeClient = Wearable.getNodeClient(context)

        val builder = GoogleApiClient.Builder(context)
        builder.addApi(Wearable.API)
        wearClient = builder.build()

        wearClient!!.connect()
        Thread(ConnectCheckRunnable(this, callback, 1)).start()
    }

    fun installOnWearDevices() {
        // Does nothing while no connected nodes are known, so a verifyInstallation call must have
        // finished first.
        if (this.wearNodes != null && !wearNodes!!.isEmpty()) {
            val nodeClient = Wearable.getNodeClient(context)
            val playStoreIntent =
                Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(this.playStoreUri))

            for (node in this.wearNodes!!) {
                val id = node.id

                // Looks up the package that receives the remote intent on this node
                // The callback runs once per node, so each node gets its own broadcast.
                nodeClient.getCompanionPackageForNode(id).addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                        if (task.isSuccessful) {
                            var name = task.result
                            if (name == null
                                    || name.length == 0
                            ) {
                                name = "com.google.android.wearable.app"
                            }

                            // Wraps the Play Store intent and this node's id in a remote-intent
                            // broadcast addressed to the node's companion package.
                            val intent = Intent(
                                "com.google.android.wearable.intent.action.REMOTE_INTENT"
                            )
                                .setPackage(name)
                                .putExtra("com.google.android.wearable.intent.extra.INTENT", playStoreIntent)
                                .putExtra("com.google.android.wearable.intent.extra.NODE_ID", node.id)

                            // Send a parcelled copy so the receiving side gets a plain ResultReceiver
                            var receiver: ResultReceiver? = null
                            val source: ResultReceiver? = resultReceiver
                            if (source != null) {
                                // Writing to the parcel, rewinding it and reading back gives a
                                // receiver whose send calls reach resultReceiver; the parcel is
                                // recycled once read.
                                val parcel = Parcel.obtain()
                                source.writeToParcel(parcel, 0)
                                parcel.setDataPosition(0)
                                receiver = ResultReceiver.CREATOR.createFromParcel(parcel)
                                parcel.recycle()
                            }

                            context.sendBroadcast(
                                intent.putExtra("com.google.android.wearable.intent.extra.RESULT_RECEIVER", receiver)
                            )
                        } else {
                            // A failed package lookup sends code 1 to this helper's own receiver,
                            // which shows the Play Store failure toast.
                            resultReceiver.send(1, null as Bundle?)
                        }
                    }
                })
            }
        }
    }

    /**
     * Results are handled on a Handler bound to the thread that constructs the helper, so that
     * thread needs a Looper. Code 0 is ignored, 1 shows a toast and any other code throws.
     */
    val resultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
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

    /**
     * Clearing both fields first makes notifyListeners wait for this call's two fresh results
     * instead of reporting with one left over from an earlier call.
     */
    fun verifyInstallation(listener: InstallationListener) {
        this.connectedNodes = null
        this.wearNodes = null
        this.listener = listener
        // Each child coroutine fills its field on the main dispatcher and then calls
        // notifyListeners, so only the second one to finish reaches the listener.
        CoroutineScope(Dispatchers.Main).launch {
            launch { findWearDevicesWithApp() }
            launch { findAllWearDevices() }
        }
    }

    private suspend fun findWearDevicesWithApp() {
        logMessage(context, "1 findWearDevicesWithApp")
        // Tasks.await blocks, so the query runs on the IO dispatcher; any exception becomes an
        // empty set, so the listener is still notified.
        val nodes = withContext(Dispatchers.IO) {
            try {
                Tasks.await(Wearable.getCapabilityClient(context).getCapability(CAPABILITY_WEAR_APP, CapabilityClient.FILTER_ALL)).nodes
            } catch (e: Exception) {
                logMessage(context, "findWearDevicesWithApp failed: " + e.message)
                emptySet<Node>()
            }
        }
        // Fields are written and checked on the main dispatcher, so the two coroutines never
        // update them at the same time.
        withContext(Dispatchers.Main) {
            connectedNodes = nodes
            notifyListeners(this@RoboticsConnectionHelper)
        }
    }

    private suspend fun findAllWearDevices() {
        logMessage(context, "5 findAllWearDevices")
        // Same pattern as the capability query: a blocking await on IO, with an empty list on any
        // exception.
        val nodes = withContext(Dispatchers.IO) {
            try {
                Tasks.await(Wearable.getNodeClient(context).connectedNodes)
            } catch (e: Exception) {
                logMessage(context, "findAllWearDevices failed: " + e.message)
                emptyList<Node>()
            }
        }
        withContext(Dispatchers.Main) {
            wearNodes = nodes
            notifyListeners(this@RoboticsConnectionHelper)
        }
    }

    companion object {
        /** The capability that the watch app declares. */
        const val CAPABILITY_WEAR_APP = "robotics_watch_face"

        /**
         * An empty wearNodes wins over everything else; otherwise no capable node gives
         * onNoConnectedNodes, and any capable node gives onNodesFound whatever the counts. Two
         * connected watches with none advertising the capability give onNoConnectedNodes.
         */
        @JvmStatic
        fun notifyListeners(helper: RoboticsConnectionHelper) {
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

    /**
     * Passed to connect and handed on to ConnectCheckRunnable.
     */
    interface ConnectionCallback {
        fun onConnected()

        fun onConnectionFailed()
    }
}
