package com.belterio.ylwx.mobile.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

	/** A server date with a positive, a negative or no offset (noon UTC: the same day in any zone). */
	@Test
	public void readsTheServersDateWithOrWithoutAnOffset() {
		for (String date : new String[] { "/Date(1505563200000+0800)/", "/Date(1505563200000-0500)/", "/Date(1505563200000)/" }) {
			assertEquals(date, "2017-09-16", DateUtils.getDate("1", date));
		}
	}
}
