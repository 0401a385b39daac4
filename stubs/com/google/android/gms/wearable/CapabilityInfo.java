/* Stand-in for Play services' Wearable API (stubs/, see README): watches offering a capability. */
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    Set<Node> getNodes();
}
