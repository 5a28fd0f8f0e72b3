/*
 * Shared base for the app's screens. On creation it stores itself as context and activity, applies
 * the saved language to the base context's resources, and requests an orientation based on the
 * screen size class. It loads the letter set for the saved category into charGroup, resets index
 * to 0 and then calls the setImg hook that subclasses override. A category picker saves the user's
 * choice through Setting before OnBtCategory runs. It also drives the result image overlay
 * (imageRezult) and the isFine flag that subclasses read, plus toast, dialog, delay and
 * activity-launch helpers.
 */
package sign.language;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Locale;

import sign.language.etc.Helper;
import sign.language.etc.Setting;

public class BaseActivity extends Activity {

	public static final String TAG = BaseActivity.class.getSimpleName();

	protected Context context;
	/**
	 * Both fields are set to this in onCreate and are null before that runs.
	 */
	protected BaseActivity activity;
	// /////////////////////////////////////////////////////////////////////////////
	// Activity
	// /////////////////////////////////////////////////////////////////////////////

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initLang, which reads the stored language through context.
		context = this;
		activity = this;
		initLang();
		setOrientation();

	}

	public void setOrientation() {
		// Masking screenLayout isolates the size class. Xlarge and large get landscape, normal and
		// small get portrait, and any other value, such as undefined, leaves the requested
		// orientation unchanged.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	public void initLang() {

		// An empty stored language skips the override and leaves the system locale in effect.
		if (!Setting.getLang(context).isEmpty()) {
			try {
				String tLang = Setting.getLang(context);
				Locale locale = new Locale(tLang);
				// Sets both the JVM default locale, which loadCharGroup checks, and the resource
				// configuration, so later getString and string-array lookups resolve in that
				// language.
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			} catch (Exception e) {
				// On failure the exception is only logged, and the screen keeps whatever locale
				// was already active.
				Log.d(TAG, "initLang ex:" + e);
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ACTION
	// /////////////////////////////////////////////////////////////////////////////

	public void btBack(View v) {
		finish();
	}

	public void btCategory(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.sCategory));
		// The saved group is pre-checked in the list, and which is the tapped position in
		// R.array.GroupType, stored as the new group.
		builder.setSingleChoiceItems(R.array.GroupType, Setting.getGroup(context), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Setting.setGroup(context, which);
				dialog.dismiss();
				// Runs after the new group is saved, so subclass overrides that reload the letters
				// pick up the new choice.
				OnBtCategory();
			}
		});

		builder.create();
		builder.show();

	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Groups
	// ///////////////////////////////////////////////////////////////////////////////////////

	public String[] charGroup;

	/**
	 * Position in charGroup of the letter currently shown; the load methods reset it to 0.
	 */
	public int index = 0;

	void loadCharGroup() {
		// A stored language of "ru" decides first; otherwise the default locale, which initLang
		// may have replaced, decides.
		if (Setting.getLang(context).equals("ru")) {
			loadRuCharGroup();
		} else {
			if (Locale.getDefault().getLanguage().equals("ru")) {
				loadRuCharGroup();
			} else {
				loadEnCharGroup();
			}
		}
	}

	void loadEnCharGroup() {
		// Only indexes 1 and 2 map to their own arrays here. Any other saved group, including 3 to
		// 11 chosen from the longer Russian list, loads the full charTable.
		switch (Setting.getGroup(context)) {
		case 0:
			charGroup = getResources().getStringArray(R.array.charTable);
			break;
		case 1:
			charGroup = getResources().getStringArray(R.array.Group1);
			break;
		case 2:
			charGroup = getResources().getStringArray(R.array.Group2);
			break;
		default:
			charGroup = getResources().getStringArray(R.array.charTable);
			break;
		}
		// Reset before setImg so that index stays within the bounds of the newly loaded array.
		index = 0;
		setImg();
	}

	void loadRuCharGroup() {
		// Indexes 0 to 11 are mapped; 0 and any value outside that range load the full charTable.
		switch (Setting.getGroup(context)) {
		case 0:
			charGroup = getResources().getStringArray(R.array.charTable);
			break;
		case 1:
			charGroup = getResources().getStringArray(R.array.GroupUkr);
			break;
		case 2:
			charGroup = getResources().getStringArray(R.array.GroupRus);
			break;
		case 3:
			charGroup = getResources().getStringArray(R.array.Group1);
			break;
		case 4:
			charGroup = getResources().getStringArray(R.array.Group2);
			break;
		case 5:
			charGroup = getResources().getStringArray(R.array.Group3);
			break;
		case 6:
			charGroup = getResources().getStringArray(R.array.Group4);
			break;
		case 7:
			charGroup = getResources().getStringArray(R.array.Group5);
			break;
		case 8:
			charGroup = getResources().getStringArray(R.array.Group6);
			break;
		case 9:
			charGroup = getResources().getStringArray(R.array.Group7);
			break;
		case 10:
			charGroup = getResources().getStringArray(R.array.Group8);
			break;
		case 11:
			charGroup = getResources().getStringArray(R.array.Group9);
			break;
		default:
			charGroup = getResources().getStringArray(R.array.charTable);
			break;
		}
		index = 0;
		setImg();
	}

	public void showCategoryDesciption() {
		// Indexes GroupTypeDescription by the saved group, so that array needs an entry for every
		// group index the picker can save.
		showMessage(getResources().getStringArray(R.array.GroupTypeDescription)[Setting.getGroup(context)]);
	}

	protected void OnBtCategory() {
		showCategoryDesciption();
	}

	/**
	 * Empty hook that subclasses override to draw the current letter; both load methods call it
	 * after every group change.
	 */
	public void setImg() {

	}

	/**
	 * Assigned by isShowRezult, showWrong and showFine; btRezult relies on one of them having run
	 * first.
	 */
	ImageView imageRezult;

	public void btRezult(View v) {
		imageRezult.setVisibility(View.GONE);
	}

	/**
	 * True after showFine and false after showWrong; subclasses read it when the overlay is
	 * dismissed.
	 */
	public boolean isFine;

	public boolean isShowRezult() {
		imageRezult = findViewById(R.id.imageRezult);
		if (imageRezult.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	public void showWrong() {
		isFine = false;
		imageRezult = findViewById(R.id.imageRezult);
		imageRezult.setImageResource(R.drawable.wrong);
		imageRezult.setVisibility(View.VISIBLE);
	}

	public void showFine() {
		isFine = true;
		imageRezult = findViewById(R.id.imageRezult);
		imageRezult.setImageResource(R.drawable.fine);
		imageRezult.setVisibility(View.VISIBLE);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ACTION
	// /////////////////////////////////////////////////////////////////////////////

	public void runActivity(Class<?> c) {

		Intent intent = new Intent(this, c);
		// Starts the target screen without a transition animation.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// UTILS
	// ////////////////////////////////////////////////////////////////////////////

	public static final int TOAST_MARGIN = 70;
	
	public void showMessage(String message) {
		Log.d("showMessage", message);
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		// Shown near the top, offset by TOAST_MARGIN after conversion by Helper.dpToPx.
		toast.setGravity(Gravity.TOP, 0, Helper.dpToPx(context, TOAST_MARGIN));
		toast.show();

	}

	public void showMessage(int id) {

		showMessage(getString(id));

	}

	/**
	 * Blocks the calling thread for the given milliseconds, so on the UI thread the screen stops
	 * responding meanwhile. An interrupt ends the sleep early without notice.
	 */
	public void delay(long time) {
		Log.d("delay", time + " ms");
		try {
			Thread.sleep(time);
		}

		catch (Exception e) {
		}
	}

	public void showMessageEx(int id) {
		showMessageEx(getString(id));
	}

	public void showMessageEx(String message) {

		// The OK button has no listener and only closes the dialog.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();

	}

	// ////////////////////////////////////////////////////////////////////////////
	// onDestroy
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
