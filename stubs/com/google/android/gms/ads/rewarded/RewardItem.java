// Stand-in for Google Mobile Ads, an ad service not served here: only what com.sdk calls.
package com.google.android.gms.ads.rewarded;

/**
 * The reward that a watched video earns.
 */
public class RewardItem {
}
