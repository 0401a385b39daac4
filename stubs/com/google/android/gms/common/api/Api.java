/* Stand-in for Play services' Api marker (stubs/, see README): names an API for GoogleApiClient. */
package com.google.android.gms.common.api;

public class Api<O> {
}
