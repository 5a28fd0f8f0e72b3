/*
 * Launcher menu: the three buttons start the school, practice and words screens, and the language
 * button stores "en" or "ru" and rebuilds the activity. onCreate reads a stored first-start flag:
 * the first launch clears it and schedules the rate prompt, so nothing opens then. Later launches
 * open RateActivity once RateActivity.isRateApp reports it due.
 */
package sign.language;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import sign.language.etc.Setting;

/**
 * Launcher menu. Opens the screens, sets the language and shows the rate prompt when it is due.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// The flag is cleared before scheduling, so a recreate() after a language change takes the
		// else branch.
		if (Setting.getFirstStart(context)) {
			Setting.setFirstStart(context, false);
			RateActivity.rateAppFirstStart(context);
		} else if (RateActivity.isRateApp(context)) {
			runActivity(RateActivity.class);
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// ACTION
	// /////////////////////////////////////////////////////////////////////////////

	public void btSchool(View v) {
		runActivity(SchoolActivity.class);
	}

	public void btPractice(View v) {
		runActivity(PracticeActivity.class);
	}

	public void btWords(View v) {
		runActivity(WordsActivity.class);
	}

	public void btLang(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new CharSequence[] { "English", "Русский" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped item's index: 0 gives "en", any other index gives "ru".
				Setting.setLang(context, which == 0 ? "en" : "ru");
				// recreate() runs onCreate again, so the layout is inflated under the newly stored
				// language.
				recreate();
			}
		});
		builder.show();
	}

}
