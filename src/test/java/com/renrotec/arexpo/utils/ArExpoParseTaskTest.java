/*
 * Checks jsonParseMethod's contract on wrapped server answers. It gives a list when error is null
 * and every element is complete, null for any failure, and an empty list for empty data.
 */
package com.renrotec.arexpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArExpoParseTaskTest {

	static final String MEMBER = "{\"id\":\"1\",\"logo\":\"\",\"name\":\"A\",\"zone\":\"0\",\"stand\":\"1-1\","
			+ "\"floor\":\"1\",\"paid\":1,\"location_eng\":\"\",\"address_eng\":\"\",\"description_eng\":\"\","
			+ "\"location_rus\":\"\",\"address_rus\":\"\",\"description_rus\":\"\"}";

	final ArExpoParseTask task = new ArExpoParseTask();

	@Test
	public void aMissingFieldAnErrorOrAnUnknownNameGiveNoList() {
		assertEquals(1, task.jsonParseMethod("{\"error\":null,\"data\":[" + MEMBER + "]}", "memberinfo").size());
		// One complete member next to one without paid gives null for the whole answer, not a list
		// of one.
		assertNull(task.jsonParseMethod("{\"error\":null,\"data\":[" + MEMBER + ","
				+ MEMBER.replace("\"paid\":1,", "") + "]}", "memberinfo"));
		assertNull(task.jsonParseMethod("{\"error\":null,\"data\":[{\"id\":\"1\",\"date_from\":1}]}", "events"));
		// A non-null error, a missing error key, an empty string and an unknown list name all give
		// null.
		assertNull(task.jsonParseMethod("{\"error\":\"busy\",\"data\":[" + MEMBER + "]}", "memberinfo"));
		assertNull(task.jsonParseMethod("{\"data\":[" + MEMBER + "]}", "memberinfo"));
		assertNull(task.jsonParseMethod("", "events"));
		assertNull(task.jsonParseMethod("{\"error\":null,\"data\":[" + MEMBER + "]}", "members"));
	}

	@Test
	public void emptyDataGivesAnEmptyList() {
		// Empty data gives an empty list, not null, so callers must tell an answer with no rows
		// apart from a failure.
		assertEquals(0, task.jsonParseMethod("{\"error\":null,\"data\":[]}", "events").size());
	}
}
