/*
 * Once registered, forwards configuration changes with the new Configuration as payload, and
 * low-memory signals with no payload, to the bus. StartTest sees one "low_memory" event per
 * onLowMemory call.
 */
package com.obrinex.rxbase;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Publishes configuration changes and low memory on the bus.
 */
public class ComponentCallback implements ComponentCallbacks {

	static final String TAG = "ComponentCallback";

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Rx.publish("configuration_changed", TAG, newConfig);
	}

	@Override
	public void onLowMemory() {
		Rx.publish("low_memory", TAG);
	}
}
