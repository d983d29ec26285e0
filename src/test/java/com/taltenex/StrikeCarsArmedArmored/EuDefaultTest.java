/*
 * A first start under a German locale with the app's own config. It waits for the policy dialog
 * and a "policy_ready" event, then checks the country in the request, the three URLs, the
 * published privacy URL, and that the dialog text and its one link match the base text and privacy
 * URL. Under default support the game can neither accept nor reshow the policy. Disagree then back
 * gives a fresh dialog. Agreeing accepts the base policy, and exactly one launch event reaches the
 * analytics stub.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.obrinex.gdpr.Facade;
import com.obrinex.gdpr.GDPRManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/**
 * First start in the EU with the app's own config: the policy is fetched and its dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EuDefaultTest {

	/**
	 * Shared with NextStartTest, which stores the same privacy URL.
	 */
	static final String DOCS = "https://privacy0.studio.example/docs/android.575351.google-play/";

	@Test
	public void policyDialogAtFirstStartAcceptedByAgree() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		AppRun run = new AppRun();
		List<Object> ready = AppRun.record("policy_ready");
		List<Object> privacyUrls = AppRun.record("privacy_url");
		AppRun.launch();
		Facade gdpr = GDPRManager.getFacade();

		// The answer arrives on an io thread and the dialog is posted to the main looper, so both
		// conditions are polled together.
		assertTrue(AppRun.await(() -> AppRun.dialog() != null && !ready.isEmpty()));
		assertTrue(gdpr.isPolicyReady());
		assertTrue(run.requests("privacy0.studio.example").get(0).contains("&country=DE"));
		assertEquals(DOCS + "privacy", gdpr.getPrivacyUrl());
		assertEquals(DOCS + "eula", gdpr.getEulaUrl());
		assertEquals(DOCS + "tos", gdpr.getTosUrl());
		assertTrue(privacyUrls.contains(DOCS + "privacy"));
		assertTrue(((JSONObject) ready.get(0)).getBoolean("show_on_start"));
		assertTrue(gdpr.isBasePolicyRequired());

		AlertDialog policy = AppRun.dialog();
		TextView message = policy.findViewById(android.R.id.message);
		assertEquals(gdpr.getBaseText(), message.getText().toString());
		Spanned text = (Spanned) message.getText();
		URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
		// The link covers only the key-link substring of the message.
		assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
		assertEquals(DOCS + "privacy", link.getURL());
		assertEquals("Agree", policy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// "default" support: the game's own calls neither accept nor show it again.
		gdpr.acceptBasePolicy();
		gdpr.showPolicyContent();
		assertFalse(gdpr.isBasePolicyAccepted());
		// Still the same dialog object: showPolicyContent opened no new one.
		assertEquals(policy, AppRun.dialog());

		AppRun.click(policy, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog disagreed = AppRun.dialog();
		assertEquals("Back", disagreed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		AppRun.click(disagreed, AlertDialog.BUTTON_POSITIVE);
		AlertDialog again = AppRun.dialog();
		// Back builds a new dialog from the same bundle, so it is another instance with the same
		// buttons.
		assertNotSame(disagreed, again);
		assertEquals("Agree", again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(gdpr.isBasePolicyAccepted());
		// No launch event yet, because BeMetrics waits for the base acceptance.
		assertTrue(run.requests("bh0.studio.example").isEmpty());

		AppRun.click(again, AlertDialog.BUTTON_POSITIVE);
		assertTrue(gdpr.isBasePolicyAccepted());
		assertFalse(gdpr.isBasePolicyRequired());
		assertTrue(AppRun.await(() -> !run.requests("bh0.studio.example").isEmpty()));
		// Gives a second, unwanted launch post time to arrive before exactly one is counted.
		Thread.sleep(500);
		assertEquals(1, run.requests("bh0.studio.example").size());
	}
}
