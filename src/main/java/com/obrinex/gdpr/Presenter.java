/*
 * Builds the policy dialog from a Bundle of strings: the start text with the key link turned into
 * a link to the privacy URL, a title, and buttons chosen by button_mode. Agreeing publishes
 * "policy_accepted" with the bundle's type as payload. Disagreeing shows a second dialog whose
 * back button rebuilds the first one from the same bundle.
 */
package com.obrinex.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.obrinex.rxbase.Rx;

/**
 * Shows the policy in a dialog on the activity's UI thread.
 */
public class Presenter {

	static final String TAG = "eco-gdpr-presenter";
	private final Activity activity;

	public Presenter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * May be called from any thread.
	 */
	public void showPrivacyContent(Bundle args) {
		// Dialogs must be built on the UI thread; runOnUiThread runs show at once when already
		// there, and posts it otherwise.
		activity.runOnUiThread(() -> show(args));
	}

	private void show(Bundle args) {
		SpannableString text = new SpannableString(args.getString("start_text"));
		String keyLink = args.getString("key_link");
		// A key link that is not in the text leaves it plain. An empty key link is found at 0 and
		// gives a zero-length span.
		int linkStart = text.toString().indexOf(keyLink);
		if (linkStart >= 0) {
			text.setSpan(new URLSpan(args.getString("privacy_url")), linkStart, linkStart + keyLink.length(), 0);
		}
		String type = args.getString("type");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(args.getString("title"))
				.setMessage(text)
				.setCancelable(false);
		// Only "ok" gives a single positive button labelled from ok_button. Any other mode, the
		// empty string included, gives agree and disagree buttons.
		boolean okMode = "ok".equals(args.getString("button_mode"));
		builder.setPositiveButton(args.getString(okMode ? "ok_button" : "agree_button"), (dialog, which) -> Rx.publish("policy_accepted", TAG, type));
		if (!okMode) {
			builder.setNegativeButton(args.getString("disagree_button"), (dialog, which) -> showDisagreed(args));
		}
		// The message view exists only after show(); setting LinkMovementMethod on it makes the
		// URLSpan clickable.
		AlertDialog dialog = builder.show();
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Nothing is accepted here; the back button brings the policy back.
	 */
	private void showDisagreed(Bundle args) {
		new AlertDialog.Builder(activity)
				.setTitle(args.getString("title"))
				.setCancelable(false)
				.setPositiveButton(args.getString("back_button"), (dialog, which) -> show(args))
				.show();
	}
}
