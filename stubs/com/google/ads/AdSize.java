// Stand-in for the ad SDK's AdSize: ads are an outside service that is not rebuilt here.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
