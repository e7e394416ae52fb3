// Stand-in for Facebook's Audience Network SDK: an ad error.
package com.facebook.ads;

/**
 * Empty here, while the SDK's AdError carries an error code and message.
 */
public class AdError {
}
