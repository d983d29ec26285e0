/*
 * Holds the parsed config and the integration instances in static state. init fills them, and the
 * static block subscribes once to "activity_created", so the first activity published afterwards
 * starts every integration in list order with the same config. The subscription exists only once
 * the class has loaded; activities published before that are not seen.
 */
package com.obrinex.framework;

import android.app.Activity;

import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.utils.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's config and integrations, and starts the integrations, in order, on the first
 * activity that ActivityCallback reports.
 */
public final class Framework {

	static final String TAG = "eco-framework";
	private static JSONObject config;
	private static final List<Wrapper> integrations = new ArrayList<>();

	static {
		Rx.subscribe("activity_created", Activity.class)
				.take(1)
				.subscribe(Framework::start);
	}

	private Framework() {
	}

	/**
	 * Runs before any Context exists, so it only parses and creates. A later call, before the
	 * first activity, replaces the config and the integrations.
	 */
	public static void init(String appJson, Class<? extends Wrapper>[] integrationClasses) {
		try {
			config = new JSONObject(appJson);
			// Cleared first, so a repeated init keeps no instance from an earlier call. If parsing
			// or a constructor throws, the error is only logged and the instances added before the
			// failure stay.
			integrations.clear();
			for (Class<? extends Wrapper> integrationClass : integrationClasses) {
				// Each integration class needs a no-argument constructor that can be called here;
				// otherwise the reflective call throws and the rest of the array is skipped.
				integrations.add(integrationClass.getDeclaredConstructor().newInstance());
			}
		} catch (Exception e) {
			Logger.e(TAG, "init error: " + e);
		}
	}

	private static void start(Activity activity) {
		for (Wrapper integration : integrations) {
			Logger.d(TAG, "start " + integration.getClass().getSimpleName());
			// Runs on the thread that published "activity_created", since the subscription has no
			// observeOn.
			integration.start(activity, config);
		}
	}
}
