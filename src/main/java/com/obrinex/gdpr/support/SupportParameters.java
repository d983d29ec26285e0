/*
 * Reads the app's GDPR options from its config: auth_gdpr reads false, and gdpr_support empty,
 * when the key is missing.
 */
package com.obrinex.gdpr.support;

import org.json.JSONObject;

/**
 * The app's GDPR settings, from its config.
 */
public class SupportParameters {

	private final JSONObject config;

	public SupportParameters(JSONObject config) {
		this.config = config;
	}

	public boolean isAuthGdpr() {
		return config.optBoolean("auth_gdpr");
	}

	public String getGdprSupport() {
		return config.optString("gdpr_support");
	}
}
