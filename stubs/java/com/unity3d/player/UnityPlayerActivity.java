/*
 * Stand-in for the game engine's activity, which is not part of this project: a plain activity
 * that the manifest names as the launcher, so that the app has a screen to start on.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty body, unlike Unity's activity, which creates and runs the engine's player view.
 */
public class UnityPlayerActivity extends Activity {
}
