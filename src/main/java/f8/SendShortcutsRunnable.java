/*
 * Blocks on each wearable task in turn, so it belongs on a worker thread. It connects the API
 * client, lists the connected nodes and awaits one sendMessage per node. It then posts a toast
 * with the outcome.
 */
package f8;

import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

/**
 * Sends the shortcut message to every connected watch, then tells the user on the UI thread.
 */
public final class SendShortcutsRunnable implements Runnable {
    /**
     * The path passed with every sendMessage call.
     */
    public static final String PATH = "/shortcuts";

    public final GoogleApiClient client;
    public final String message;
    public final RoboticsShortcutActivity activity;
    public final int type;

    public SendShortcutsRunnable(GoogleApiClient client, String message, RoboticsShortcutActivity activity, int type) {
        this.client = client;
        this.message = message;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        client.connect();
        String result = "Shortcuts sent to the watch";
        try {
            for (Node node : Tasks.await(Wearable.getNodeClient(activity).getConnectedNodes())) {
                // Sends go one node at a time. The first failure jumps to the catch, which skips
                // the remaining nodes. With no connected nodes the loop does nothing and the
                // success text stays.
                Tasks.await(Wearable.getMessageClient(activity).sendMessage(node.getId(), PATH, message.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            result = "Sending to the watch failed";
        }
        // The copy is needed because the lambda can only capture an effectively final local, and
        // result may be reassigned in the catch.
        String text = result;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }
}
