/*
 * Fetches the policy parameters on an io thread with a GET carrying the app's ids and the device's
 * country. It parses the body as JSON and emits it on a static stream shared by all instances. On
 * any failure of the main server it publishes the GDPR error event and tries the reserve server
 * once. If that also fails, nothing is emitted and only logs remain.
 */
package com.obrinex.gdpr.request;

import com.obrinex.gdpr.GDPRHandler;
import com.obrinex.rxbase.Rx;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Asks the privacy server for the policy parameters, the reserve server when the main one fails.
 */
public class GDPRRequest {

	static final String TAG = "eco-gdpr-request";
	/**
	 * toSerialized allows onNext from different io threads. A PublishSubject gives subscribers
	 * only later answers, so subscribe before calling request.
	 */
	private static final Subject<GDPRParams> arrivals = PublishSubject.<GDPRParams>create().toSerialized();
	/**
	 * Each answer of either server, as it arrives.
	 */
	public static final Observable<GDPRParams> arrivalOfParameters = arrivals;

	private final JSONObject config;

	public GDPRRequest(JSONObject config) {
		this.config = config;
	}

	public void request() {
		Schedulers.io().scheduleDirect(() -> {
			try {
				// getString throws when the domain key is missing, which counts as a main-server
				// failure and moves on to the reserve.
				arrivals.onNext(ask(config.getString("main_privacy_domain")));
			} catch (Exception e) {
				Logger.e(TAG, "main privacy server error: " + e);
				// Published before the reserve attempt, so the error event fires once per failed
				// main request even when the reserve then succeeds; ReserveTest counts exactly
				// one.
				Rx.publish(GDPRHandler.GDPR_ERROR_RESPONSE, TAG);
				try {
					arrivals.onNext(ask(config.getString("reserve_privacy_domain")));
				} catch (Exception reserveError) {
					Logger.e(TAG, "reserve privacy server error: " + reserveError);
				}
			}
		});
	}

	private GDPRParams ask(String domain) throws Exception {
		String query = "?inner_id=" + URLEncoder.encode(config.optString("inner_id"), "UTF-8")
				+ "&public_api_key=" + URLEncoder.encode(config.optString("public_api_key"), "UTF-8")
				+ "&company_id=" + config.optInt("company_id")
				+ "&country=" + URLEncoder.encode(Locale.getDefault().getCountry(), "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(domain + query).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// getInputStream throws for an error status such as 404 or 500, so that counts as a
		// failure of this server.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read blocks until data arrives and returns -1 at the end, so the loop stops only at
			// the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			// A body that is not a JSON object throws JSONException here, which fails this server
			// like a network error.
			return new GDPRParams(new JSONObject(body.toString("UTF-8")));
		} finally {
			connection.disconnect();
		}
	}
}
