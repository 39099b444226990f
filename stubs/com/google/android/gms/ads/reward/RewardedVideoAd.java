// Stand-in for Google's ad SDK (not served by any registry here): only used as a field type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
