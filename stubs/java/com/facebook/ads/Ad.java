// Stand-in of Facebook's Audience Network SDK (not served): an ad, as its listener names it.
package com.facebook.ads;

/**
 * Declares nothing, while the SDK's Ad declares destroy().
 */
public interface Ad {
}
