/*
 * Browsing screen that shows the letter at index in charGroup as two pictures, from charImgT1 and
 * charImgT2, taken at that letter's position in charTable. The arrow buttons step through the
 * group with wrap-around or, when the random setting is on, jump to a different random letter. The
 * random button flips and persists that setting. The category picker reloads the group and
 * redraws.
 */
package sign.language;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

import sign.language.etc.Setting;

public class SchoolActivity extends BaseActivity {

	ImageView imageView1; // main image;
	ImageView imageView2; // second image;

	String[] charTable;

	TypedArray charImgT1;
	TypedArray charImgT2;

	LinearLayout randomLayout;

	Random random;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_activity);
		imageView1 = this.findViewById(R.id.imageView1);
		imageView2 = this.findViewById(R.id.imageView2);
		randomLayout = this.findViewById(R.id.linearLayout2);

		random = new Random(System.currentTimeMillis());

		charImgT1 = getResources().obtainTypedArray(R.array.charImgT1);

		charImgT2 = getResources().obtainTypedArray(R.array.charImgT2);

		charTable = getResources().getStringArray(R.array.charTable);

		// Ends in setImg, so the views and typed arrays must be loaded first.
		loadCharGroup();

		loadRandomLayout();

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
	
	// ///////////////////////////////////////////////////
	// Image
	// ///////////////////////////////////////////////////

	public void setImg() {
		String ch1 = charGroup[index];
		// Case-insensitive match; a letter missing from charTable leaves both images unchanged.
		for (int i = 0; i < charTable.length; i++) {
			if (charTable[i].equalsIgnoreCase(ch1)) {
				imageView1.setImageResource(charImgT1.getResourceId(i, 0));
				imageView2.setImageResource(charImgT2.getResourceId(i, 0));
			}
		}

	}

	// ///////////////////////////////////////////////////
	// ACTION
	// ///////////////////////////////////////////////////

	@Override
	protected void OnBtCategory() {
		super.OnBtCategory();
		// Reloads after the super call shows the description, resetting index to 0.
		loadCharGroup();
	}

	public void btLeft(View v) {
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
			// Persisted, so the mode carries over to the quiz screen and later sessions.
			Setting.setRandom(context, true);
			randomLayout.setBackgroundResource(R.drawable.random);
		} else {
			Setting.setRandom(context, false);
			randomLayout.setBackgroundResource(R.drawable.norandom);
		}
	}

	public void left() {
		if (index != 0) {
			index--;
		} else {
			// Wraps from the first letter to the last.
			index = charGroup.length - 1;
		}

		setImg();
	}

	public void right() {
		if (index != charGroup.length - 1) {
			index++;
		} else {
			// Wraps from the last letter back to the first.
			index = 0;
		}
		setImg();
	}

	public void random() {
		int r = 0;
		// Repeats the draw until it differs from the current letter.
		do {
			r = random.nextInt(charGroup.length);
		} while (r == index);
		index = r;
		setImg();
	}

	// ////////////////////////////////////////////////
	// onDestroy
	// ///////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		// Both typed arrays are recycled before the activity is destroyed.
		charImgT1.recycle();
		charImgT2.recycle();
		super.onDestroy();
	}

}
