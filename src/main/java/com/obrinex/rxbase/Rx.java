/*
 * One static serialized PublishSubject carries every event. subscribe filters it by exact name,
 * the typed form also by payload class, and subscribeOnComputation moves delivery to the
 * computation pool. Without observeOn, subscribers run on the publishing thread, inside publish.
 */
package com.obrinex.rxbase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The event bus. Events are published by name from any thread; subscribers see only what is
 * published after they subscribe.
 */
public final class Rx {

	/**
	 * toSerialized lets threads publish concurrently while subscribers still receive one event at
	 * a time.
	 */
	private static final Subject<RxEvent> bus = PublishSubject.<RxEvent>create().toSerialized();

	private Rx() {
	}

	public static void publish(String name, String tag) {
		publish(name, tag, null);
	}

	public static void publish(String name, String tag, Object payload) {
		bus.onNext(new RxEvent(name, tag, payload));
	}

	public static Observable<RxEvent> subscribe(String name) {
		// Exact, case-sensitive name match.
		return bus.filter(event -> event.name.equals(name));
	}

	/**
	 * The payloads of the named events that are of the given type; others, and null, are
	 * skipped.
	 */
	public static <T> Observable<T> subscribe(String name, Class<T> type) {
		return subscribe(name)
				.filter(event -> type.isInstance(event.payload))
				.map(event -> type.cast(event.payload));
	}

	public static Observable<RxEvent> subscribeOnComputation(String name) {
		return subscribe(name).observeOn(Schedulers.computation());
	}
}
