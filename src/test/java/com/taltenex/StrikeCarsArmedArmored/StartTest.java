/*
 * Launches the app under the country given by -Dcountry, US by default, and checks the start: the
 * multidex line is logged, BeMetrics starts before GDPRManager, one "activity_resumed" arrives
 * with the launched activity, and one "low_memory" arrives per onLowMemory. It then waits until
 * the policy is ready and either a dialog shows or the non-EU acceptance fired, and prints the
 * country and the screen.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obrinex.gdpr.Facade;
import com.obrinex.gdpr.GDPRManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's start as the phone makes it; also the README's start command, which prints the
 * screen. The device's country comes from -Dcountry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsTheIntegrationsWithTheLauncherActivity() throws Exception {
		Locale.setDefault(new Locale("en", System.getProperty("country", "US")));
		List<Object> resumed = AppRun.record("activity_resumed");
		List<Object> lowMemory = AppRun.record("low_memory");
		List<Object> nonEu = AppRun.record("non_eu_policy_accepted");

		Activity activity = AppRun.launch();

		assertTrue(ShadowLog.getLogsForTag("MultiDex").stream().anyMatch(log -> log.msg.contains("multidex support")));
		List<String> started = new ArrayList<>();
		ShadowLog.getLogsForTag("eco-framework").forEach(log -> started.add(log.msg));
		// The order follows the integration class array given to Framework.init, which logs one
		// start line per integration.
		assertEquals(List.of("start BeMetrics", "start GDPRManager"), started);
		assertEquals(List.of(activity), resumed);
		RuntimeEnvironment.getApplication().onLowMemory();
		assertEquals(1, lowMemory.size());

		Facade gdpr = GDPRManager.getFacade();
		assertTrue(AppRun.await(() -> gdpr.isPolicyReady() && (AppRun.dialog() != null || !nonEu.isEmpty())));
		System.out.println("Country " + Locale.getDefault().getCountry() + ". " + AppRun.screen());
	}
}
