package com.magicseven.lib;

import com.magicseven.lib.ads.model.AdBase;

/**
 * Stand-in for the ad SDK's listener of ad events.
 */
public interface AdListener {
    void onAdLoadSucceeded(AdBase ad);
    void onAdNoFound(AdBase ad);
    void onAdError(AdBase ad, String msg, Exception e);
    void onAdClicked(AdBase ad);
    void onAdClosed(AdBase ad);
    void onAdShow(AdBase ad);
    void onRewarded(AdBase ad);
}
