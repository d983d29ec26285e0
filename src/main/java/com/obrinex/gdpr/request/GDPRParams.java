/*
 * Wraps the server's JSON answer and reads each field with opt, so an absent key never throws.
 * Missing booleans read as false, and missing strings read as empty rather than null.
 */
package com.obrinex.gdpr.request;

import org.json.JSONObject;

/**
 * The privacy server's answer.
 */
public class GDPRParams {

	private final JSONObject json;

	public GDPRParams(JSONObject json) {
		this.json = json;
	}

	public boolean getShowOnStart() {
		// Absent reads as false; the string "true" also counts, since optBoolean coerces it.
		return json.optBoolean("show_on_start");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public String getStartText() {
		return json.optString("start_text");
	}

	public String getKeyLink() {
		return json.optString("key_link");
	}

	public String getPrivacyUrl() {
		return json.optString("privacy_url");
	}

	public String getEulaUrl() {
		return json.optString("eula_url");
	}

	public String getTosUrl() {
		return json.optString("tos_url");
	}

	public String getRegisterText() {
		return json.optString("register_text");
	}

	public String getAgreeButton() {
		return json.optString("agree_button");
	}

	public String getDisagreeButton() {
		return json.optString("disagree_button");
	}

	public String getOkButton() {
		return json.optString("ok_button");
	}

	public String getBackButton() {
		return json.optString("back_button");
	}

	public String getButtonMode() {
		return json.optString("button_mode");
	}
}
