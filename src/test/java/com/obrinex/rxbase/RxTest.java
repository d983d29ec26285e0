/*
 * Checks bus delivery: the untyped subscription gets every "ready" payload in publish order, null
 * included. The String subscription keeps only "base", and nothing published as "other" reaches
 * either one.
 */
package com.obrinex.rxbase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxTest {

	@Test
	public void deliversByNameAndPayloadType() {
		List<Object> events = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		Rx.subscribe("ready").subscribe(event -> events.add(event.payload));
		Rx.subscribe("ready", String.class).subscribe(texts::add);

		Rx.publish("ready", "test", "base");
		Rx.publish("ready", "test", 7);
		Rx.publish("ready", "test");
		Rx.publish("other", "test", "register");

		assertEquals(Arrays.asList("base", 7, null), events);
		assertEquals(List.of("base"), texts);
	}
}
