/* Stand-in for the ad SDK's AdError (no ad service is reachable here): the error every load reports. */
package com.facebook.ads;

public class AdError {
}
