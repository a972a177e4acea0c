/*
 * Checks the launch path. A normal start restores the bundled database and opens the form, while
 * Back during a long splash wait leads to no next activity.
 */
package com.selteza.krishivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;

public class LoadingScrnTest extends AppTest {

	@Test
	public void freshInstallRestoresTheBundledDatabaseThenOpensTheForm() throws Exception {
		MainActivity form = openForm();
		assertEquals(1, openDataBase().getlogin().getCount());
		assertEquals(Arrays.asList("Select", "Andhra Pradesh", "Karnataka", "Telangana"), items(form.spi_stae));
	}

	@Test
	public void backDuringTheWaitStartsNothing() throws Exception {
		LoadingScrn splash = launch(5000);
		splash.onBackPressed();
		// The interrupt wakes the splash thread from its long wait, so join returns quickly.
		splash.splashTread.interrupt();
		splash.splashTread.join(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
