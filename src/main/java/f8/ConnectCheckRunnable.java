/*
 * Blocks on Tasks.await for the list of connected nodes, then hands that list to the helper. It
 * then calls exactly one callback method: onConnected when at least one watch is found, or
 * onConnectionFailed for an empty list or any exception.
 */
package f8;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;

import java.util.List;

import service.RoboticsConnectionHelper;

/**
 * The connect check, off the main thread: keeps the connected watches and reports whether there
 * is one.
 */
public final class ConnectCheckRunnable implements Runnable {
    public final RoboticsConnectionHelper helper;
    public final RoboticsConnectionHelper.ConnectionCallback callback;
    public final int type;

    public ConnectCheckRunnable(RoboticsConnectionHelper helper, RoboticsConnectionHelper.ConnectionCallback callback, int type) {
        this.helper = helper;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        List<Node> nodes;
        try {
            // Tasks.await throws if called on the main thread, and wraps a failed task in
            // ExecutionException. Both cases land in the catch, where the helper's nodes are left
            // untouched.
            nodes = Tasks.await(helper.getNodeClient().getConnectedNodes());
        } catch (Exception e) {
            callback.onConnectionFailed();
            return;
        }
        // The list is handed over even when it is empty, before the callback runs, so the callback
        // sees the helper already updated.
        helper.setWearNodes(nodes);
        if (nodes.isEmpty()) {
            callback.onConnectionFailed();
        } else {
            callback.onConnected();
        }
    }
}
