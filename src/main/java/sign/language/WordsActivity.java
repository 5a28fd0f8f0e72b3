/*
 * Teaches a typed word letter by letter. In sign mode a run highlights one letter of the input at
 * a time and shows its image from charImgT1; in the other mode every letter is laid out at once
 * using images from charImgT3. A Timer thread fires AnimTimeTask, which posts MES_TIC to handler,
 * so stepping and view updates happen on the thread that created the activity. isStart marks an
 * active run, signMode picks the visible view, and charPos is the letter being shown. Every
 * started or displayed word is pushed into a six-slot history in Setting, which btSpin offers back
 * in a picker.
 */
package sign.language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import sign.language.etc.Setting;

public class WordsActivity extends BaseActivity {

    /**
     * Views are looked up before anything touches them. The seek bar and text field are seeded
     * from saved settings, so the field starts with the newest history word. The activity opens in
     * sign mode with the placeholder image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.words_activity);

        editText1 = findViewById(R.id.editText1);
        seekBar = findViewById(R.id.seekBar);
        imageView1 = findViewById(R.id.imageView1);
        hostLayout = findViewById(R.id.hostLayout);
        controlLayout = findViewById(R.id.linearLayout2);

        seekBar.setProgress(Setting.getSeek(context));
        seekBar.setChangeListener(new sign.language.widget.SeekBar.SeekBarChangeListener() {

            // Persists every change so the next launch restores the same speed; handler.getSpead
            // reads the bar's value live on each tick.
            public void SeekBarValueChanged(int CurrentValue) {

                Setting.setSeek(context, CurrentValue);
            }
        });

        editText1.setText(Setting.getWord1(context));
        editText1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                boolean handled = false;
                // Only the Done action is consumed; other actions return false so the default
                // handling still runs. Done hides the keyboard, then either restarts the letter
                // run or rebuilds the row, depending on the mode currently shown.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(editText1.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

                    if (signMode) {
                        btStart(null);
                    } else {
                        displayWord();
                    }

                    handled = true;
                }

                return handled;
            }
        });


        String[] suggestions = getResources().getStringArray(R.array.Words);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, suggestions);
        // Suggestions appear from the first typed character.
        editText1.setThreshold(1);
        editText1.setAdapter(adapter);

        editText1.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                if (signMode) {

                } else {

                }

            }
        });

        // charTable and the two typed arrays are parallel: index i of charTable names a character
        // whose images sit at index i of charImgT1 and charImgT3.
        charTable = getResources().getStringArray(R.array.charTable);
        charImgT1 = getResources().obtainTypedArray(R.array.charImgT1);
        charImgT3 = getResources().obtainTypedArray(R.array.charImgT3);

        clockTimer = new Timer();
        // Ticks every TIMER_PERIOD ms from one period after start, for the activity's lifetime; ticks
        // do nothing unless a run is active.
        clockTimer.schedule(new AnimTimeTask(), TIMER_PERIOD, TIMER_PERIOD);
        // Cleared in onDestroy so the timer thread stops posting to handler.
        isRun = true;

        signMode = true;
        reloadMode(true);
    }

    /**
     * Shows either the single-letter image (sign mode) or the row of letter images, and swaps the
     * control strip background to match. With clearReady it also resets the image to the unknown
     * placeholder and empties the row; callers about to draw fresh content pass false.
     */
    public void reloadMode(boolean clearReady) {

        if (clearReady) {
            imageView1.setImageResource(R.drawable.char_uknown);
            hostLayout.removeAllViews();
        }

        if (signMode) {
            imageView1.setVisibility(View.VISIBLE);
            hostLayout.setVisibility(View.GONE);
            controlLayout.setBackgroundResource(R.drawable.control);
        } else {
            imageView1.setVisibility(View.GONE);
            hostLayout.setVisibility(View.VISIBLE);
            controlLayout.setBackgroundResource(R.drawable.control2);
        }
    }

    /**
     * Tick interval in milliseconds; a letter stays shown for getSpead() ticks of this length.
     */
    private static final int TIMER_PERIOD = 500;
    public final int MES_TIC = 1;
    private Timer clockTimer;
    /**
     * True while a letter run is in progress; handler only advances when it is set.
     */
    boolean isStart = false;
    AutoCompleteTextView editText1;
    ImageView imageView1;
    sign.language.widget.SeekBar seekBar;
    /**
     * Recent words offered by the btSpin picker, rebuilt by initWords each time the picker opens.
     */
    CharSequence[] words;
    String[] charTable;
    TypedArray charImgT1;
    TypedArray charImgT3;
    /**
     * Index of the letter currently highlighted in editText1 during a run.
     */
    int charPos = 0;
    LinearLayout hostLayout;
    /**
     * True when the single-letter view is shown, false when the full row of letters is shown.
     */
    boolean signMode;
    LinearLayout controlLayout;

    /**
     * Copies history slots from 1 up to the highest non-empty slot, so an empty slot below a
     * filled one is still included; with every slot empty the array stays empty. For example,
     * slots a, b, c filled and 4 to 6 empty give {a, b, c}.
     */
    public void initWords() {

        words = new CharSequence[0];

        String wor1 = Setting.getWord1(context);
        String wor2 = Setting.getWord2(context);
        String wor3 = Setting.getWord3(context);
        String wor4 = Setting.getWord4(context);
        String wor5 = Setting.getWord5(context);
        String wor6 = Setting.getWord6(context);

        if (wor6.length() > 0) {
            words = new CharSequence[]{wor1, wor2, wor3, wor4, wor5, wor6};
        } else if (wor5.length() > 0) {
            words = new CharSequence[]{wor1, wor2, wor3, wor4, wor5};
        } else if (wor4.length() > 0) {
            words = new CharSequence[]{wor1, wor2, wor3, wor4};
        } else if (wor3.length() > 0) {
            words = new CharSequence[]{wor1, wor2, wor3};
        } else if (wor2.length() > 0) {
            words = new CharSequence[]{wor1, wor2};
        } else if (wor1.length() > 0) {
            words = new CharSequence[]{wor1};
        }
    }

    /**
     * Does nothing while a run is active. With no history it shows a message instead of an empty
     * picker; otherwise picking a word puts it in the field and resets the view without starting a
     * run.
     */
    public void btSpin(View v) {

        if (!isStart && Setting.getWord1(context).length() == 0) {

            showMessage(R.string.sLogEmpty);
        } else if (!isStart) {

            initWords();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.sLog));
            builder.setSingleChoiceItems(words, 0, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int item) {

                    editText1.setText(words[item]);
                    dialog.dismiss();
                    reloadMode(true);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Ignored when the field is empty or a run is already going. Records the word in history,
     * switches to sign mode and shows the first letter at once; handler moves through the
     * remaining letters on later ticks.
     */
    public void btStart(View v) {

        if (editText1.length() == 0 || isStart) {
            return;
        }

        isStart = true;
        Setting.saveWord(context, editText1.getText().toString());
        signMode = true;
        reloadMode(false);

        charPos = 0;
        selectChar();
    }

    /**
     * Only clears the run flag; charPos and the highlighted letter stay, and handler resets its
     * tick count on the next tick.
     */
    public void btStop(View v) {

        if (isStart) {
            isStart = false;
        }
    }

    /**
     * Stops any run, then flips the mode: from sign mode it lays out the whole word, and from the
     * row view it starts a new run at the first letter.
     */
    public void btSwitch(View v) {

        btStop(null);
        if (signMode) {
            displayWord();
        } else {
            btStart(null);
        }
    }

    /**
     * Saves the text to history and rebuilds the row from scratch, one image view per character.
     * Each view uses the charImgT3 image for that character, or the unknown placeholder when the
     * character is not in charTable.
     */
    void displayWord() {

        String word = editText1.getText().toString();
        Setting.saveWord(context, word);
        hostLayout.removeAllViews();
        signMode = false;
        reloadMode(false);

        for (int i = 0; i < word.length(); i++) {

            String s = word.substring(i, i + 1);
            int resImg = findImg3(s);

            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(resImg);
            imageView.setBackgroundResource(R.drawable.char_bg);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            hostLayout.addView(imageView);
        }
    }

    /**
     * Linear, case-insensitive search of charTable where the first match wins; with a table of a,
     * b, c the input "B" returns entry 1 of charImgT3.
     */
    int findImg3(String ch) {

        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i].equalsIgnoreCase(ch)) {
                return charImgT3.getResourceId(i, 0);
            }
        }

        return R.drawable.char_uknown;
    }

    /**
     * Requires charPos to lie within the current text, since the substring fails otherwise. Hides
     * the keyboard, highlights the character at charPos in the field and shows its charImgT1
     * image, then redraws the seek bar.
     */
    void selectChar() {

        android.util.Log.d("TAG", "charPos:" + charPos);

        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editText1.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

        editText1.requestFocus();
        editText1.setSelection(charPos, charPos + 1);
        String s = editText1.getText().toString().substring(charPos, charPos + 1);

        int resImg = findImg1(s);
        imageView1.setImageResource(resImg);

        seekBar.invalidate();
    }

    /**
     * Same lookup as findImg3 but against the charImgT1 images, used for the single-letter view.
     */
    int findImg1(String ch) {

        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i].equalsIgnoreCase(ch)) {
                return charImgT1.getResourceId(i, 0);
            }
        }

        return R.drawable.char_uknown;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Ends any run, so a tick already queued on the handler does nothing.
        btStop(null);
        // Stops AnimTimeTask from posting further ticks; the cancel below ends the timer thread
        // itself.
        isRun = false;

        if (clockTimer != null) {
            clockTimer.cancel();
        }

        // The typed arrays are recycled last, after which findImg1 and findImg3 must not run.
        charImgT1.recycle();
        charImgT3.recycle();
    }

    private boolean isRun = false;

    /**
     * Runs on the Timer's background thread, so it only posts a message and leaves all view work
     * to handler.
     */
    class AnimTimeTask extends TimerTask {

        public void run() {

            if (isRun) {
                handler.sendEmptyMessage(MES_TIC);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. Each tick during a run adds one to speed; when speed reaches
     * getSpead() the run moves to the next letter, or ends if the last letter is already shown.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (isStart) {

                speed++;
                // With a seek bar maximum of 100 and progress 30, getSpead() is 7, so each letter
                // stays for 7 ticks, or 3.5 seconds. If getSpead() is 0 or less, the letter
                // changes on every tick.
                if (speed >= getSpead()) {
                    speed = 0;

                    if (charPos < editText1.length() - 1) {
                        charPos++;
                        selectChar();
                    } else {
                        speed = 0;
                        btStop(null);
                    }
                }

            } else {
                // Keeps the count at zero between runs, so a new run waits a full interval before
                // its second letter.
                speed = 0;
            }
        }

        int speed = 0;

        // Higher progress means fewer ticks per letter. Integer division truncates, so a gap of 29
        // between maximum and progress gives 2.
        int getSpead() {

            return (seekBar.getMax() - seekBar.getProgress()) / 10;
        }
    };
}
