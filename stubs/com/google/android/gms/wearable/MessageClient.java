/* Stand-in for Play services' Wearable API (stubs/, see README): records messages sent to paired watches. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    private static final AtomicInteger NEXT_REQUEST_ID = new AtomicInteger(1);

    MessageClient() {
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        try {
            Wearable.watch(nodeId);
        } catch (ApiException e) {
            return Tasks.forException(e);
        }
        String payload = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        // Only recorded in memory for sentMessages, whereas Play services delivers it to the
        // watch.
        Wearable.record(nodeId, path + ":" + payload);
        return Tasks.forResult(NEXT_REQUEST_ID.getAndIncrement());
    }
}
