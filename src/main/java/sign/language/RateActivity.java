/*
 * Schedules the rate-the-app prompt. Setting stores a due time in milliseconds, where -1 means
 * never ask again. rateAppFirstStart sets it three days ahead, and isRateApp reports when it has
 * passed. The activity shows RateDialog; on a yes, no or later message it opens the store page or
 * pushes the due time 14 or 2 days ahead, then finishes.
 */
package sign.language;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import sign.language.dialog.RateDialog;
import sign.language.etc.Setting;

public class RateActivity extends BaseActivity {

	String TAG = RateActivity.class.getSimpleName();
	
	RateDialog rateDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		rateDialog = new RateDialog(activity, rateHandler);
		rateDialog.showDialog();
	}

	
	
	/**
	 * Values are in milliseconds; 14 days is 1,209,600,000, which still fits in an int.
	 */
	static final int DAY = 24 * 60 * 60 * 1000;
    static final int FIRST_SHOW = DAY * 3;
    static final int LATER_REPEAT = DAY * 2;
    static final int NO_REPEAT = DAY * 14;
    
    public static void rateAppFirstStart(Context context) {
        long res = System.currentTimeMillis() + FIRST_SHOW;
        Setting.setRateAppTime(context, res);
	}
    
    
    public static boolean isRateApp(Context context) {
		long res = Setting.getRateAppTime(context);
		// -1 is stored once the user chose to rate.
		if (res == -1) return false;
		if (res < System.currentTimeMillis()) {
			return true;
		} else {
			return false;
		}
	}
	
	Handler rateHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == RateDialog.MES_YES) {
				try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
				startActivity(intent);
				} catch (Exception ex) {
					showMessage("No market found!");
				}
				// Stored even when no store app could open, so the prompt does not return.
				Setting.setRateAppTime(context, -1);
				finish();
			}
			if (msg.what == RateDialog.MES_NO) {
				long res = System.currentTimeMillis() + NO_REPEAT;
				Setting.setRateAppTime(context, res);
				finish();
			}
			if (msg.what == RateDialog.MES_LATER) {
				long res = System.currentTimeMillis() + LATER_REPEAT;
				Setting.setRateAppTime(context, res);
				finish();
			}
			return true;
		}
	});
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		if (rateDialog != null) {
			// Releases the dialog, if one was created, when the activity is destroyed.
			rateDialog.release();
		}
	}

}
