/*
 * Static accessors for persisted settings: language, random flag, group, letter-run speed,
 * first-start flag, rating-prompt time and a six-slot history of recent words. The language lives
 * in the default shared preferences, while every other value lives in a private file named by TAG.
 * Each setter commits synchronously, so a following getter in the same process sees the new value.
 * saveWord is the one method that combines calls, pushing a new word onto the history by shifting
 * older slots down.
 */
package sign.language.etc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Setting {


    /**
     * Also the preferences file name, so renaming the class would point every getter except
     * getLang at a different, empty file.
     */
    private static String TAG = Setting.class.getSimpleName();

    /**
     * Unlike the rest, stored in the default shared preferences, so it is separate from the values
     * in the TAG file.
     */
    public static void setLang(Context context, String l) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Lang", l);
        editor.commit();
    }

    public static String getLang(Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Empty string when no language has been saved.
        return settings.getString("Lang", "");
    }


    public static void setRandom(Context context, boolean b) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("Random", b);
        editor.commit();
    }

    public static boolean getRandom(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // False until a value is saved.
        return settings.getBoolean("Random", false);
    }

    public static void setGroup(Context context, int g) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Group", g);
        editor.commit();
    }

    public static int getGroup(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Group 0 is returned until one is saved.
        return settings.getInt("Group", 0);
    }

    // word
    public static void saveWord(Context context, String word1) {

        // Slots hold the history newest first. A word equal to slot 1 changes nothing; any other
        // word goes into slot 1 after each older slot moves down one and slot 6 is dropped, so a,
        // b, c, d, e, f plus x gives x, a, b, c, d, e. Only slot 1 is compared, so saving c there
        // gives c, a, b, c, d, e.
        if (!getWord1(context).equals(word1)) {
            // Shifting from slot 6 upward reads each value before it is overwritten; the opposite
            // order would copy word1 into every slot. Each set is a separate commit, six writes in
            // all.
            setWord6(context, getWord5(context));
            setWord5(context, getWord4(context));
            setWord4(context, getWord3(context));
            setWord3(context, getWord2(context));
            setWord2(context, getWord1(context));
            setWord1(context, word1);
        }
    }

    public static void setWord1(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word1", w);
        editor.commit();
    }

    public static String getWord1(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Empty string when the slot has never been filled, which initWords and btSpin treat as no
        // entry.
        return settings.getString("Word1", "");
    }

    public static void setWord2(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word2", w);
        editor.commit();
    }

    public static String getWord2(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString("Word2", "");
    }

    public static void setWord3(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word3", w);
        editor.commit();
    }

    public static String getWord3(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString("Word3", "");
    }

    public static void setWord4(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word4", w);
        editor.commit();
    }

    public static String getWord4(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString("Word4", "");
    }

    public static void setWord5(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word5", w);
        editor.commit();
    }

    public static String getWord5(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString("Word5", "");
    }

    public static void setWord6(Context context, String w) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Word6", w);
        editor.commit();
    }

    public static String getWord6(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return settings.getString("Word6", "");
    }

    public static void setSeek(Context context, int s) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Seek", s);
        editor.commit();
    }

    public static int getSeek(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Defaults to 30 before the speed bar is first moved.
        return settings.getInt("Seek", 30);
    }

    public static void setFirstStart(Context context, boolean isFirst) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("FirstStart", isFirst);
        editor.commit();
    }

    public static boolean getFirstStart(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // True until setFirstStart(false) is called.
        return settings.getBoolean("FirstStart", true);
    }

    public static void setRateAppTime(Context context, long t) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("RateAppTime", t);
        editor.commit();
    }

    public static long getRateAppTime(Context context) {

        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Returns -1 when nothing has been saved.
        return settings.getLong("RateAppTime", -1);
    }

}
