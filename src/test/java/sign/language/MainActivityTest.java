/*
 * Robolectric tests of the launcher menu: start-up branching on the stored first-start flag and
 * rate time, the menu buttons and the language picker. Started screens are not launched. Each
 * one's intent is read back through the shadow activity, which pops the next started intent, so
 * each read sees one start. Setting values are preset through the application context before
 * building the activity.
 */
package sign.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import sign.language.etc.Setting;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartSetsTheRatePromptThreeDaysAheadAndOpensNothing() {
		long now = System.currentTimeMillis();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(Setting.getFirstStart(a));
		// The stored time is taken during setup, a little after now; 5000 ms of tolerance covers
		// that gap.
		assertEquals(now + 3 * RateActivity.DAY, Setting.getRateAppTime(a), 5000);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void laterStartOpensTheRatePromptOnceItIsDue() {
		// Clearing the flag and setting the rate time 1 ms in the past steers onCreate into the
		// due branch.
		Setting.setFirstStart(RuntimeEnvironment.getApplication(), false);
		Setting.setRateAppTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 1);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(RateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menu = (ViewGroup) a.findViewById(android.R.id.content);
		Class<?>[] screens = { SchoolActivity.class, PracticeActivity.class, WordsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			((ViewGroup) menu.getChildAt(0)).getChildAt(i).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pickingRussianStoresItAndTheMenuComesBackInRussian() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// btLang never reads its view, so null is passed.
		controller.get().btLang(null);
		// Item 1 is the second label, which maps to "ru".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Lets the recreate() triggered by the pick run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ru", Setting.getLang(controller.get()));
		MainActivity a = controller.get();
		ViewGroup menu = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Школа", ((Button) menu.getChildAt(0)).getText().toString());
		// A freshly built screen also reads the Russian string, so the language is kept beyond the
		// menu.
		assertEquals("Школа", Robolectric.buildActivity(SchoolActivity.class).setup().get().getString(R.string.sSchool));
	}
}
