package com.jalrofen.evenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void unregisteredUserGoesFromSplashToRegistrationWithTheStates() throws Exception {
		Splash_Screen splash = run.start(Splash_Screen.class);
		MainActivity registration = (MainActivity) run.next(splash);
		Spinner states = (Spinner) registration.findViewById(R.id.sp_user_state1);
		assertEquals("Select State", states.getItemAtPosition(0));
		assertEquals("Maharashtra", states.getItemAtPosition(1));
		assertTrue(splash.isFinishing());
	}
}
