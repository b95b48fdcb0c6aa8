package com.milerix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Trims are stored in loadTrims order:
 * [0] increaseFlag (trims are kept only when it is odd), [1] bitmapIndex, [2] pitch, [3] roll,
 * [4] yaw; 48 is the centre.
 */
public class MySharedPreferences
{
    private final SharedPreferences preferences;

    public MySharedPreferences(Context context)
    {
        // One private file for every screen; all the keys below share it.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * 0 chinese, 1 english (default), 2 french, 3 spanish, 4 polski.
     */
    public int getLanguageIndex()
    {
        // 1 when nothing is stored yet.
        return preferences.getInt("languageIndex", 1);
    }

    public void setLanguageIndex(int index)
    {
        // commit writes to disk before returning, unlike apply.
        preferences.edit().putInt("languageIndex", index).commit();
    }

    public boolean hasReversedVideo()
    {
        return preferences.getBoolean("reversedVideo", false);
    }

    public void markReversedVideo()
    {
        // Only ever set to true; no method clears it.
        preferences.edit().putBoolean("reversedVideo", true).commit();
    }

    /**
     * 1 means 720P.
     */
    public int getVideoQuality()
    {
        // 0 when nothing is stored; only 1 stands for 720P.
        return preferences.getInt("videoQuality", 0);
    }

    public int[] loadTrims()
    {
        // A fresh install gets flag 0, which is even, so trims are not kept, and all three trims
        // at the centre 48.
        int[] trims = new int[5];
        trims[0] = preferences.getInt("increaseFlag", 0);
        trims[1] = preferences.getInt("bitmapIndex", 0);
        trims[2] = preferences.getInt("pitchTrim", 48);
        trims[3] = preferences.getInt("rollTrim", 48);
        trims[4] = preferences.getInt("yawTrim", 48);
        return trims;
    }

    public void saveTrims(int increaseFlag, int bitmapIndex, int pitchTrim, int rollTrim, int yawTrim)
    {
        // One edit, so all five values are written together or not at all.
        preferences.edit()
                .putInt("increaseFlag", increaseFlag)
                .putInt("bitmapIndex", bitmapIndex)
                .putInt("pitchTrim", pitchTrim)
                .putInt("rollTrim", rollTrim)
                .putInt("yawTrim", yawTrim)
                .commit();
    }

    /**
     * 0 puts the throttle stick on the left.
     */
    public int getHandMode()
    {
        return preferences.getInt("handMode", 0);
    }

    public int getDisplayMode()
    {
        return preferences.getInt("displayMode", 0);
    }

    /**
     * Whether the control screen shows the sticks; true until the home screen stores a choice.
     */
    public boolean getSelectUfo()
    {
        return preferences.getBoolean("selectUfo", true);
    }

    public void setSelectUfo(boolean selectUfo)
    {
        // Read by getSelectUfo; until the first call the default true applies.
        preferences.edit().putBoolean("selectUfo", selectUfo).commit();
    }
}
