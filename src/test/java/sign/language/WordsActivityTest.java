/*
 * Robolectric tests of the spelling screen. Typed words are played one letter at a time, switched
 * to a row of images, kept in a history, and the speed slider is stored. As in
 * PracticeActivityTest, tick calls handleMessage directly, so each timer step runs at once and the
 * tests control timing exactly.
 */
package sign.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sign.language.SchoolActivityTest.res;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sign.language.etc.Setting;

@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {

	WordsActivity a = Robolectric.buildActivity(WordsActivity.class).setup().get();

	void tick() {
		a.handler.handleMessage(new Message());
	}

	@Test
	public void doneSignsTheWordALetterAtATimeUntilStopped() {
		// With the field empty, start leaves playback off.
		a.btStart(null);
		assertFalse(a.isStart);

		a.editText1.setText("ABC");
		a.seekBar.setProgress(80);
		// IME done starts playback: the first letter shows and the selection spans it, 0 to 1.
		a.editText1.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(a.isStart);
		assertEquals(R.drawable.en_a, res(a.imageView1));
		assertEquals(0, a.editText1.getSelectionStart());
		assertEquals(1, a.editText1.getSelectionEnd());
		// At speed 80 the first letter holds for one tick and B appears on the second, with the
		// selection extended to 2.
		tick();
		assertEquals(R.drawable.en_a, res(a.imageView1));
		tick();
		assertEquals(R.drawable.en_b, res(a.imageView1));
		assertEquals(2, a.editText1.getSelectionEnd());
		// Touchable 3 in the bar stops playback, so two more ticks leave B.
		a.findViewById(R.id.linearLayout2).getTouchables().get(3).performClick();
		tick();
		tick();
		assertEquals(R.drawable.en_b, res(a.imageView1));
		// The played word is stored as word1.
		assertEquals("ABC", Setting.getWord1(a));
	}

	@Test
	public void closingDuringARunDropsTheQueuedTick() {
		ActivityController<WordsActivity> c = Robolectric.buildActivity(WordsActivity.class).setup();
		c.get().editText1.setText("AB");
		c.get().seekBar.setProgress(100);
		c.get().btStart(null);
		// Unlike tick(), this message goes through the looper and is delivered only by the idle
		// after destroy.
		c.get().handler.sendEmptyMessage(c.get().MES_TIC);
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void switchLaysOutTheWholeWord() {
		// B has a sign image, and '?' has none, so it falls back to char_uknown.
		a.editText1.setText("B?");
		a.btSwitch(null);
		assertEquals(View.GONE, a.imageView1.getVisibility());
		assertEquals(View.VISIBLE, a.hostLayout.getVisibility());
		assertEquals(R.drawable.control2, shadowOf(a.controlLayout.getBackground()).getCreatedFromResId());
		assertEquals(2, a.hostLayout.getChildCount());
		// B's image is charImgT3 index 1, so the array follows letter order from A at 0.
		assertEquals(a.charImgT3.getResourceId(1, 0), res((ImageView) a.hostLayout.getChildAt(0)));
		assertEquals(R.drawable.char_uknown, res((ImageView) a.hostLayout.getChildAt(1)));
		a.btSwitch(null);
		assertEquals(View.VISIBLE, a.imageView1.getVisibility());
		assertEquals(View.GONE, a.hostLayout.getVisibility());
		// Switching back restores the single image, with isStart still true.
		assertTrue(a.isStart);
	}

	@Test
	public void usedWordsFillTheHistoryAndAPickFillsTheField() {
		a.btSpin(null);
		assertEquals("No words yet", ShadowToast.getTextOfLatestToast());
		// Each switch records the word; seven words leave six entries, newest first, so A is gone
		// and B is last.
		for (String w : new String[] { "A", "B", "C", "D", "E", "F", "G" }) {
			a.editText1.setText(w);
			a.btSwitch(null);
		}
		a.btSpin(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(6, dialog.getListView().getCount());
		assertEquals("G", dialog.getListView().getItemAtPosition(0));
		shadowOf(dialog).clickOnItem(5);
		assertEquals("B", a.editText1.getText().toString());
	}

	@Test
	public void draggingTheSliderStoresTheSpeed() {
		// The bar needs a size and a draw before touch, so the thumb position can be computed; x
		// 150 of 300 gives 50.
		a.seekBar.layout(0, 0, 300, 40);
		a.seekBar.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
		long t = SystemClock.uptimeMillis();
		a.seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 20, 0));
		assertEquals(50, Setting.getSeek(a));
		// A new screen reads the stored speed back into the slider.
		assertEquals(50, Robolectric.buildActivity(WordsActivity.class).setup().get().seekBar.getProgress());
	}

	@Test
	public void oneTypedLetterOffersSuggestions() throws Exception {
		a.editText1.setText("H");
		// The suggestion filter works off the main thread, so this polls up to 100 times 20 ms,
		// idling the looper to deliver results.
		for (int i = 0; i < 100 && a.editText1.getAdapter().getCount() != 3; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, a.editText1.getAdapter().getCount());
		assertEquals("HELLO", a.editText1.getAdapter().getItem(0));
	}
}
