/*
 * Lists recordings from a folder given by an environment variable, grouped by day of last
 * modification, and reads them off the main thread. refreshFileList builds fresh lists and swaps
 * them into groupTitles and groupItems. refreshHandler, created on the main thread, then wraps
 * them in a new MediaAdapter, expands every group, shows or hides the notice and resets
 * checkedCount. The activity is its own click listener for the back and select buttons, which step
 * through a select-then-delete flow. A tap plays a recording in gxSelectUFOActivity or flips its
 * check in select mode.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.album.ListItem;
import com.album.MediaAdapter;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * The recordings on the drone's SD card, grouped by day, with a select mode for deleting several
 * at once. The list is read on a worker thread (RemoteRefreshThread at start, RemoteRefreshTrigger
 * on the refresh button), which then signals refreshHandler to redraw.
 */
public class RemoteVideoListActivity extends Activity implements View.OnClickListener {
    ExpandableListView   listView;
    /**
     * refreshFileList replaces both lists with new objects rather than editing them, so a
     * reference taken before a refresh keeps the old contents.
     */
    List<String>         groupTitles = new ArrayList<String>();
    List<List<ListItem>> groupItems  = new ArrayList<List<ListItem>>();

    /**
     * Set first in onCreate with empty lists, then replaced on every refresh.
     */
    MediaAdapter adapter = null;

    TextView backButton   = null;
    TextView selectButton = null;
    TextView noticeView   = null;

    boolean inSelectMode = false;
    int     checkedCount = 0;

    /**
     * Receives messages with what 0 and the text as obj, which lets the worker thread ask for a
     * toast.
     */
    Handler             toastHandler = new RemoteToastHandler(this);
    RemoteCheckReceiver checkReceiver;

    /**
     * Shows the lists refreshFileList has built.
     */
    Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A new adapter is built on each refresh, with the lists refreshFileList last
            // assigned.
            adapter = new MediaAdapter(RemoteVideoListActivity.this, groupTitles, groupItems, 2);
            listView.setAdapter(adapter);

            for (int i = 0; i < groupTitles.size(); i++) {
                listView.expandGroup(i);
            }
            // Unlike the photo album, the notice is hidden again once recordings appear.
            noticeView.setVisibility(groupTitles.size() == 0 ? View.VISIBLE : View.GONE);
            // The count restarts at zero with each new list; in select mode the delete label shows
            // the zero at once.
            checkedCount = 0;
            if (inSelectMode) refreshCount();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gx_list_remote);

        noticeView = (TextView) findViewById(R.id.mnotice);
        listView = (ExpandableListView) findViewById(R.id.LMedia);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ListItem item = groupItems.get(groupPosition).get(childPosition);

                if (inSelectMode) {
                    item.checked = !item.checked;
                    item.checkBox.setChecked(item.checked);
                } else if (!item.file.canRead()) {
                    new AlertDialog.Builder(RemoteVideoListActivity.this).setTitle("Prompt").setMessage("No right")
                            .setPositiveButton(android.R.string.ok, new RemoteRefreshListener(RemoteVideoListActivity.this))
                            .show();
                } else {
                    // These are static fields of gxSelectUFOActivity and must be set before
                    // startActivity, because the intent carries no extras.
                    gxSelectUFOActivity.playRecFile = item.file.getPath();
                    gxSelectUFOActivity.isPlayBack = 1;
                    gxSelectUFOActivity.isRemotePlayBack = 1;
                    startActivity(new Intent(RemoteVideoListActivity.this, gxSelectUFOActivity.class));
                }
                return false;
            }
        });
        // An adapter exists before the worker finishes, so setCheckVisibility always has one to
        // notify.
        adapter = new MediaAdapter(this, groupTitles, groupItems, 2);
        listView.setAdapter(adapter);

        backButton = (TextView) findViewById(R.id.cancle_button);
        selectButton = (TextView) findViewById(R.id.delete_button);
        TextView refreshButton = (TextView) findViewById(R.id.refresh_button);

        backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
        selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
        refreshButton.setText(StringsFollowLanguage.getString(R.string.refresh_string));

        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        refreshButton.setOnClickListener(new RemoteRefreshTrigger(this));

        checkReceiver = new RemoteCheckReceiver(this);
        registerReceiver(checkReceiver, new IntentFilter("CHECKED_AMOUNT_CHANGED_ACTION"));

        // Started last, after the views, adapter and receiver are in place.
        new RemoteRefreshThread(this).start();
    }

    /**
     * The folder where the device SDK stand-in (stubs/gx_video) keeps the drone's recordings:
     * $GX_VIDEO_STATE_DIR/remote, by default target/gx_video/remote.
     */
    private File getRemoteDir() {
        String stateDir = System.getenv("GX_VIDEO_STATE_DIR");

        // With GX_VIDEO_STATE_DIR set to /tmp/s, this gives /tmp/s/remote. Unset, the relative
        // default is resolved against the process's working directory.
        return new File(stateDir != null ? stateDir : "target/gx_video", "remote");
    }

    /**
     * Runs on a worker thread: reads the drone's recordings into new day groups, which
     * refreshHandler then shows.
     */
    void refreshFileList() {
        // New local lists keep the shown ones unchanged while the folder is read; they are swapped
        // in only at the end.
        List<String> titles = new ArrayList<String>();
        List<List<ListItem>> items = new ArrayList<List<ListItem>>();
        File[] files = getRemoteDir().listFiles(new FileFilterByDate(this));

        if (files != null) {
            for (File currentFile : files) {
                String dataStr = new Date(currentFile.lastModified()).toString();
                int index = titles.indexOf(dataStr);

                if (index == -1) {
                    titles.add(dataStr);
                    items.add(new ArrayList<ListItem>());
                    index = titles.size() - 1;
                }
                ListItem item = new ListItem();

                item.file = currentFile;
                // Follows the current mode, so a refresh during select mode keeps the check boxes
                // showing.
                item.checkVisibility = inSelectMode ? View.VISIBLE : View.GONE;
                items.get(index).add(item);
            }
        }
        // A toast needs a thread with a looper, so the worker hands the text to toastHandler.
        if (titles.size() == 0) toastHandler.obtainMessage(0, "No File!").sendToTarget();

        groupTitles = titles;
        groupItems = items;
    }

    /**
     * Reads the drone's list again after a delete, so it shows what is left on the card.
     */
    final void scanMediaFile() {
        new RemoteRefreshThread(this).start();
    }

    final void refreshCount() {
        selectButton.setText(StringsFollowLanguage.getString(R.string.delete_string) + "(" + checkedCount + ")");
    }

    /**
     * Back button: leaves select mode and clears the checks, or else returns to the album chooser.
     * Select button: enters select mode, or asks to delete the checked recordings.
     */
    public void onClick(View v) {
        // Branch order matters. A select tap first enters select mode; once in it, a tap with no
        // checks only toasts, and one with checks asks to confirm. Any other view, including
        // onKeyDown's backButton, leaves select mode, or outside it opens AlbumSelectActivity and
        // closes.
        if (v == selectButton && !inSelectMode) {
            inSelectMode = true;
            selectButton.setTextColor(Color.RED);
            refreshCount();
            backButton.setText(StringsFollowLanguage.getString(R.string.cancel_string));
            setCheckVisibility(View.VISIBLE);
        } else if (v == selectButton && checkedCount == 0) {
            toastHandler.obtainMessage(0, "Please select video!").sendToTarget();
        } else if (v == selectButton) {
            new AlertDialog.Builder(this).setTitle("Prompt!")
                    .setMessage(StringsFollowLanguage.getString(R.string.delete_file))
                    .setNeutralButton("OK", new RemoteDeleteAllListener(this))
                    .setNegativeButton("Cancle", new RemoteDismissListener(this))
                    .show();
        } else if (inSelectMode) {
            inSelectMode = false;
            selectButton.setTextColor(Color.BLUE);
            selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
            backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
            // The count is cleared here, and setCheckVisibility with GONE also unchecks every
            // item.
            checkedCount = 0;
            setCheckVisibility(View.GONE);
        } else {
            startActivity(new Intent(this, AlbumSelectActivity.class));
            finish();
        }
    }

    /**
     * Walks every item of every group. GONE also clears each check, while VISIBLE keeps existing
     * checks.
     */
    private void setCheckVisibility(int visibility) {
        for (List<ListItem> cItems : groupItems) {
            for (ListItem item : cItems) {
                item.checkVisibility = visibility;
                if (visibility == View.GONE) item.checked = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routed through onClick so the back key takes exactly the back-button branch.
            onClick(backButton);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(checkReceiver);
    }
}
