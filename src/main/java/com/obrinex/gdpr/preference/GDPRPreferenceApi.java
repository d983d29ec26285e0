/*
 * Persistent GDPR state: two acceptance flags that can be set but not cleared, and three policy
 * URLs kept as strings.
 */
package com.obrinex.gdpr.preference;

public interface GDPRPreferenceApi {

	boolean getBasePolicyAcceptStatus();

	void setBasePolicyAcceptStatus();

	boolean getRegisterPolicyAcceptStatus();

	void setRegisterPolicyAcceptStatus();

	String getPrivacyUrl();

	void savePrivacyUrl(String url);

	String getEulaUrl();

	void saveEulaUrl(String url);

	String getTosUrl();

	void saveTosUrl(String url);
}
