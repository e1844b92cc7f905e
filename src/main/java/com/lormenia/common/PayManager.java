package com.lormenia.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lormenia.gp.util.IabResult;

/**
 * Payments over Google Play billing: follows the activity's lifecycle and reports the billing
 * response of each activity result. No billing service is reached from here.
 */
public class PayManager {
    private static final String TAG = "PayManager";

    public static void onActivityCreate(Activity act) { Log.i(TAG, "onActivityCreate"); }
    public static void onActivityPause() { Log.i(TAG, "onActivityPause"); }
    public static void onActivityResume() { Log.i(TAG, "onActivityResume"); }
    public static void onActivityDestroy() { Log.i(TAG, "onActivityDestroy"); }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Play's billing response is the "RESPONSE_CODE" extra; a result without it carries none.
        if (data == null || !data.hasExtra("RESPONSE_CODE")) {
            Log.i(TAG, "onActivityResult " + requestCode + ": no billing response");
            return;
        }
        Log.i(TAG, "onActivityResult " + requestCode + ": " + new IabResult(data.getIntExtra("RESPONSE_CODE", 0), null));
    }
}
