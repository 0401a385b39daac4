/* Stand-in for Play services' Wearable API (stubs/, see README): the paired watches that have the app. */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;

    CapabilityClient() {
    }

    public Task<CapabilityInfo> getCapability(String capability, int filter) {
        Set<Node> nodes = new LinkedHashSet<>();
        for (Wearable.PairedWatch watch : Wearable.watches()) {
            if (watch.hasApp()) {
                nodes.add(watch);
            }
        }
        Set<Node> found = Collections.unmodifiableSet(nodes);
        return Tasks.forResult(() -> found);
    }
}
