package com.album;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

/**
 * One file row of an album list. The adapter shows the check box with checkVisibility and keeps
 * checked in step with it.
 */
public class ListItem {
    public File     file;
    public boolean  checked         = false;
    public int      checkVisibility = View.GONE;
    /**
     * The box of the row last bound to this item; rows are reused, so it may since show another
     * item.
     */
    public CheckBox checkBox;
}
