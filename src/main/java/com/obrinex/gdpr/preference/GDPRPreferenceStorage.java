/*
 * Backs the preference API with one private SharedPreferences file, one key per value. The flags
 * default to false, so nothing counts as accepted until a set call. Writes use apply, which
 * updates the in-memory copy at once and writes to disk in the background, so a read right after a
 * set sees the new value.
 */
package com.obrinex.gdpr.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the accepted policies and the policy URLs across starts. A URL never stored reads as null.
 */
public class GDPRPreferenceStorage implements GDPRPreferenceApi {

	private static final String BASE_ACCEPTED = "base_policy_accepted";
	private static final String REGISTER_ACCEPTED = "register_policy_accepted";
	private static final String PRIVACY_URL = "privacy_url";
	private static final String EULA_URL = "eula_url";
	private static final String TOS_URL = "tos_url";

	private final SharedPreferences preferences;

	public GDPRPreferenceStorage(Context context) {
		// Every context of the app opens the same named file, which NextStartTest relies on when
		// it stores an acceptance before launch.
		preferences = context.getSharedPreferences("eco_gdpr", Context.MODE_PRIVATE);
	}

	@Override
	public boolean getBasePolicyAcceptStatus() {
		return preferences.getBoolean(BASE_ACCEPTED, false);
	}

	@Override
	public void setBasePolicyAcceptStatus() {
		// Only ever writes true; no method clears either flag.
		preferences.edit().putBoolean(BASE_ACCEPTED, true).apply();
	}

	@Override
	public boolean getRegisterPolicyAcceptStatus() {
		return preferences.getBoolean(REGISTER_ACCEPTED, false);
	}

	@Override
	public void setRegisterPolicyAcceptStatus() {
		preferences.edit().putBoolean(REGISTER_ACCEPTED, true).apply();
	}

	@Override
	public String getPrivacyUrl() {
		return preferences.getString(PRIVACY_URL, null);
	}

	@Override
	public void savePrivacyUrl(String url) {
		preferences.edit().putString(PRIVACY_URL, url).apply();
	}

	@Override
	public String getEulaUrl() {
		return preferences.getString(EULA_URL, null);
	}

	@Override
	public void saveEulaUrl(String url) {
		preferences.edit().putString(EULA_URL, url).apply();
	}

	@Override
	public String getTosUrl() {
		return preferences.getString(TOS_URL, null);
	}

	@Override
	public void saveTosUrl(String url) {
		preferences.edit().putString(TOS_URL, url).apply();
	}
}
