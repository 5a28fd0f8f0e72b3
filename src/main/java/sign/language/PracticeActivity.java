/*
 * Quiz screen that shows the letter at index in charGroup from charImgT2 and four answer images
 * from charImgT3, exactly one of them the correct letter. Tapping an answer shows BaseActivity's
 * fine or wrong overlay, and while the overlay is visible, navigation and answers are ignored. A
 * 250 ms timer posts ticks to a handler on the main thread, which hides the overlay after five
 * ticks; btRezult then moves on when the answer was right. Letters are matched to images by a
 * case-insensitive lookup in charTable, whose positions index both image arrays.
 */
package sign.language;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import sign.language.etc.Setting;

public class PracticeActivity extends BaseActivity {

	ImageView imageView1;
	ImageView imageVar1;
	ImageView imageVar2;
	ImageView imageVar3;
	ImageView imageVar4;

	/**
	 * Full letter list; position i pairs with entry i of charImgT2 and charImgT3.
	 */
	String[] charTable;

	TypedArray charImgT2;
	TypedArray charImgT3;

	LinearLayout randomLayout;

	Random random;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice_activity);

		imageView1 = this.findViewById(R.id.imageView1);
		imageVar1 = this.findViewById(R.id.imageView2);
		imageVar2 = this.findViewById(R.id.imageView3);
		imageVar3 = this.findViewById(R.id.imageView4);
		imageVar4 = this.findViewById(R.id.imageView5);
		randomLayout = this.findViewById(R.id.linearLayout2);

		random = new Random(System.currentTimeMillis());

		// Held for the activity's lifetime and recycled in onDestroy.
		charImgT2 = getResources().obtainTypedArray(R.array.charImgT2);

		charImgT3 = getResources().obtainTypedArray(R.array.charImgT3);

		charTable = getResources().getStringArray(R.array.charTable);

		// Ends in setImg, so the views, arrays and random above must already be set.
		loadCharGroup();
		
		loadRandomLayout();

		clockTimer = new Timer();
		// First tick after 250 ms, then every 250 ms. Ticks that fire before isRun is set are
		// dropped.
		clockTimer.schedule(new WatchTimeTask(), TIMER_PERIOD, TIMER_PERIOD);

		isRun = true;

	}

	// ////////////////////////////////////////////////////
	// RandomLayout
	// ////////////////////////////////////////////////////

	void loadRandomLayout() {
		if (Setting.getRandom(context)) {
			randomLayout.setBackgroundResource(R.drawable.random);
		} else {
			randomLayout.setBackgroundResource(R.drawable.norandom);
		}
	}

	// ////////////////////////////////////////////////////
	// Timer
	// ////////////////////////////////////////////////////

	Timer clockTimer;
	static final int TIMER_PERIOD = 250;
	static final int TIMER_STOP = 5;
	boolean isRun = false;

	/**
	 * Each answer slot holds a charGroup index; -1 marks a slot not yet filled during setVarIndex.
	 */
	int[] indexVar = { 0, 0, 0, 0 };

	class WatchTimeTask extends TimerTask {
		public void run() {
			if (isRun) {
				// The timer runs on its own thread, so the message hands the tick to the handler,
				// which can touch views.
				handler.sendEmptyMessage(MES_TIC);
			}
		}
	}

	public final int MES_TIC = 0x01;

	Handler handler = new Handler() {

		// Counts consecutive ticks with the overlay visible; it resets whenever the overlay is
		// hidden.
		int time = 0;

		@Override
		public void handleMessage(Message msg) {
			if (isShowRezult()) {
				time++;

				// Five ticks of 250 ms, about 1.25 s, dismiss the overlay.
				if (time >= TIMER_STOP) {

					time = 0;

					// Goes through the override, so a right answer also advances to the next
					// letter.
					btRezult(null);
					return;

				}

			} else {
				time = 0;
			}
		}
	};

	// /////////////////////////////////////////////////////
	// Getter
	// /////////////////////////////////////////////////////

	// Once every letter of a small group is on the board, repeats are allowed.
	boolean isPresentInVars(int val, int barrier) {
		// barrier is the group size; with four or more letters, every slot must hold a different
		// letter.
		if (barrier >= 4) {

			for (int i = 0; i < indexVar.length; i++) {
				if (indexVar[i] == val) {
					return true;
				}
			}
			return false;
		} else {
			int findWord = 0;
			for (int i = 0; i < indexVar.length; i++) {
				if (indexVar[i] != -1) {
					findWord++;
				}
			}
			// Example: in a 3-letter group, once three slots are filled findWord is 3, so the
			// fourth slot accepts any letter. With fewer slots filled, it falls back to the
			// duplicate check.
			if (findWord >= charGroup.length) {
				return false;
			}

			return isPresentInVars(val, 4);
		}
	}

	void setVarIndex() {

		for (int i = 0; i < indexVar.length; i++) {
			indexVar[i] = -1;
		}

		int ri = random.nextInt(indexVar.length);
		// The correct answer is placed in a random slot first, so the other slots avoid repeating
		// it.
		indexVar[ri] = index;

		for (int i = 0; i < indexVar.length; i++) {
			if (i != ri) {
				int tt = 0;
				do {
					// Draws again until isPresentInVars allows the value.
					tt = random.nextInt(charGroup.length);
				} while (isPresentInVars(tt, charGroup.length));

				indexVar[i] = tt;
			}
		}
	}

	// ///////////////////////////////////////////////////
	// Image
	// ///////////////////////////////////////////////////

	public void setImg() {

		// A fresh set of answers is built every time a letter is drawn.
		setVarIndex();

		String ch0 = charGroup[index];
		// Scans the whole table. If a letter occurs twice, the last match wins; a letter with no
		// match leaves the previous image.
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch0)) {
				imageView1.setImageResource(charImgT2.getResourceId(i, 0));
			}
		}

		// Answer slots use the charImgT3 pictures, while the question uses charImgT2.
		String ch1 = charGroup[indexVar[0]];
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch1)) {
				imageVar1.setImageResource(charImgT3.getResourceId(i, 0));
			}
		}

		String ch2 = charGroup[indexVar[1]];
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch2)) {
				imageVar2.setImageResource(charImgT3.getResourceId(i, 0));
			}
		}

		String ch3 = charGroup[indexVar[2]];
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch3)) {
				imageVar3.setImageResource(charImgT3.getResourceId(i, 0));
			}
		}

		String ch4 = charGroup[indexVar[3]];
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch4)) {
				imageVar4.setImageResource(charImgT3.getResourceId(i, 0));
			}
		}

	}

	// ///////////////////////////////////////////////////
	// ACTION
	// ///////////////////////////////////////////////////

	@Override
	protected void OnBtCategory() {
		super.OnBtCategory();
		// The super call shows the category description; this call then reloads the letters and
		// redraws.
		loadCharGroup();
	}

	public void btLeft(View v) {
		// In random mode, both arrows jump to a random letter instead of stepping.
		if (!Setting.getRandom(context))
			left();
		else
			random();
	}

	public void btRight(View v) {
		if (!Setting.getRandom(context))
			right();
		else
			random();
	}

	public void btRandom(View v) {
		if (!Setting.getRandom(context)) {
			// Persisted in Setting, so the mode is shared with SchoolActivity, which reads the
			// same value.
			Setting.setRandom(context, true);
			randomLayout.setBackgroundResource(R.drawable.random);
		} else {
			Setting.setRandom(context, false);
			randomLayout.setBackgroundResource(R.drawable.norandom);
		}
	}

	public void left() {
		// Navigation is ignored while the result overlay is up.
		if (isShowRezult()) {
			return;
		}
		if (index != 0) {
			index--;
		} else {
			// Stepping left from the first letter wraps to the last; for 26 letters, index 0
			// becomes 25.
			index = charGroup.length - 1;
		}
		setImg();
	}

	public void right() {
		if (isShowRezult()) {
			return;
		}
		if (index != charGroup.length - 1) {
			index++;
		} else {
			index = 0;
		}
		setImg();
	}

	public void random() {
		if (isShowRezult()) {
			return;
		}
		int r = 0;

		do {
			// Draws until the result differs from the current letter.
			r = random.nextInt(charGroup.length);
		} while (r == index);

		index = r;
		setImg();
	}

	public void btV1(View v) {
		if (isShowRezult()) {
			return;
		}

		// Correct only when this slot holds index, the position of the question letter.
		if (index == indexVar[0]) {
			showFine();
		} else {
			showWrong();
		}

	}

	public void btV2(View v) {
		if (isShowRezult()) {
			return;
		}
		if (index == indexVar[1]) {
			showFine();
		} else {
			showWrong();
		}
	}

	public void btV3(View v) {
		if (isShowRezult()) {
			return;
		}
		if (index == indexVar[2]) {
			showFine();
		} else {
			showWrong();
		}
	}

	public void btV4(View v) {
		if (isShowRezult()) {
			return;
		}
		if (index == indexVar[3]) {
			showFine();
		} else {
			showWrong();
		}
	}

	@Override
	public void btRezult(View v) {
		super.btRezult(v);
		// Only a right answer advances; btRight follows the random setting.
		if (isFine) {
			btRight(null);
		}
	}

	// ////////////////////////////////////////////////
	// onDestroy
	// ///////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		// Stops ticks before cancelling the timer, drops a tick already queued, and frees the typed
		// arrays before the activity goes away.
		isRun = false;

		if (clockTimer != null) {
			clockTimer.cancel();
		}
		handler.removeMessages(MES_TIC);

		charImgT2.recycle();

		charImgT3.recycle();

		super.onDestroy();
	}

}
