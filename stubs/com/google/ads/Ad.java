// Stand-in for the ad SDK's Ad, which no registry serves: an ad that the listener's callbacks name.
package com.google.ads;

public interface Ad {
}
