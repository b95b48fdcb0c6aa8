/*
 * Lists the photos in a folder on external storage as an expandable list, with one always-open
 * group per day of last modification. scanDirectory fills the parallel groupTitles and groupItems
 * lists once in onCreate and hands them to a MediaAdapter. removeItem later trims those same lists
 * in place. A tap opens a photo in a viewer, or flips its check while select mode is on. A long
 * press outside select mode offers to delete that one photo. A PhotoCheckReceiver, registered in
 * onCreate and unregistered in onDestroy, listens for check-count broadcasts. refreshCount shows
 * checkedCount in whichever widget the chosen layout has.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.album.ListItem;
import com.album.MediaAdapter;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo twin of VideoAlbumActivity: the photos of WiFiUFO/UFO_Photo grouped by the day each
 * file was last modified, with a select mode for deleting several at once. The select and back
 * actions are the listener classes: PhotoSelectClickListener/ToggleSelectModeThemed on the text
 * layout, ToggleSelectMode/PhotoAlbumSelectToggle on the SM_UFO layout.
 */
public class PhotoAlbumActivity extends Activity {
    ExpandableListView   listView;
    /**
     * Parallel lists: index i of each belongs to the same day.
     */
    List<String>         groupTitles = new ArrayList<String>();
    /**
     * Groups are only created when a photo is added, and removeItem drops a group as soon as its
     * list empties, so every group shown holds at least one photo.
     */
    List<List<ListItem>> groupItems  = new ArrayList<List<ListItem>>();

    MediaAdapter adapter = null;

    /**
     * backButton and selectButton are found only on the text layout, and deleteButton and
     * selectedAmount only on the SM_UFO layout. The other pair stays null, so code using them must
     * branch on productType the same way refreshCount does.
     */
    TextView  backButton     = null;
    TextView  selectButton   = null;
    ImageView deleteButton   = null;
    TextView  selectedAmount = null;
    TextView  noticeView     = null;

    /**
     * Decides what a tap and a long press do: see ChildClickListener and the long-click listener
     * in onCreate.
     */
    boolean inSelectMode = false;
    int     checkedCount = 0;

    /**
     * Kept in a field so onKeyDown can run the same listener as the on-screen back control. Which
     * of the two listener classes it holds depends on the layout.
     */
    private View.OnClickListener backListener;
    private PhotoCheckReceiver   checkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Android framework requires window features to be requested before setContentView
        // adds the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (AppConfig.productType == "SM_UFO")
            setContentView(R.layout.gx_list_media_sm);
        else
            setContentView(R.layout.gx_list_media);

        noticeView = (TextView) findViewById(R.id.mnotice);
        listView = (ExpandableListView) findViewById(R.id.LMedia);
        listView.setGroupIndicator(null);

        // Group clicks are swallowed, so the day groups stay open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ChildClickListener());
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When the adapter gives -1 for the pressed view, no dialog opens. Returning true
                // in every case consumes the long press, so it is not also delivered as a click.
                int child = adapter.getChildPosition(view);

                if (inSelectMode == false && child != -1)
                    new AlertDialog.Builder(PhotoAlbumActivity.this).setTitle("Prompt!")
                            .setMessage(StringsFollowLanguage.getString(R.string.delete_file))
                            .setNeutralButton("OK", new PhotoDeleteListener(PhotoAlbumActivity.this, adapter.getGroupPosition(view), child))
                            .setNegativeButton("Cancle", new PhotoDismissListener(PhotoAlbumActivity.this))
                            .show();
                return true;
            }
        });

        // Must run after listView and noticeView are found, because it sets the adapter, expands
        // groups and may show the notice.
        scanDirectory(new File(getPhotoDirPath()));

        if (AppConfig.productType == "SM_UFO") {
            ImageView cancelButton = (ImageView) findViewById(R.id.cancle_button);
            deleteButton = (ImageView) findViewById(R.id.delete_button);
            selectedAmount = (TextView) findViewById(R.id.selected_amount);

            backListener = new PhotoAlbumSelectToggle(this);
            cancelButton.setOnClickListener(backListener);
            deleteButton.setOnClickListener(new ToggleSelectMode(this));
        } else {
            backButton = (TextView) findViewById(R.id.cancle_button);
            selectButton = (TextView) findViewById(R.id.delete_button);

            backListener = new ToggleSelectModeThemed(this);
            backButton.setOnClickListener(backListener);
            selectButton.setOnClickListener(new PhotoSelectClickListener(this));

            backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
            selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
            if (AppConfig.productType == "TRND_LABS") {
                backButton.setTextColor(Color.WHITE);
                selectButton.setTextColor(Color.WHITE);
            }
        }

        checkReceiver = new PhotoCheckReceiver(this);
        registerReceiver(checkReceiver, new IntentFilter("CHECKED_AMOUNT_CHANGED_ACTION"));
    }

    /**
     * One group per distinct day (java.sql.Date gives yyyy-mm-dd); the notice shows when there is
     * no photo.
     */
    private void scanDirectory(File directory) {
        // listFiles returns null when the folder is missing or cannot be read; both lists then
        // stay empty and the notice shows.
        File[] files = directory.listFiles(new FileFilterByDate(this));

        if (files != null) {
            for (File currentFile : files) {
                // Photos saved at different times on the same calendar day give the same string
                // and share a group. Groups appear in the order their first photo is met in the
                // listing, which is not sorted.
                String dataStr = new Date(currentFile.lastModified()).toString();
                int index = groupTitles.indexOf(dataStr);

                if (index == -1) {
                    groupTitles.add(dataStr);
                    groupItems.add(new ArrayList<ListItem>());
                    index = groupTitles.size() - 1;
                }
                ListItem item = new ListItem();

                item.file = currentFile;
                groupItems.get(index).add(item);
            }
        }

        adapter = new MediaAdapter(this, groupTitles, groupItems, 1);
        listView.setAdapter(adapter);

        // Each group is expanded once the adapter is set, since expandGroup works on the adapter's
        // groups.
        for (int i = 0; i < groupTitles.size(); i++) {
            listView.expandGroup(i);
        }
        // The notice is only ever made visible here, never hidden, because the list is scanned
        // once.
        if (groupTitles.size() == 0) noticeView.setVisibility(View.VISIBLE);
    }

    private String getPhotoDirPath() {
        // Passing through File removes the trailing slash, so the result ends in
        // "/WiFiUFO/UFO_Photo" and is the same folder scanMediaFile hands to the media scanner.
        return new File(Environment.getExternalStorageDirectory().getPath() + "/WiFiUFO/UFO_Photo/").getPath();
    }

    /**
     * Deletes every checked photo once the user confirms.
     */
    final void confirmDeleteAll() {
        new AlertDialog.Builder(PhotoAlbumActivity.this).setTitle("Prompt!")
                .setMessage(StringsFollowLanguage.getString(R.string.delete_file))
                .setNeutralButton("OK", new PhotoDeleteAllListener(this))
                .setNegativeButton("Cancle", new DismissAlbumDialog(this))
                .show();
    }

    /**
     * Asks the media scanner to look at the photo folder again, so the gallery matches what was
     * deleted.
     */
    final void scanMediaFile() {
        // No MIME types and no callback are given, so nothing here learns when the scan finishes.
        MediaScannerConnection.scanFile(this, new String[]{getPhotoDirPath()}, null, null);
    }

    /**
     * Removes one child and drops its group once it is empty; shows the notice when nothing is
     * left.
     */
    void removeItem(int group, int child) {
        // After a group is dropped, each later group moves down one index. For example, removing
        // the only photo of group 0 out of three turns groups 1 and 2 into 0 and 1, so positions
        // taken before this call may no longer match.
        List<ListItem> childItems = adapter.getChildList(group);

        childItems.remove(child);

        if (childItems.size() == 0) {
            groupTitles.remove(group);
            groupItems.remove(group);

            // Both sizes are tested, though the lists are always added to and removed from
            // together.
            if (groupTitles.size() == 0 && groupItems.size() == 0) {
                noticeView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "No File!", 2000).show();
            }
        }
        // Redraws the list after both the child removal and any group removal.
        adapter.notifyDataSetChanged();
    }

    /**
     * On SM_UFO the bare count goes into selectedAmount, so 3 shows as "3". Otherwise the select
     * button is relabelled through getDeleteLabel.
     */
    final void refreshCount() {
        if (AppConfig.productType == "SM_UFO") {
            selectedAmount.setText(checkedCount + "");
        } else {
            selectButton.setText(getDeleteLabel());
        }
    }

    /**
     * The delete label with the current count, for example "Delete(3)".
     */
    final String getDeleteLabel() {
        return StringsFollowLanguage.getString(R.string.delete_string) + "(" + checkedCount + ")";
    }

    /**
     * finish() after startActivity keeps this screen off the back stack.
     */
    void launchActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
        finish();
    }

    /**
     * Back does what the back button does: it leaves select mode, or else returns to the album
     * chooser.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is called with a null view, so whichever listener class backListener
            // holds must not rely on its argument.
            backListener.onClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call at the end of onCreate.
        unregisterReceiver(checkReceiver);
    }

    /**
     * Outside select mode a tap opens the photo in a viewer; in select mode it flips the item's
     * check box, whose change the adapter broadcasts.
     */
    class ChildClickListener implements ExpandableListView.OnChildClickListener {
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The item is looked up from groupItems by position, so it matches the adapter only
            // while both see the same lists.
            ListItem item = groupItems.get(groupPosition).get(childPosition);

            if (inSelectMode == false) {
                // An unreadable file gets a notice instead of a viewer launch.
                if (!item.file.canRead()) {
                    new AlertDialog.Builder(PhotoAlbumActivity.this).setTitle("Prompt").setMessage("No right")
                            .setPositiveButton(android.R.string.ok, new EmptyDialogListener(this))
                            .show();
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(item.file), "image/*");
                startActivity(intent);
            } else {
                // The flag and the row's check box are flipped together so the data and the screen
                // agree.
                item.checked = !item.checked;
                item.checkBox.setChecked(item.checked);
            }
            return false;
        }
    }
}
