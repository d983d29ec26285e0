/*
 * Subclasses need a no-argument constructor, because Framework.init creates them by reflection.
 */
package com.obrinex.rxbase;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The base of the integrations. The framework creates each one and starts it once, with the first
 * activity and the app's config.
 */
public abstract class Wrapper {

	public abstract void start(Activity activity, JSONObject config);
}
