/* Stand-in for Play services' Wearable API (stubs/, see README): lists the paired watches. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        // Lists only the watches added by pairWatch, not devices actually connected.
        return Tasks.forResult(new ArrayList<>(Wearable.watches()));
    }

    public Task<String> getCompanionPackageForNode(String nodeId) {
        try {
            return Tasks.forResult(Wearable.watch(nodeId).companionPackage());
        } catch (ApiException e) {
            return Tasks.forException(e);
        }
    }
}
