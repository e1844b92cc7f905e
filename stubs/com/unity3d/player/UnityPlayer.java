package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: a message to the game is written to the Android log
 * (tag "Unity"), so a run shows what the game would receive. The Unity engine is not rebuilt.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
