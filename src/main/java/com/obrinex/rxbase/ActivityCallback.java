/*
 * Forwards every activity lifecycle callback to the bus as an event named after it, with the
 * activity as payload; the Bundle arguments are not passed on. It does nothing until registered
 * with the Application. Framework starts its integrations from the first "activity_created" event
 * it publishes.
 */
package com.obrinex.rxbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Publishes the activity lifecycle on the bus, with the activity as the payload.
 */
public class ActivityCallback implements Application.ActivityLifecycleCallbacks {

	static final String TAG = "ActivityCallback";

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Lifecycle callbacks arrive on the main thread and publish delivers synchronously, so
		// subscribers without observeOn run inside onActivityCreated.
		Rx.publish("activity_created", TAG, activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Rx.publish("activity_started", TAG, activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Rx.publish("activity_resumed", TAG, activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Rx.publish("activity_paused", TAG, activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		Rx.publish("activity_stopped", TAG, activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Rx.publish("activity_save_instance_state", TAG, activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Rx.publish("activity_destroyed", TAG, activity);
	}
}
