// Stand-in of Google Play services (com.google.android.gms.common.api): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * Not generic, unlike the SDK's Api.
 */
public final class Api {
}
