package com.magicseven.lib;

import android.app.Activity;
import android.util.Log;

import com.magicseven.lib.ads.model.AdBase;

/**
 * Stand-in for the ad SDK (not rebuilt): logs each call with its arguments (tag "SDKAgent"). An ad
 * is ready from onCreate to onDestroy; a shown ad calls the listener as a real ad would: onAdShow,
 * then onRewarded for a video only, then onAdClosed.
 */
public class SDKAgent {
    private static AdListener listener;
    private static boolean ready;

    private static void log(String call) { Log.i("SDKAgent", call); }

    public static void setAdListener(AdListener adListener) { log("setAdListener"); listener = adListener; }
    public static void setUmengAnalyticsType(int type) { log("setUmengAnalyticsType(" + type + ")"); }
    public static void onCreate(Activity activity) { log("onCreate"); ready = true; }
    public static void onPause(Activity activity) { log("onPause"); }
    public static void onResume(Activity activity) { log("onResume"); }
    public static void onDestroy(Activity activity) { log("onDestroy"); ready = false; }
    public static void setLevel(int level) { log("setLevel(" + level + ")"); }
    public static void setHomeShowInterstitial(boolean isShow) { log("setHomeShowInterstitial(" + isShow + ")"); }

    public static boolean hasVideo(String position) { log("hasVideo(" + position + ") = " + ready); return ready; }
    public static boolean hasInterstitialGift(String position) { log("hasInterstitialGift(" + position + ") = " + ready); return ready; }
    public static void showInterstitial(String position, int additive) { log("showInterstitial(" + position + ", " + additive + ")"); show(false); }
    public static void showVideo(String position) { log("showVideo(" + position + ")"); show(true); }
    public static void showInterstitialGift(String position) { log("showInterstitialGift(" + position + ")"); show(false); }

    private static void show(boolean rewarded) {
        if (!ready) return;
        AdBase ad = new AdBase();
        listener.onAdShow(ad);
        if (rewarded) listener.onRewarded(ad);
        listener.onAdClosed(ad);
    }
}
