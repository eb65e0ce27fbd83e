// Stand-in for the ad SDK's AdRequest: ads are an outside service that is not rebuilt here.
package com.google.ads;

public class AdRequest {

	public void setTesting(boolean testing) {
	}
}
