/*
 * Plays one game session under Robolectric, calling the activity's static entry points in the
 * order a game might and printing the log to the console; it asserts nothing.
 */
package com.lormenia.support.unity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: plays Unity's part. Android launches the activity, the game makes its calls; the log goes to the console. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() {
        // Set before setup so the launch lines are printed too.
        ShadowLog.stream = System.out;
        ActivityController<OMMainActivityUnity3D> controller = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup();
        OMMainActivityUnity3D.setLevel(3);
        OMMainActivityUnity3D.setHomeShowInterstitial(true);
        OMMainActivityUnity3D.showInterstitial();
        // The availability checks guard each show; ads stay available from setup until destroy.
        if (OMMainActivityUnity3D.hasVideo()) OMMainActivityUnity3D.showVideo();
        if (OMMainActivityUnity3D.hasInterstitialGift("level_end")) OMMainActivityUnity3D.showInterstitialGift("level_end");
        OMMainActivityUnity3D.trackEvent("abc123");
        // Pausing and then destroying ends the session and the ad SDK's readiness.
        controller.pause().destroy();
    }
}
