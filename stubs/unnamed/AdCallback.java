// Stand-in for the ad service's load callback: the ad network is not part of this build.
package unnamed;

/**
 * Told on the main thread whether an ad load succeeded.
 */
public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdError() {
    }
}
