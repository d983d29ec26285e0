/*
 * With the main privacy and analytics hosts down, checks that the policy still becomes ready, that
 * exactly one GDPR error event fired, that the reserve privacy host got one request, and that the
 * launch event reaches the reserve analytics host.
 */
package com.taltenex.StrikeCarsArmedArmored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrinex.gdpr.GDPRHandler;
import com.obrinex.gdpr.GDPRManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/**
 * Runs with stubs/hosts-reserve, where the main privacy and analytics hosts are down.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

	@Test
	public void reserveServersTakeOver() throws Exception {
		Locale.setDefault(Locale.US);
		AppRun run = new AppRun();
		List<Object> errors = AppRun.record(GDPRHandler.GDPR_ERROR_RESPONSE);
		AppRun.launch();

		assertTrue(AppRun.await(() -> GDPRManager.getFacade().isPolicyReady()));
		assertEquals(1, errors.size());
		assertEquals(1, run.requests("privacy1.studio.example").size());
		assertTrue(AppRun.await(() -> !run.requests("bh1.studio.example").isEmpty()));
	}
}
