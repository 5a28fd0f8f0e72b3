/*
 * Tests of the rate prompt's three dialog buttons. pick builds RateActivity, clicks a button by id
 * in its latest dialog, drains the looper and checks the activity is finishing. Each test then
 * reads the stored rate time: -1 after yes, now plus 2 days after later, plus 14 days after no.
 */
package sign.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sign.language.etc.Setting;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

	RateActivity pick(int button) {
		RateActivity a = Robolectric.buildActivity(RateActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		return a;
	}

	@Test
	public void yesOpensTheMarketPageAndNeverAsksAgain() {
		RateActivity a = pick(R.id.btYes);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://market.android.com/details?id=sign.language", intent.getDataString());
		// -1 marks the prompt as answered, and isRateApp then reports it not due.
		assertEquals(-1, Setting.getRateAppTime(a));
		assertFalse(RateActivity.isRateApp(a));
	}

	@Test
	public void laterAsksAgainInTwoDaysAndNoInFourteen() {
		long now = System.currentTimeMillis();
		RateActivity a = pick(R.id.btLater);
		assertEquals(now + 2 * RateActivity.DAY, Setting.getRateAppTime(a), 5000);
		// A second activity in the same test; both checks measure from one now, so the 5000 ms
		// tolerance covers both.
		a = pick(R.id.btNo);
		assertEquals(now + 14L * RateActivity.DAY, Setting.getRateAppTime(a), 5000);
		assertFalse(RateActivity.isRateApp(a));
	}
}
