/* Stand-in for the ad SDK's Ad type (no ad service is reachable here): the members CropActivity uses. */
package com.facebook.ads;

public interface Ad {
}
