/*
 * An immutable value whose constructor is package-private, so only code in this package, such as
 * Rx.publish, creates events.
 */
package com.obrinex.rxbase;

/**
 * One event on the bus: its name, the tag of whoever published it, and a payload that may be
 * null.
 */
public final class RxEvent {
	public final String name;
	public final String tag;
	public final Object payload;

	RxEvent(String name, String tag, Object payload) {
		this.name = name;
		this.tag = tag;
		this.payload = payload;
	}
}
