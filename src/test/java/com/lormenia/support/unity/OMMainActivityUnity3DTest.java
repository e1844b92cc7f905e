/*
 * Runs OMMainActivityUnity3D under Robolectric and checks it only through the Android log. The
 * lines tagged by the activity, SDKAgent, PayManager, Unity and Adjust are joined in order and
 * compared with the expected sequences. The tests cover launch order, lifecycle forwarding,
 * billing results and IabResult text, permission results, ad close messages sent to the game,
 * settings passed to the ad SDK, and event tracking. Several tests call the activity's static
 * methods and its static adListener directly.
 */
package com.lormenia.support.unity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lormenia.gp.util.IabResult;
import com.magicseven.lib.ads.model.AdBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OMMainActivityUnity3DTest {
    private static final String[] INTERNET = {"android.permission.INTERNET"};
    /**
     * Filtering to these tags drops Robolectric's own log lines, so the startsWith and endsWith
     * checks see only the calls under test.
     */
    private static final List<String> TAGS = List.of("OMMainActivityUnity3D", "SDKAgent", "PayManager", "Unity", "Adjust");

    /** The log of this code, the ad SDK and Adjust, a "tag: message" line each. */
    private static String log() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (TAGS.contains(item.tag)) log.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return log.toString();
    }

    private static OMMainActivityUnity3D launch() { return Robolectric.setupActivity(OMMainActivityUnity3D.class); }

    @Test
    public void launchStartsTheAdSdkAndPayManagerAndAsksForPermissions() {
        // Launching runs create, start and resume, and the permission request is expected to be
        // made during it, with code 1 and INTERNET as the only missing permission.
        PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        // startsWith fixes the order: the listener is set, the analytics type is set to 1, the SDK
        // is created, and only then is PayManager told.
        assertTrue(log().startsWith("SDKAgent: setAdListener\nSDKAgent: setUmengAnalyticsType(1)\nSDKAgent: onCreate\nPayManager: onActivityCreate\n"));
        assertEquals(1, request.requestCode);
        assertArrayEquals(INTERNET, request.requestedPermissions);
    }

    @Test
    public void lifecycleGoesToTheAdSdkThenPayManager() {
        // setup covers create, start and resume; the last six log lines show that each step
        // reaches SDKAgent before PayManager.
        Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().pause().destroy();
        assertTrue(log().endsWith("SDKAgent: onResume\nPayManager: onActivityResume\nSDKAgent: onPause\nPayManager: onActivityPause\n"
                + "SDKAgent: onDestroy\nPayManager: onActivityDestroy\n"));
    }

    @Test
    public void activityResultsReachPayManagerAsIabResults() {
        OMMainActivityUnity3D activity = launch();
        // RESPONSE_CODE 1 becomes IabResult(1, null), whose text comes from getResponseDesc(1) =
        // "1:" + "User canceled". Null data takes the "no billing response" branch.
        activity.onActivityResult(10001, 0, new Intent().putExtra("RESPONSE_CODE", 1));
        activity.onActivityResult(7, 0, null);
        assertTrue(log().endsWith("PayManager: onActivityResult 10001: IabResult: 1:User canceled\nPayManager: onActivityResult 7: no billing response\n"));
    }

    @Test
    public void iabResultMessageAndSuccess() {
        // A blank message is expected to give just the description. Code 99 lies outside 0..8, so
        // it reads "99:Unknown response code", wrapped after "Failed". Code 0 counts as success
        // and 7 as failure.
        assertEquals("1:User canceled", new IabResult(1, " ").getMessage());
        assertEquals("Failed (response: 99:Unknown response code)", new IabResult(99, "Failed").getMessage());
        assertTrue(new IabResult(0, null).isSuccess());
        assertTrue(new IabResult(7, null).isFailure());
    }

    @Test
    public void permissionResultsOfCodeOneReachTheAction() {
        OMMainActivityUnity3D activity = launch();
        // Code 2 is not the permission request code, so nothing reaches the permissions manager.
        activity.onRequestPermissionsResult(2, INTERNET, new int[]{PERMISSION_DENIED});
        assertFalse(log().contains("onRequestPermissionsResult"));
        // With code 1, the denied result (-1) is logged per permission and then routed to
        // onDenied.
        activity.onRequestPermissionsResult(1, INTERNET, new int[]{PERMISSION_DENIED});
        assertTrue(log().endsWith("OMMainActivityUnity3D: onRequestPermissionsResult:android.permission.INTERNET = -1\nOMMainActivityUnity3D: onDenied\n"));
        // A fresh launch stores a new pending action, so this result can reach onGranted.
        launch().onRequestPermissionsResult(1, INTERNET, new int[]{PERMISSION_GRANTED});
        assertTrue(log().endsWith("OMMainActivityUnity3D: onGranted\n"));
        // Once INTERNET is granted, launch makes no request and onGranted is logged straight away,
        // before the resume reaches SDKAgent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
        assertTrue(log().endsWith("OMMainActivityUnity3D: onGranted\nSDKAgent: onResume\nPayManager: onActivityResume\n"));
    }

    @Test
    public void interstitialCloseSendsFalseEvenAfterARewardedVideo() {
        launch();
        // The video's reward comes first; the interstitial, shown with position main and additive
        // 0, gets no onRewarded, and its close is expected to send false, not the earlier reward.
        OMMainActivityUnity3D.showVideo();
        OMMainActivityUnity3D.showInterstitial();
        assertTrue(log().contains("SDKAgent: showInterstitial(main, 0)\n"));
        assertTrue(log().endsWith("Unity: AdManager.OnInterstitialClosed(false)\n"));
    }

    @Test
    public void rewardedVideoCloseSendsTrue() {
        launch();
        // The ad SDK is ready from onCreate, and showing a video calls onRewarded before
        // onAdClosed, so true is expected.
        assertTrue(OMMainActivityUnity3D.hasVideo());
        OMMainActivityUnity3D.showVideo();
        assertTrue(log().endsWith("Unity: AdManager.OnVideoClosed(true)\n"));
    }

    @Test
    public void interstitialGiftIsShownAtItsPositionAndSendsTrue() {
        launch();
        // The gift is shown without onRewarded, yet its close is expected to send true.
        assertTrue(OMMainActivityUnity3D.hasInterstitialGift("level_end"));
        OMMainActivityUnity3D.showInterstitialGift("level_end");
        assertTrue(log().contains("SDKAgent: showInterstitialGift(level_end)\n"));
        assertTrue(log().endsWith("Unity: AdManager.OnInterstitialGiftClosed(true)\n"));
    }

    @Test
    public void aSecondCloseSendsNothing() {
        launch();
        OMMainActivityUnity3D.showInterstitial();
        // A second onAdClosed after the first close must add no Unity message, so the count stays
        // at one.
        OMMainActivityUnity3D.adListener.onAdClosed(new AdBase());
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void levelAndHomeInterstitialReachTheAdSdk() {
        // No launch is needed: these static calls go straight to SDKAgent.
        OMMainActivityUnity3D.setLevel(12);
        OMMainActivityUnity3D.setHomeShowInterstitial(false);
        assertTrue(log().contains("SDKAgent: setLevel(12)\n"));
        assertTrue(log().endsWith("SDKAgent: setHomeShowInterstitial(false)\n"));
    }

    @Test
    public void trackEventHandsOnlyValidEventsToAdjust() {
        // An empty event name must not reach Adjust; "abc123" does, and Adjust's "not initialized"
        // line shows that the call arrived.
        OMMainActivityUnity3D.trackEvent("");
        assertFalse(log().contains("Adjust not initialized correctly"));
        OMMainActivityUnity3D.trackEvent("abc123");
        assertTrue(log().contains("Adjust not initialized correctly"));
    }
}
