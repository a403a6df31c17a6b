// Stand-in for Pangle's rewarded ad (com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd).
package com.bytedance.sdk.openadsdk.api.reward

class PAGRewardedAd
