/*
 * Checks only that Robolectric can create, start and resume CategoryManagementActivity without it
 * finishing at once.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertFalse;

import com.belterio.ylwx.mobileoffice.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryManagementActivityTest extends AppTest {

	@Test
	public void startsAsAnEmptyScreen() {
		assertFalse(Robolectric.setupActivity(CategoryManagementActivity.class).isFinishing());
	}
}
