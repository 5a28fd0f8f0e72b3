/*
 * Shows a non-cancelable rating prompt with three buttons and reports the choice to the owner's
 * Handler as MES_YES, MES_NO or MES_LATER. Each button hides the dialog before sending, and no
 * message is sent once release has cleared the handler. Callers construct it, call showDialog as
 * often as needed, and call release when done; finalize logs an error if the references were never
 * cleared.
 */
package sign.language.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import sign.language.R;

public class RateDialog {

    private static String TAG = RateDialog.class.getSimpleName();
    /**
     * Message codes placed in Message.what for the owner's handler.
     */
    public static int MES_YES = 1;
    public static int MES_NO = 2;
    public static int MES_LATER = 3;
    private Dialog dialog;
    private Activity activity;
    private Handler handler;


    public RateDialog(Activity ac, Handler h) {

        activity = ac;
        handler = h;
        dialog = new Dialog(activity);

        dialog.setContentView(R.layout.rate_dialog);
        // Back presses cannot close it, so the dialog goes away only through one of the three
        // buttons or release.
        dialog.setCancelable(false);
        dialog.setTitle(activity.getApplication().getString(R.string.app_name));

        Button button = dialog.findViewById(R.id.btYes);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                hideDialog();

                if (handler != null) {
                    // obtain(handler) takes a pooled message already targeted at this handler.
                    Message message = Message.obtain(handler);
                    message.what = MES_YES;
                    handler.sendMessage(message);
                }
            }
        });

        button = dialog.findViewById(R.id.btNo);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                hideDialog();

                if (handler != null) {
                    Message message = Message.obtain(handler);
                    message.what = MES_NO;
                    handler.sendMessage(message);
                }
            }
        });

        button = dialog.findViewById(R.id.btLater);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                hideDialog();

                if (handler != null) {
                    Message message = Message.obtain(handler);
                    message.what = MES_LATER;
                    handler.sendMessage(message);
                }
            }
        });
    }

    public void showDialog() {

        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Hides without dismissing, so showDialog can show the same window again.
     */
    public void hideDialog() {

        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Drops the activity and handler references and dismisses the window for good.
     */
    public void release() {

        activity = null;
        handler = null;

        if (dialog != null) {
            dialog.dismiss(); // dismiss this window
        }
    }

    /**
     * Only logs; it reports an instance collected while still holding its activity or handler.
     */
    @Override
    protected void finalize() throws Throwable {

        super.finalize();

        if (activity != null || handler != null) {
            Log.e(TAG, "finalize: bad release() or not call release()");
        }
    }
}
