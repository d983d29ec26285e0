/*
 * Runs the GDPR flow with "custom" support and auth_gdpr on, under a German locale. It waits for
 * the register text and two privacy requests, and checks that no dialog shows by itself. The game
 * then shows the base dialog, accepts the base policy through the facade, and accepts the register
 * policy through its dialog. At the end both acceptances are on the bus in order and the register
 * policy is no longer required.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.obrinex.framework.Framework;
import com.obrinex.gdpr.Facade;
import com.obrinex.gdpr.GDPRManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/**
 * "custom" support with auth_gdpr on: the game shows and accepts the policies.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTest {

	@Test
	public void gameShowsAndAcceptsBaseAndRegisterPolicies() throws Exception {
		String config = new JSONObject(SsdApplication.appJson).put("gdpr_support", "custom").put("auth_gdpr", true).toString();
		// Called before launch, so this config replaces the one the integrations start with.
		Framework.init(config, SsdApplication.integrationClass);
		Locale.setDefault(Locale.GERMANY);
		AppRun run = new AppRun();
		List<Object> accepted = AppRun.record("policy_accepted");
		AppRun.launch();
		Facade gdpr = GDPRManager.getFacade();

		assertTrue(AppRun.await(() -> !gdpr.getRegisterText().isEmpty() && run.requests("privacy0.studio.example").size() == 2));
		assertEquals("To create an account, please accept our Privacy Policy.", gdpr.getRegisterText());
		assertTrue(gdpr.isRegisterPolicyRequired());
		assertNull(AppRun.dialog());

		gdpr.showPolicyContent();
		AlertDialog base = AppRun.dialog();
		assertEquals("Agree", base.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Dismissed without a click, so this dialog publishes nothing; the "base" entry asserted
		// later comes from acceptBasePolicy.
		base.dismiss();
		gdpr.acceptBasePolicy();
		assertTrue(gdpr.isBasePolicyAccepted());

		gdpr.showRegisterPolicyContent();
		AppRun.click(AppRun.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("base", "register"), accepted);
		assertTrue(gdpr.isRegisterPolicyAccepted());
		assertFalse(gdpr.isRegisterPolicyRequired());
	}
}
