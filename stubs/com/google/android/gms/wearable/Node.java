/* Stand-in for Play services' Wearable API (stubs/, see README): a paired watch. */
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
