/*
 * A Robolectric helper. A run snapshots the current length of the stub log named by the stub.log
 * property; the static helpers launch the launcher activity, pump the main looper while polling,
 * and inspect or click the latest dialog. requests then reads only the log lines written after the
 * snapshot. record must be called before launch, because the bus replays nothing.
 */
package com.taltenex.StrikeCarsArmedArmored;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.obrinex.rxbase.Rx;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the phone does, and reads what the stubs were sent during this run.
 */
final class AppRun {

	/**
	 * The stub.log property must be set; without it Path.of gets null and class initialisation
	 * fails.
	 */
	private static final Path STUB_LOG = Path.of(System.getProperty("stub.log"));
	private final int logMark;

	AppRun() {
		// Taken when the run is created, so create it before launch; requests then skips lines
		// that earlier runs appended.
		logMark = stubLog().size();
	}

	/**
	 * Launches the manifest's launcher activity.
	 */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup drives create, start and resume, so the lifecycle events and the integrations'
		// start happen before launch returns.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * Runs the main looper until the condition holds; false after 20 seconds.
	 */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Network answers come on io threads while dialogs are posted to the main looper.
			// Idling runs those posts, and the 20 ms sleep gives the io threads time.
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return true;
	}

	/**
	 * The payloads of the named events from now on, nulls included.
	 */
	static List<Object> record(String name) {
		List<Object> payloads = Collections.synchronizedList(new ArrayList<>());
		// Payloads are added from whatever thread publishes, hence the synchronized list.
		Rx.subscribe(name).subscribe(event -> payloads.add(event.payload));
		return payloads;
	}

	/**
	 * The dialog on screen, or null.
	 */
	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog can still be the latest one, so isShowing decides.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Clicks a button of the dialog and runs what the click posts.
	 */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String screen() {
		AlertDialog dialog = dialog();
		if (dialog == null) {
			return "No dialog shows.";
		}
		ShadowAlertDialog shown = Shadows.shadowOf(dialog);
		StringBuilder screen = new StringBuilder("Dialog: " + shown.getTitle() + "\n  " + shown.getMessage() + "\n ");
		for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			Button button = dialog.getButton(which);
			// Buttons without text are hidden, so a dialog with only a positive button shows one
			// bracketed label.
			if (button.getVisibility() == Button.VISIBLE) {
				screen.append(" [").append(button.getText()).append(']');
			}
		}
		return screen.toString();
	}

	/**
	 * The lines of the stub log since this run began: host, method, path, body.
	 */
	List<String> requests(String host) {
		List<String> log = stubLog();
		List<String> lines = new ArrayList<>();
		for (String line : log.subList(logMark, log.size())) {
			// The space after the host keeps one host from matching another name that merely
			// starts with it.
			if (line.startsWith(host + " ")) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static List<String> stubLog() {
		try {
			// A missing log file counts as empty, so the mark starts at 0.
			return Files.exists(STUB_LOG) ? Files.readAllLines(STUB_LOG) : new ArrayList<>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
