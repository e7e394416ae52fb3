// Stand-in for Facebook's Audience Network SDK, which serves no ads here: an ad.
package com.facebook.ads;

/**
 * Declares none of the SDK Ad interface's methods, such as destroy.
 */
public interface Ad {
}
