/*
 * Drives the privacy-policy consent flow by connecting static BehaviorSubjects to the Rx event
 * bus. init first loads the stored accept statuses, then waits for policy parameters from
 * GDPRRequest. When they arrive it marks the policy ready, publishes and persists the policy URLs,
 * and reacts to show and accept events. Base and register policies follow the same pattern: the
 * first known accept status either re-announces acceptance or may trigger a parameter request, and
 * a show event opens content through the Presenter only while the policy is ready and unaccepted.
 * An accept event stores the status, and because the subjects are static their values are shared
 * by every handler instance.
 */
package com.obrinex.gdpr;

import android.os.Bundle;

import com.obrinex.gdpr.preference.GDPRPreferenceApi;
import com.obrinex.gdpr.request.GDPRParams;
import com.obrinex.gdpr.request.GDPRRequest;
import com.obrinex.gdpr.support.SupportParameters;
import com.obrinex.rxbase.Rx;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONException;
import org.json.JSONObject;

public final class GDPRHandler implements Facade {

	static final String TAG = "eco-gdpr-manager-static";
	/**
	 * BehaviorSubject replays its latest value to late subscribers, which the chains below rely on
	 * when they flatMap into gdprParams or read getValue().
	 */
	static BehaviorSubject<GDPRParams> gdprParams = BehaviorSubject.create();
	static BehaviorSubject<GDPRParams> gdprAfterError = BehaviorSubject.create();
	static BehaviorSubject<Boolean> gdprBaseStatus = BehaviorSubject.create();
	static BehaviorSubject<Boolean> gdprRegisterStatus = BehaviorSubject.create();
	static BehaviorSubject<Boolean> authGdpr = BehaviorSubject.create();
	static BehaviorSubject<Boolean> policyReadyStatus = BehaviorSubject.createDefault(false);
	/**
	 * Starts as an empty string, so getRegisterText returns "" rather than null before params
	 * arrive.
	 */
	static BehaviorSubject<String> registerText = BehaviorSubject.createDefault("");
	public static final String GDPR_ERROR_RESPONSE = "gdpr_error_response";
	private final Presenter presenter;
	private final GDPRRequest gdprRequest;
	/**
	 * Starts false so isPolicyReady and the ready filters always see a boolean; handleReady sets
	 * it to true once.
	 */
	private static BehaviorSubject<Boolean> gdprReady = BehaviorSubject.createDefault(false);

	private GDPRPreferenceApi gdprPreferenceStorage;
	private final SupportParameters parameters;

	GDPRHandler(GDPRPreferenceApi gdprPreferenceStorage, SupportParameters parameters, Presenter presenter, GDPRRequest gdprRequest) {
		this.gdprPreferenceStorage = gdprPreferenceStorage;
		this.parameters = parameters;
		this.presenter = presenter;
		this.gdprRequest = gdprRequest;
	}

	/**
	 * Order matters: showDefault subscribes to params and then pushes the stored accept statuses,
	 * so the Request and Accepted methods, which take the first status value, receive the stored
	 * one immediately instead of waiting.
	 */
	void init() {
		setAuth();
		showDefault();

		handleReady();

		gdprBase();
		gdprBaseRequest();
		gdprBaseAccepted();
		gdprBaseShow();

		gdprRegister();
		gdprRegisterRequest();
		gdprRegisterAccepted();
		gdprRegisterShow();
	}

	private void setAuth() {
		authGdpr.onNext(parameters.isAuthGdpr());
	}

	void handleReady() {

		// Forwards the first parameter arrival unless the error path has already delivered params.
		// The chain below mirrors this and fills gdprParams as well, since the rest of the handler
		// reads the params from gdprParams.
		GDPRRequest.arrivalOfParameters
				.observeOn(Schedulers.io())
				.doOnNext(gdprParams -> {
					GDPRHandler.gdprParams.onNext(gdprParams);
				})
				.takeUntil(gdprAfterError)
				.take(1)
				.subscribe();

		// After a GDPR_ERROR_RESPONSE event, the next parameter arrival goes to gdprAfterError and
		// gdprParams.
		Rx.subscribeOnComputation(GDPR_ERROR_RESPONSE)
				.flatMap(event -> GDPRRequest.arrivalOfParameters)
				.observeOn(Schedulers.io())
				.doOnNext(gdprParams -> {
					// takeUntil(gdprParams) below ends this chain as soon as gdprParams holds a
					// value, so at most one error-path arrival is forwarded, and none if the first
					// chain already delivered.
					GDPRHandler.gdprAfterError.onNext(gdprParams);
					GDPRHandler.gdprParams.onNext(gdprParams);
				})
				.takeUntil(gdprParams)
				.take(1)
				.subscribe();

		// Whichever subject receives params first completes setup exactly once: ready flags,
		// register text, URL persistence and the policy_ready event. With showOnStart false it
		// also publishes non_eu_policy_accepted instead of waiting for a base acceptance.
		Observable.merge(gdprAfterError, gdprParams)
				.take(1)
				.observeOn(Schedulers.io())
				.doOnNext(gdprParams -> gdprReady.onNext(true))
				.doOnNext(gdprParams -> policyReadyStatus.onNext(true))
				.doOnNext(gdprParams -> registerText.onNext(gdprParams.getRegisterText()))
				.doOnNext(this::saveGdprParams)
				.doOnNext(this::sendReadyStatusToEvent)
				.doOnNext(gdprParams -> {
					if (!gdprParams.getShowOnStart()) {
						Rx.publish("non_eu_policy_accepted", TAG, "base");
					}
				})
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	/**
	 * Handles only the first base acceptance that arrives while ready; withLatestFrom drops events
	 * until the filtered ready stream emits true, and the default false never passes that filter.
	 * It then takes the latest params, marks base as accepted and persists it only when
	 * showOnStart is true.
	 */
	void gdprBase() {
		Rx.subscribe("policy_accepted", String.class)
				.filter(type -> type.equals("base"))
				.withLatestFrom(gdprReady.filter(state -> state), (type, isReady) -> type)
				.take(1)
				.flatMap(s -> gdprParams)
				.doOnNext(gdprParams -> {
					GDPRHandler.gdprBaseStatus.onNext(true);
				})
				.doOnNext(gdprParams -> {
					saveAcceptedStatusBasePrivacy(gdprParams.getShowOnStart());
				})
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	/**
	 * Only the first status value counts, which is the stored one from loadFromPreference, so a
	 * stored true is re-announced on the bus while the true that gdprBase pushes later is not
	 * published again.
	 */
	void gdprBaseAccepted() {
		GDPRHandler.gdprBaseStatus
				.take(1)
				.filter(baseStatus -> baseStatus)
				.doOnNext(response -> Rx.publish("policy_accepted", TAG, "base"))
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	/**
	 * Counterpart of gdprBaseAccepted: if the first known base status is false, it asks
	 * GDPRRequest for parameters.
	 */
	void gdprBaseRequest() {
		GDPRHandler.gdprBaseStatus
				.take(1)
				.filter(baseStatus -> !baseStatus)
				.doOnNext(response -> gdprRequest.request())
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	void gdprBaseShow() {
		Rx.subscribe("show_policy_content")
				.doOnNext(response -> {
					// Without params isNonEU stays false, so an unaccepted policy publishes
					// nothing here until params arrive.
					boolean isNonEU = false;
					if (gdprParams.hasValue()) {
						isNonEU = !gdprParams.getValue().getShowOnStart();
					}
					if (gdprBaseStatus.getValue().equals(true)) {
						Rx.publish("policy_accepted", TAG, "base");
					} else if (isNonEU) {
						Rx.publish("non_eu_policy_accepted", TAG, "base");
					}
				})
				.withLatestFrom(gdprParams, (response, params) -> response)
				.filter(response -> gdprReady.getValue())
				.doOnError(throwable -> Rx.publish("policy_error", TAG, "base"))
				.filter(response -> !gdprBaseStatus.getValue())
				.flatMap(response -> gdprParams)
				.filter(GDPRParams::getShowOnStart)
				.doOnNext(gdprParams -> showPrivacyContent("base", gdprParams))
				.subscribe(response -> {
				}, throwable -> Logger.e(TAG, "show base policy content error"));
	}

	/**
	 * Unlike gdprBase, this is not gated on readiness: the first register accept event sets the
	 * status and persists it.
	 */
	void gdprRegister() {
		Rx.subscribe("policy_accepted", String.class)
				.filter(type -> type.equals("register")).take(1)
				.doOnNext(s -> gdprRegisterStatus.onNext(true))
				.doOnNext(s -> gdprPreferenceStorage.setRegisterPolicyAcceptStatus())
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	/**
	 * Re-announces a stored register acceptance, using the same first-value rule as
	 * gdprBaseAccepted.
	 */
	private void gdprRegisterAccepted() {
		gdprRegisterStatus
				.take(1)
				.filter(registerStatus -> registerStatus)
				.doOnNext(response -> Rx.publish("policy_accepted", TAG, "register"))
				.subscribe(response -> {
				}, throwable -> {
				});
	}

	private void gdprRegisterRequest() {
		// zipWith pairs the first register status with the first true auth flag, so nothing
		// happens while auth is false. For example, stored false with auth true triggers one
		// request, while stored true with auth true does nothing.
		gdprRegisterStatus
				.take(1)
				.zipWith(authGdpr.filter(auth -> auth), (registerStatus, isAuthGdpr) -> registerStatus)
				.doOnNext(registerStatus -> Logger.d(TAG, "registerStatus = " + registerStatus + "\t auth = " + authGdpr.getValue()))
				.filter(registerStatus -> !registerStatus)
				.doOnNext(registerStatus -> gdprRequest.request())
				.subscribe(response -> {
				}, throwable -> Logger.e(TAG, "request to policy error"));
	}

	/**
	 * Shows register content only when ready, auth is enabled and the register policy is
	 * unaccepted. There is no showOnStart check, and the flatMap waits until gdprParams holds a
	 * value.
	 */
	void gdprRegisterShow() {
		Rx.subscribe("show_register_policy_content")
				.doOnNext(response -> {
					if (gdprRegisterStatus.getValue().equals(true)) {
						Rx.publish("policy_accepted", TAG, "register");
					}
				})
				.filter(response -> gdprReady.getValue())
				.doOnError(throwable -> Rx.publish("policy_error", TAG, "register"))
				.filter(response -> authGdpr.getValue())
				.filter(response -> !gdprRegisterStatus.getValue())
				.flatMap(response -> gdprParams)
				.doOnNext(result -> showPrivacyContent("register", result))
				.subscribe(response -> {
				}, throwable -> Logger.e(TAG, "show register policy content error"));
	}

	/**
	 * отправляет статус готовности в событие policy_ready
	 *
	 * @param gdprParams параметры политики
	 */
	private void sendReadyStatusToEvent(GDPRParams gdprParams) {
		// On JSONException the empty object is still published, so policy_ready fires either way.
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("show_on_start", gdprParams.getShowOnStart());
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e(TAG, "Ошибка при отправке POLICY_READY" + e.getMessage());
		}
		Rx.publish("policy_ready", TAG, jsonObject);
	}

	/**
	 * With showOnStart false nothing is stored, and isBasePolicyRequired already returns false in
	 * that case.
	 */
	private void saveAcceptedStatusBasePrivacy(boolean isShowOnStart) {
		if (isShowOnStart) {
			gdprPreferenceStorage.setBasePolicyAcceptStatus();
		}
	}

	/**
	 * Each URL is published for bus listeners and persisted, so the getters and the next
	 * loadFromPreference can return it before new params arrive.
	 */
	private void saveGdprParams(GDPRParams response) {
		Rx.publish("privacy_url", TAG, response.getPrivacyUrl());
		Rx.publish("eula_url", TAG, response.getEulaUrl());
		Rx.publish("tos_url", TAG, response.getTosUrl());
		gdprPreferenceStorage.savePrivacyUrl(response.getPrivacyUrl());
		gdprPreferenceStorage.saveEulaUrl(response.getEulaUrl());
		gdprPreferenceStorage.saveTosUrl(response.getTosUrl());
	}

	void showDefault() {

		// Shows the base policy automatically once, on the first params from either path. This
		// happens only when showOnStart is true, base is unaccepted and the support mode is
		// "default"; "custom" mode waits for showPolicyContent instead.
		Observable.merge(gdprParams, gdprAfterError)
				.take(1)
				.observeOn(Schedulers.computation())
				.subscribeOn(Schedulers.computation())
				.filter(GDPRParams::getShowOnStart)
				.filter(gdprParams -> !gdprBaseStatus.getValue())
				.filter(response -> isDefaultPrivacyShown())
				.doOnNext(response -> Rx.publish("default_ready", TAG, true))
				.doOnNext(gdprParams -> showPrivacyContent("base", gdprParams))
				.subscribe();

		// Runs after the subscription above, so the gdprBaseStatus filter reads the stored status
		// when params come in.
		loadFromPreference();
	}

	private boolean isDefaultPrivacyShown() {
		return "default".equals(parameters.getGdprSupport());
	}

	private void loadFromPreference() {
		gdprBaseStatus.onNext(gdprPreferenceStorage.getBasePolicyAcceptStatus());
		gdprRegisterStatus.onNext(gdprPreferenceStorage.getRegisterPolicyAcceptStatus());
		Rx.publish("privacy_url", TAG, gdprPreferenceStorage.getPrivacyUrl());
		Rx.publish("eula_url", TAG, gdprPreferenceStorage.getEulaUrl());
		Rx.publish("tos_url", TAG, gdprPreferenceStorage.getTosUrl());
	}

	/**
	 * Packs the params' texts, link and button labels together with the policy type ("base" or
	 * "register") into a Bundle and passes it to the Presenter.
	 */
	void showPrivacyContent(String type, GDPRParams gdprParams) {
		Bundle args = new Bundle();
		args.putString("privacy_url", gdprParams.getPrivacyUrl());
		args.putString("start_text", gdprParams.getStartText());
		args.putString("key_link", gdprParams.getKeyLink());
		args.putString("title", gdprParams.getTitle());
		args.putString("type", type);

		args.putString("agree_button", gdprParams.getAgreeButton());
		args.putString("disagree_button", gdprParams.getDisagreeButton());
		args.putString("ok_button", gdprParams.getOkButton());
		args.putString("back_button", gdprParams.getBackButton());
		args.putString("button_mode", gdprParams.getButtonMode());
		presenter.showPrivacyContent(args);
	}

	@Override
	public void showPolicyContent() {
		// Only "custom" mode opens content on demand; "default" mode is handled automatically by
		// showDefault.
		if (parameters.getGdprSupport().equals("custom")) {
			Rx.publish("show_policy_content", TAG);
		}
	}

	@Override
	public void showRegisterPolicyContent() {
		if (parameters.isAuthGdpr()) {
			Rx.publish("show_register_policy_content", GDPRHandler.TAG);
		}
	}

	@Override
	public String getRegisterText() {
		return registerText.getValue();
	}

	@Override
	public String getPrivacyUrl() {
		return gdprPreferenceStorage.getPrivacyUrl();
	}

	@Override
	public String getEulaUrl() {
		return gdprPreferenceStorage.getEulaUrl();
	}

	@Override
	public String getTosUrl() {
		return gdprPreferenceStorage.getTosUrl();
	}

	@Override
	public boolean isPolicyReady() {
		// False until handleReady receives the first params.
		return gdprReady.getValue();
	}

	@Override
	public boolean isRegisterPolicyAccepted() {
		return gdprPreferenceStorage.getRegisterPolicyAcceptStatus();
	}

	@Override
	public boolean isBasePolicyAccepted() {
		return gdprPreferenceStorage.getBasePolicyAcceptStatus();
	}

	@Override
	public boolean isBasePolicyRequired() {
		// Before params arrive, showOnStart is assumed true. With no stored acceptance the result
		// is then true; with params whose showOnStart is false it is false even if the policy was
		// never accepted.
		boolean isShowOnStart = true;
		if (gdprParams.hasValue()) {
			isShowOnStart = gdprParams.getValue().getShowOnStart();
		}
		boolean isNotAccepted = !gdprPreferenceStorage.getBasePolicyAcceptStatus();
		return isNotAccepted && isShowOnStart;
	}

	@Override
	public boolean isRegisterPolicyRequired() {
		boolean isNotAccepted = !gdprPreferenceStorage.getRegisterPolicyAcceptStatus();
		return isNotAccepted && parameters.isAuthGdpr();
	}

	@Override
	public void acceptBasePolicy() {
		// Outside "custom" mode base acceptance is not published from here.
		if (parameters.getGdprSupport().equals("custom")) {
			Rx.publish("policy_accepted", TAG, "base");
		}
	}

	@Override
	public void acceptRegisterPolicy() {
		// Always publishes, but gdprRegister acts only on the first such event.
		Rx.publish("policy_accepted", TAG, "register");
	}

	@Override
	public String getBaseText() {
		// Returns an empty string before params arrive.
		return gdprParams.hasValue() ? gdprParams.getValue().getStartText() : "";
	}

}
