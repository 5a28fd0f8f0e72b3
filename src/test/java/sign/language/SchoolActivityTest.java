/*
 * Robolectric tests of the study screen, which shows letters of the stored group and steps through
 * them. Shared bar checks cover all three screens and how MainActivity's orientation follows the
 * screen size. res reads the drawable resource an ImageView was built from through its shadow.
 * PracticeActivityTest and WordsActivityTest import it to compare pictures.
 */
package sign.language;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sign.language.etc.Setting;

@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {

	static int res(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void arrowsStepThroughTheGroupAndWrapAround() {
		SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class).setup().get();
		// The default group is the 26 English letters, starting at index 0, en_a.
		assertEquals(26, a.charGroup.length);
		assertEquals(R.drawable.en_a, res(a.imageView1));
		assertEquals(R.drawable.en_a, res(a.imageView2));
		// Left from index 0 wraps to 25, en_z; two rights then go 25 to 0 to 1, en_b.
		a.btLeft(null);
		assertEquals(R.drawable.en_z, res(a.imageView1));
		a.btRight(null);
		a.btRight(null);
		assertEquals(R.drawable.en_b, res(a.imageView2));
	}

	@Test
	public void randomModeIsStoredShownAndJumpsToAnotherLetter() {
		SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class).setup().get();
		// randomLayout's background shows the mode: norandom while off, random while on.
		assertEquals(R.drawable.norandom, shadowOf(a.randomLayout.getBackground()).getCreatedFromResId());
		a.btRandom(null);
		assertTrue(Setting.getRandom(a));
		assertEquals(R.drawable.random, shadowOf(a.randomLayout.getBackground()).getCreatedFromResId());
		// In random mode each step must land on a different index; twenty steps make a repeat
		// likely to show up.
		for (int i = 0; i < 20; i++) {
			int before = a.index;
			a.btRight(null);
			assertNotEquals(before, a.index);
		}
		a.btRandom(null);
		assertEquals(R.drawable.norandom, shadowOf(a.randomLayout.getBackground()).getCreatedFromResId());
		int before = a.index;
		a.btLeft(null);
		// Back in order, left goes to (before + 25) % 26, e.g. 0 becomes 25.
		assertEquals((before + 25) % 26, a.index);
	}

	@Test
	public void pickedGroupIsStoredDescribedAndLoadedFromItsFirstLetter() {
		// Group 1 is stored before creation, so the picker opens with it checked.
		Setting.setGroup(RuntimeEnvironment.getApplication(), 1);
		SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class).setup().get();
		// Moves off index 0, so the later check that index is 0 shows the reset on a group change.
		a.btRight(null);
		// Touchable 4 in the bar is the group button; this relies on the order of linearLayout2's
		// touchables.
		a.findViewById(R.id.linearLayout2).getTouchables().get(4).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, dialog.getListView().getCount());
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		// Picking item 2 stores it, toasts its description, loads R.array.Group2 and restarts at
		// its first letter, en_n.
		shadowOf(dialog).clickOnItem(2);
		assertEquals(2, Setting.getGroup(a));
		assertEquals("The second half of the alphabet, N to Z.", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(a.getResources().getStringArray(R.array.Group2), a.charGroup);
		assertEquals(0, a.index);
		assertEquals(R.drawable.en_n, res(a.imageView1));
	}

	@Test
	public void backClosesEveryScreenAndOrientationFollowsScreenSize() {
		// All three screens share the bar: touchable 0 is back and finishes the activity.
		for (Class<? extends BaseActivity> c : new Class[] { SchoolActivity.class, PracticeActivity.class, WordsActivity.class }) {
			BaseActivity a = Robolectric.buildActivity(c).setup().get();
			// Default qualifiers give portrait.
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
			a.findViewById(R.id.linearLayout2).getTouchables().get(0).performClick();
			assertTrue(a.isFinishing());
		}
		// setQualifiers changes the configuration for activities built afterwards: large and
		// xlarge give landscape, small gives portrait.
		RuntimeEnvironment.setQualifiers("large");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("xlarge");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("small");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation());
	}
}
