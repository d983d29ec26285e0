/*
 * The game's view of the GDPR module: show either policy dialog, read the policy texts and URLs,
 * ask about readiness and acceptance, and accept either policy.
 */
package com.obrinex.gdpr;

/**
 * What the game sees of the GDPR module.
 */
public interface Facade {

	void showPolicyContent();

	void showRegisterPolicyContent();

	String getRegisterText();

	String getPrivacyUrl();

	String getEulaUrl();

	String getTosUrl();

	boolean isPolicyReady();

	boolean isRegisterPolicyAccepted();

	boolean isBasePolicyAccepted();

	boolean isBasePolicyRequired();

	boolean isRegisterPolicyRequired();

	void acceptBasePolicy();

	void acceptRegisterPolicy();

	String getBaseText();
}
