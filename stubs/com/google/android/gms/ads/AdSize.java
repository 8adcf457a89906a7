// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): only the banner
// size that the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Always 50 dp in this stub; the real smart banner's height depends on the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
