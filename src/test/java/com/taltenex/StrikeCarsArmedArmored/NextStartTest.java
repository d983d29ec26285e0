/*
 * A later start. It writes the base acceptance and privacy URL to the shared preferences before
 * launch. It then checks that launch publishes "policy_accepted" with "base" and the stored
 * privacy URL, that the launch event is sent, that the privacy server is not asked, and that no
 * dialog shows.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrinex.gdpr.GDPRManager;
import com.obrinex.gdpr.preference.GDPRPreferenceStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

/**
 * A start after the base policy was accepted and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class NextStartTest {

	@Test
	public void storedAcceptanceIsAnnouncedWithoutRequest() throws Exception {
		GDPRPreferenceStorage stored = new GDPRPreferenceStorage(RuntimeEnvironment.getApplication());
		stored.setBasePolicyAcceptStatus();
		stored.savePrivacyUrl(EuDefaultTest.DOCS + "privacy");
		Locale.setDefault(Locale.GERMANY);
		AppRun run = new AppRun();
		List<Object> accepted = AppRun.record("policy_accepted");
		List<Object> privacyUrls = AppRun.record("privacy_url");
		AppRun.launch();

		// Asserted right after launch without waiting, so both events must be published while the
		// activity starts.
		assertEquals(List.of("base"), accepted);
		assertEquals(List.of(EuDefaultTest.DOCS + "privacy"), privacyUrls);
		assertTrue(AppRun.await(() -> !run.requests("bh0.studio.example").isEmpty()));
		assertTrue(run.requests("privacy0.studio.example").isEmpty());
		assertFalse(GDPRManager.getFacade().isBasePolicyRequired());
		assertNull(AppRun.dialog());
	}
}
