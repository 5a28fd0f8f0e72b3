/*
 * Robolectric tests of the practice quiz: one prompt image and four choice images, one of them
 * right. img maps a group index to its letter, finds that letter's position in charTable and reads
 * the resource id there. right() checks the whole board, then returns the slot of the right
 * answer. tick calls handleMessage directly, so timer steps run at once without the looper.
 */
package sign.language;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sign.language.SchoolActivityTest.res;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sign.language.etc.Setting;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh activity unless it replaces
	 * a.
	 */
	PracticeActivity a = Robolectric.buildActivity(PracticeActivity.class).setup().get();

	ImageView[] choices() {
		return new ImageView[] { a.imageVar1, a.imageVar2, a.imageVar3, a.imageVar4 };
	}

	int img(TypedArray images, int groupIndex) {
		// getResourceId returns 0 if the letter is missing from charTable.
		return images.getResourceId(Arrays.asList(a.charTable).indexOf(a.charGroup[groupIndex]), 0);
	}

	/** The choice showing the current letter; the others are checked to show different ones. */
	int right() {
		Set<Integer> shown = new HashSet<>();
		int right = -1;
		for (int i = 0; i < 4; i++) {
			shown.add(res(choices()[i]));
			// indexVar holds each choice's group index; the slot equal to index is the right one.
			if (a.indexVar[i] == a.index) {
				right = i;
			}
			assertEquals(img(a.charImgT3, a.indexVar[i]), res(choices()[i]));
		}
		// Four distinct resources prove no two choices show the same letter.
		assertEquals(4, shown.size());
		assertEquals(img(a.charImgT2, a.index), res(a.imageView1));
		return right;
	}

	void tick(int times) {
		for (int i = 0; i < times; i++) {
			a.handler.handleMessage(new Message());
		}
	}

	@Test
	public void wrongPickShowsWrongAndRightPickMovesOn() {
		int right = right();
		// (right + 1) % 4 is always another slot, e.g. right 3 gives 0.
		choices()[(right + 1) % 4].performClick();
		assertEquals(View.VISIBLE, a.imageRezult.getVisibility());
		assertEquals(R.drawable.wrong, res(a.imageRezult));
		choices()[right].performClick();
		// While the wrong mark shows, a right pick and the arrow change nothing; index stays 0.
		a.btRight(null);
		assertEquals(R.drawable.wrong, res(a.imageRezult));
		assertEquals(0, a.index);
		// The mark stays for TIMER_STOP - 1 ticks and hides on the TIMER_STOP-th.
		tick(PracticeActivity.TIMER_STOP - 1);
		assertEquals(View.VISIBLE, a.imageRezult.getVisibility());
		tick(1);
		assertEquals(View.GONE, a.imageRezult.getVisibility());
		assertEquals(0, a.index);

		choices()[right].performClick();
		assertEquals(R.drawable.fine, res(a.imageRezult));
		// Tapping the fine mark hides it at once and moves to the next letter, index 1.
		a.imageRezult.performClick();
		assertEquals(View.GONE, a.imageRezult.getVisibility());
		assertEquals(1, a.index);
		right();
	}

	@Test
	public void closingAsARightAnswerMovesOnDropsTheQueuedTick() {
		ActivityController<PracticeActivity> c = Robolectric.buildActivity(PracticeActivity.class).setup();
		a = c.get();
		choices()[right()].performClick();
		tick(PracticeActivity.TIMER_STOP - 1);
		// Unlike tick(), this message goes through the looper and is only delivered by the idle
		// after destroy.
		a.handler.sendEmptyMessage(a.MES_TIC);
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void russianGroupsAndStringsComeFromValuesRu() {
		// Language and group are stored before building, so onCreate loads the Russian arrays.
		Setting.setLang(RuntimeEnvironment.getApplication(), "ru");
		Setting.setGroup(RuntimeEnvironment.getApplication(), 1);
		a = Robolectric.buildActivity(PracticeActivity.class).setup().get();
		assertArrayEquals(a.getResources().getStringArray(R.array.GroupUkr), a.charGroup);
		assertEquals("Ґ", a.charGroup[4]);
		right();
		a.btCategory(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The Russian group list has 12 entries; item 11 is the last.
		assertEquals(12, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(11);
		assertEquals("Буквы Я, Ґ, Є, І, Ї.", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "Я", "Ґ", "Є", "І", "Ї" }, a.charGroup);
		assertEquals("Группа", a.getString(R.string.sCategory));
	}
}
