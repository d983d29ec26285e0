/*
 * Waits on the bus for the first acceptance of the base policy in this run: a "policy_accepted"
 * event whose payload is "base", or any "non_eu_policy_accepted" event. It then builds a launch
 * event from five config keys and posts it as JSON on an io thread. sendLaunch tries the main
 * receiver and falls back to the reserve one only when post reports failure. post turns every
 * error into false, so the fallback always gets its chance.
 */
package com.obrinex.bemetrics;

import android.app.Activity;

import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Analytics: once the base policy is accepted in this run, posts one launch event, to the reserve
 * receiver when the main one fails.
 */
public class BeMetrics extends Wrapper {

	static final String TAG = "eco-bemetrics";
	/**
	 * Values are copied from the config with opt, so a missing key gives null. JSONObject.put
	 * treats null as removal, so that key is simply absent from the event.
	 */
	private static final String[] EVENT_KEYS = {"inner_id", "build_name", "platform", "company_id", "public_api_key"};

	@Override
	public void start(Activity activity, JSONObject config) {
		// take(1) ends the subscription at the first match of either stream, so a later acceptance
		// in the same run never sends a second launch event.
		Observable.merge(Rx.subscribe("policy_accepted", String.class).filter("base"::equals),
						Rx.subscribe("non_eu_policy_accepted"))
				.take(1)
				.observeOn(Schedulers.io())
				.subscribe(accepted -> sendLaunch(config), throwable -> Logger.e(TAG, "launch event error: " + throwable));
	}

	private void sendLaunch(JSONObject config) throws Exception {
		JSONObject event = new JSONObject().put("event", "launch");
		for (String key : EVENT_KEYS) {
			event.put(key, config.opt(key));
		}
		// && short-circuits: the reserve is posted only when the main post returned false, and the
		// error is logged only when both fail.
		if (!post(config.optString("main_analytics_domain"), event) && !post(config.optString("reserve_analytics_domain"), event)) {
			Logger.e(TAG, "launch event not sent");
		}
	}

	private boolean post(String domain, JSONObject event) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(domain).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(event.toString().getBytes("UTF-8"));
			}
			int code = connection.getResponseCode();
			connection.disconnect();
			// Any 2xx status counts as sent. For example 204 / 100 == 2 returns true, while 302 /
			// 100 == 3 returns false and leads to the reserve.
			return code / 100 == 2;
		} catch (Exception e) {
			Logger.e(TAG, "analytics receiver " + domain + " error: " + e);
			return false;
		}
	}
}
