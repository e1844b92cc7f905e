/*
 * An Android activity hosting the Unity player that forwards lifecycle and activity-result events
 * to SDKAgent and PayManager, and exposes static methods Unity can call to show ads, set the level
 * and track Adjust events. Each show method resets the static isRewarded flag and stores in
 * funcName the Unity callback to fire, then asks SDKAgent for the ad. The shared listener sets
 * isRewarded on a reward and, on close, sends funcName with the flag to the Unity object
 * "AdManager" before clearing funcName. A show call must therefore come before the close event for
 * anything to reach Unity.
 */
package com.lormenia.support.unity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.magicseven.lib.AdListener;
import com.magicseven.lib.SDKAgent;
import com.magicseven.lib.ads.model.AdBase;
import com.lormenia.common.PayManager;
import com.lormenia.support.unity.runtimepermissions.PermissionsManager;
import com.lormenia.support.unity.runtimepermissions.PermissionsResultAction;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class OMMainActivityUnity3D extends UnityPlayerActivity {

    private static final String TAG = "OMMainActivityUnity3D";

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    private static OMMainActivityUnity3D mainActivity;

    /**
     * Name of the Unity method to call when the pending ad closes; set by each show method and
     * cleared once sent.
     */
    private static String funcName;

    /**
     * Whether a reward event arrived for the ad currently requested; each show method resets it to
     * false first.
     */
    private static boolean isRewarded=false;

    /**
     * One listener serves every ad type, so only funcName tells onAdClosed which show call the
     * close belongs to.
     */
    static AdListener adListener=new AdListener() {
        @Override
        public void onAdLoadSucceeded(AdBase ad) {

        }

        @Override
        public void onAdNoFound(AdBase ad) {

        }

        @Override
        public void onAdError(AdBase ad, String msg, Exception e) {

        }

        @Override
        public void onAdClicked(AdBase ad) {
            Log.i(TAG, "showInterstitial adClicked");
        }

        @Override
        public void onAdClosed(AdBase ad) {
            // A null name means no show call is pending, so a repeated close event for the same ad
            // sends nothing.
            if (funcName!=null){
                // Gift closes always report "true", whether or not onRewarded fired.
                if (funcName.equals("OnInterstitialGiftClosed")){
                    UnityPlayer.UnitySendMessage("AdManager", "OnInterstitialGiftClosed", "true");
                }
                else{
                    UnityPlayer.UnitySendMessage("AdManager", funcName, String.valueOf(isRewarded));
                }
                // Clearing here limits the Unity message to at most one per show call.
                funcName=null;
            }
        }

        @Override
        public void onAdShow(AdBase ad) {
            Log.i(TAG, "showInterstitial adShown");
        }

        @Override
        public void onRewarded(AdBase ad) {
            // onAdClosed reads this flag, so a reward is reported only if it arrives before the
            // close event.
            isRewarded=true;
            Log.i(TAG, "showInterstitial rewarded");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity=this;

        // Registering the listener before SDKAgent.onCreate means it is already in place when the
        // agent initializes.
        SDKAgent.setAdListener(adListener);
        // 设置Umeng统计的发送类型
        SDKAgent.setUmengAnalyticsType(1);
        SDKAgent.onCreate(this);
        PayManager.onActivityCreate(this);
        // Runtime permission requests exist only from API 23 (M); older versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions();
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(){
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Log.i(TAG,"onGranted");
            }

            @Override
            public void onDenied(String permission) {
                Log.i(TAG,"onDenied");
            }
        });
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS=1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results for request code 1 are logged and handed to PermissionsManager so its
            // pending actions can resolve; other codes go to the superclass.
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int i = 0; i < grantResults.length; i++) {
                    Log.i(TAG,"onRequestPermissionsResult:"+permissions[i]+" = "+grantResults[i]);
                }
                PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static boolean isLaunchedFromPush() {
        return false;
    }

    @Override
    protected void onPause() {
        SDKAgent.onPause(this);
        super.onPause();
        PayManager.onActivityPause();
    }

    @Override
    protected void onResume() {
        SDKAgent.onResume(this);
        super.onResume();
        PayManager.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        SDKAgent.onDestroy(this);
        super.onDestroy();
        PayManager.onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is routed to PayManager, which handles the purchase flow's
        // returns.
        PayManager.onActivityResult(requestCode, resultCode, data);
    }

    /*<interstitial>*******************************************************************************************************************/

    public static void showInterstitial()
    {
        Log.i(TAG,"showInterstitial =====1=====");
        // Defaults to position "main" with additive 0.
        showInterstitial("main", 0);
    }

    public static void showInterstitial(String position, int additive) {
        Log.i(TAG,"showInterstitial ="+position);
        // Reset before the ad is requested so a reward left over from an earlier ad is not
        // reported for this one.
        isRewarded=false;
        funcName = "OnInterstitialClosed";
        SDKAgent.showInterstitial(position, additive);
    }

    /*<banner>*************************************************************************************************************************/
    public static boolean hasBanner() {
       return false;
    }
    public static void showBanner() {
    }
    public static void hideBanner() {
    }

    /*<native>*************************************************************************************************************************/
    public static boolean hasNative() {
        return false;
    }
    public static void showNative() {
    }
    public static void hideNative() {
    }

    /*<more>*************************************************************************************************************************/
    public static boolean hasMore() {
        return false;
    }
    public static void showMore() {
    }

    /*<video>*************************************************************************************************************************/
    public static boolean hasVideo() {
        // Queries SDKAgent with null, the same argument showVideo passes.
        return SDKAgent.hasVideo(null);
    }
    public static void showVideo()
    {
        Log.i(TAG,"showVideo ===========");
        isRewarded=false;
        // On close Unity receives OnVideoClosed with "true" only if onRewarded fired, for example
        // "false" when the ad closes without a reward event.
        funcName = "OnVideoClosed";
        SDKAgent.showVideo(null);
    }

    /*<interstitial gift>*************************************************************************************************************************/
    public static boolean hasInterstitialGift(String position) {
        boolean hasGift = SDKAgent.hasInterstitialGift(position);
        Log.i(TAG,"hasInterstitialGift:"+hasGift);
        return hasGift;
    }
    public static void showInterstitialGift(String position)
    {
        Log.i(TAG,"showInterstitialGift =======");
        isRewarded=false;
        // This name makes onAdClosed send "true" regardless of the reward flag.
        funcName = "OnInterstitialGiftClosed";
        SDKAgent.showInterstitialGift(position);
    }

    /*<setLevel>*************************************************************************************************************************/
    public static void setLevel(int level){
        Log.i(TAG,"setLevel ======================="+level);
        SDKAgent.setLevel(level);
    }

    /*<setHomeShowInterstitial>*************************************************************************************************************************/
    public static void setHomeShowInterstitial(boolean isShow){
        Log.i(TAG,"setHomeShowInterstitial ======================="+isShow);
        SDKAgent.setHomeShowInterstitial(isShow);
    }

    /*<trackEvent>*************************************************************************************************************************/
    public static void trackEvent(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // A token that AdjustEvent reports as invalid is dropped without any event being sent.
        if(adjustEvent.isValid()) Adjust.trackEvent(adjustEvent);
    }
}
