/* Stand-in for Play services' Wearable API (stubs/, see README): an in-memory set of paired watches. */
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Wearable {
    public static final Api<?> API = new Api<>();

    private static final Map<String, PairedWatch> WATCHES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, List<String>> SENT = new ConcurrentHashMap<>();

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }

    /**
     * pairWatch, unpairAll and sentMessages have no counterpart in Play services' Wearable; they
     * set up and read this stub's in-memory watches and messages.
     */
    public static Node pairWatch(String id, boolean hasApp, String companionPackage) {
        PairedWatch watch = new PairedWatch(id, hasApp, companionPackage);
        WATCHES.put(id, watch);
        return watch;
    }

    public static void unpairAll() {
        WATCHES.clear();
        SENT.clear();
    }

    public static List<String> sentMessages(String nodeId) {
        return new ArrayList<>(SENT.getOrDefault(nodeId, List.of()));
    }

    static List<PairedWatch> watches() {
        synchronized (WATCHES) {
            return new ArrayList<>(WATCHES.values());
        }
    }

    static PairedWatch watch(String nodeId) throws ApiException {
        PairedWatch watch = WATCHES.get(nodeId);
        if (watch == null) {
            throw new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }
        return watch;
    }

    static void record(String nodeId, String message) {
        SENT.computeIfAbsent(nodeId, k -> new CopyOnWriteArrayList<>()).add(message);
    }

    record PairedWatch(String id, boolean hasApp, String companionPackage) implements Node {
        @Override
        public String getId() {
            return id;
        }
    }
}
