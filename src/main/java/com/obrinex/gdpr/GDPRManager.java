/*
 * Builds the GDPR handler from the first activity and the app config when the framework starts
 * this integration, and exposes it through a static facade.
 */
package com.obrinex.gdpr;

import android.app.Activity;

import com.obrinex.gdpr.preference.GDPRPreferenceStorage;
import com.obrinex.gdpr.request.GDPRRequest;
import com.obrinex.gdpr.support.SupportParameters;
import com.obrinex.rxbase.Wrapper;

import org.json.JSONObject;

/**
 * The GDPR integration: builds GDPRHandler when the framework starts it.
 */
public class GDPRManager extends Wrapper {

	private static Facade facade;

	/**
	 * The game's way in; null until the framework has started this integration.
	 */
	public static Facade getFacade() {
		return facade;
	}

	@Override
	public void start(Activity activity, JSONObject config) {
		GDPRHandler handler = new GDPRHandler(new GDPRPreferenceStorage(activity),
				new SupportParameters(config), new Presenter(activity), new GDPRRequest(config));
		// Assigned before init runs, so anything reached from init can already get the facade.
		facade = handler;
		handler.init();
	}
}
