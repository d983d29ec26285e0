/*
 * Under a US locale, waits for the launch event. It checks one "non_eu_policy_accepted" with
 * "base", a ready policy with no dialog, and that the single POST body carries the five config
 * keys unchanged.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrinex.gdpr.Facade;
import com.obrinex.gdpr.GDPRManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/**
 * First start outside the EU: accepted without a dialog, and the launch event is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NonEuTest {

	@Test
	public void acceptedWithoutDialogAndLaunchEventSent() throws Exception {
		Locale.setDefault(Locale.US);
		AppRun run = new AppRun();
		List<Object> nonEu = AppRun.record("non_eu_policy_accepted");
		AppRun.launch();
		Facade gdpr = GDPRManager.getFacade();

		assertTrue(AppRun.await(() -> !run.requests("bh0.studio.example").isEmpty()));
		assertEquals(List.of("base"), nonEu);
		assertTrue(gdpr.isPolicyReady());
		assertFalse(gdpr.isBasePolicyRequired());
		assertNull(AppRun.dialog());

		String line = run.requests("bh0.studio.example").get(0);
		assertTrue(line.startsWith("bh0.studio.example POST /receiver/api/v2/events "));
		// The JSON body starts at the first brace, after the host, method and path in the log
		// line.
		JSONObject event = new JSONObject(line.substring(line.indexOf('{')));
		JSONObject config = new JSONObject(SsdApplication.appJson);
		for (String key : new String[]{"inner_id", "build_name", "platform", "company_id", "public_api_key"}) {
			// Compared with the config's own values, so a number such as company_id must arrive as
			// a number and not as a string.
			assertEquals(key, config.get(key), event.get(key));
		}
		Thread.sleep(500);
		assertEquals(1, run.requests("bh0.studio.example").size());
	}
}
