/*
 * Lists the recorded videos in the WiFiUFO/UFO_Video folder on external storage, grouped into
 * expandable sections by last-modified date, and opens or deletes them. The SM_UFO product type
 * gets image buttons and a separate count label; other types get text buttons, and the delete
 * label carries the count. The inSelectMode flag, switched by the top buttons or Back, shows
 * checkboxes. Tap then toggles checks instead of opening files. checkedCount follows check
 * broadcasts and is reset whenever select mode ends. groupTitles and groupItems are parallel lists
 * read by the adapter, and every add or delete path must keep them aligned.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.album.ListItem;
import com.album.MediaAdapter;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.io.DataOutputStream;
import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class VideoAlbumActivity extends Activity {
    public final static  int         MODE_NORMAL             = 0x01;
    public final static  int         MODE_SELECT             = 0x02;
    /**
     * Intent extra keys read by the player screen: openFile passes a .h264 path under
     * FILE_NAME_EXTRA and a .gxv path under LOCAL_RECORD_EXTRA.
     */
    public static final  String      FILE_NAME_EXTRA         = "FILE_NAME_FLAG";
    public static final  String      LOCAL_RECORD_EXTRA      = "LOCAL_RECORD_PATH";
    ExpandableListView         listView;
    Activity                   activity;
    /**
     * One date string per group; the group's items sit at the same index in groupItems.
     */
    List<String>               groupTitles;
    List<List<ListItem>>       groupItems;
    /**
     * Scratch reference that addItem and removeItem point at the adapter's child list for one
     * group.
     */
    List<ListItem> childItems;


    private Date date;
    private int  displayMode;

    /**
     * Replaced by a new MediaAdapter whenever scanDirectory finds files.
     */
    MediaAdapter adapter = null;

    /**
     * Which of the top-bar views get bound depends on the layout picked in onCreate, so the rest
     * stay null. refreshCount and onKeyDown branch on the same product type before touching them.
     */
    private RelativeLayout topBar       = null;
    private TextView       borderView   = null;
    TextView              backButton   = null;
    TextView              selectButton = null;
    private ImageView      cancelButton = null;
    ImageView      deleteButton = null;
    TextView              selectedAmount = null;


    private int screenWidth  = 0;
    private int screenHeight = 0;

    TextView noticeView = null;

    /**
     * While true, taps toggle checks instead of opening files, and long presses do nothing.
     */
    boolean inSelectMode = false;

    /**
     * Changed by check broadcasts and reset to 0 when select mode ends.
     */
    int checkedCount = 0;
    private MySharedPreferences preferences = null;

    /**
     * Image-button version of leaving select mode. It hides the count, restores the remove icon,
     * clears every check and resets the count. Outside select mode it closes the screen.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (inSelectMode == true) {

                inSelectMode = false;
                selectedAmount.setVisibility(View.INVISIBLE);

                cancelButton.setImageResource(R.drawable.back);
                deleteButton.setImageResource(R.drawable.remove);

                for (int i = 0; i < groupItems.size(); i++) {

                    List<ListItem> cItems = groupItems.get(i);

                    for (int j = 0; j < cItems.size(); j++) {

                        cItems.get(j).checkVisibility = View.GONE;
                        cItems.get(j).checked = false;
                    }
                }

                checkedCount = 0;

                selectedAmount.setText(checkedCount + "");
                adapter.notifyDataSetChanged();

            } else
                finish();

        }
    };

    /**
     * In select mode this asks to delete the checked items. Otherwise it enters select mode, shows
     * the count label, switches to the delete icon and shows every checkbox.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (inSelectMode == true) {
                confirmDeleteAll();
            } else {
                selectedAmount.setVisibility(View.VISIBLE);

                inSelectMode = true;

                cancelButton.setImageResource(R.drawable.back);
                deleteButton.setImageResource(R.drawable.delete);


                for (int i = 0; i < groupItems.size(); i++) {

                    List<ListItem> cItems = groupItems.get(i);

                    for (int j = 0; j < cItems.size(); j++) {

                        cItems.get(j).checkVisibility = View.VISIBLE;
                    }
                }

                adapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * Text-button counterpart to cancelClickListener. It restores the Select and Back labels and
     * clears every check, or goes back to the album chooser when not selecting.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (inSelectMode == true) {
                inSelectMode = false;
                selectButton.setTextColor(Color.BLUE);
                selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
                backButton.setText(StringsFollowLanguage.getString(R.string.back_string));


                for (int i = 0; i < groupItems.size(); i++) {

                    List<ListItem> cItems = groupItems.get(i);

                    for (int j = 0; j < cItems.size(); j++) {

                        cItems.get(j).checkVisibility = View.GONE;
                        cItems.get(j).checked = false;
                    }
                }

                checkedCount = 0;
                adapter.notifyDataSetChanged();
            } else {
                launchActivity(VideoAlbumActivity.this, AlbumSelectActivity.class);
            }
        }
    };

    /**
     * The first press turns on select mode and switches both labels. A press while already
     * selecting opens the delete-all confirmation without looking at checkedCount.
     */
    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (inSelectMode == true) {
                confirmDeleteAll();
            } else {
                inSelectMode = true;
                selectButton.setTextColor(Color.RED);
                selectButton.setText(getDeleteLabel());
                backButton.setText(StringsFollowLanguage.getString(R.string.cancel_string));


                for (int i = 0; i < groupItems.size(); i++) {

                    List<ListItem> cItems = groupItems.get(i);

                    for (int j = 0; j < cItems.size(); j++) {

                        cItems.get(j).checkVisibility = View.VISIBLE;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The product type picks the layout, and the branch further down binds the buttons that
        // exist in it.
        if (AppConfig.productType == "SM_UFO")
            setContentView(R.layout.gx_list_media_sm);
        else
            setContentView(R.layout.gx_list_media);

        preferences = new MySharedPreferences(this);
        displayMode = preferences.getDisplayMode();

        activity = this;

        noticeView = (TextView) findViewById(R.id.mnotice);

        listView = (ExpandableListView) findViewById(R.id.LMedia);

        listView.setGroupIndicator(null);

        listView.setOnGroupClickListener(new GroupClickListener());
        listView.setOnChildClickListener(new ChildClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());

        // The lists must exist before the adapter is built over them. loadVideoFolder then fills
        // them and installs a fresh adapter.
        initLists();
        adapter = new MediaAdapter(this, groupTitles, groupItems, 2);

        listView.setAdapter(adapter);

        loadVideoFolder();

        // All groups are still collapsed here, so the count equals the number of date groups, and
        // every one gets expanded.
        int count = listView.getCount();

        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        if (AppConfig.productType == "SM_UFO") {
            cancelButton = (ImageView) findViewById(R.id.cancle_button);
            deleteButton = (ImageView) findViewById(R.id.delete_button);
            selectedAmount = (TextView) findViewById(R.id.selected_amount);

            cancelButton.setOnClickListener(new VideoAlbumEditListener(this));
            deleteButton.setOnClickListener(new VideoAlbumSelectModeListener(this));
        } else {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            topBar = (RelativeLayout) findViewById(R.id.top);
            borderView = (TextView) findViewById(R.id.border1);
            backButton = (TextView) findViewById(R.id.cancle_button);
            selectButton = (TextView) findViewById(R.id.delete_button);

            backButton.setOnClickListener(new VideoAlbumCancelListener(this));
            selectButton.setOnClickListener(new VideoAlbumVideoSelectListener(this));

            backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
            selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));

            // Margins scale with the screen: 1080 by 1920 pixels gives a side margin of 18 and top
            // and bottom margins of 19, using integer division.
            int left = screenWidth / 60;
            int top = screenHeight / 100;


            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) backButton.getLayoutParams();
            params.setMargins(left, top, 0, top);
            backButton.setLayoutParams(params);
            backButton.setTextSize(25);

            params = (android.widget.RelativeLayout.LayoutParams) selectButton.getLayoutParams();
            params.setMargins(0, top, left, top);
            selectButton.setLayoutParams(params);
            selectButton.setTextSize(25);
            // One product type draws both button labels in white.
            if(AppConfig.productType == "TRND_LABS") {
                backButton.setTextColor(Color.WHITE);
                selectButton.setTextColor(Color.WHITE);
            }
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECKED_AMOUNT_CHANGED_ACTION");

        // Storing the new receiver in checkReceiver lets onDestroy unregister this same instance.
        registerReceiver(checkReceiver = new VideoAlbumCheckReceiver(this), filter);
    }

    /**
     * The parameters come child first, but the confirm listener is built with group first.
     */
    private void confirmDelete(final int child, final int group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoAlbumActivity.this);

        builder.setTitle("Prompt!")
                .setMessage(StringsFollowLanguage.getString(R.string.delete_file))
                .setNeutralButton("OK", new VideoAlbumDeleteConfirmListener(this, group, child))
                .setNegativeButton("Cancle", new VideoAlbumDismissListener(this));

        AlertDialog deleteDialog = builder.create();

        deleteDialog.show();
    }

    /**
     * Nothing is deleted here; the work runs in VideoAlbumDeleteAllListener when OK is pressed.
     */
    final void confirmDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoAlbumActivity.this);

        builder.setTitle("Prompt!")
                .setMessage(StringsFollowLanguage.getString(R.string.delete_file))
                .setNeutralButton("OK", new VideoAlbumDeleteAllListener(this))
                .setNegativeButton("Cancle", new VideoAlbumCancelDialogListener(this));

        AlertDialog deleteDialog = builder.create();

        deleteDialog.show();

    }

    final void scanMediaFile() {
        String path = getVideoDirPath();

        // Passes only the folder path, with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    private void loadVideoFolder() {
        // This path is built the same way in getVideoDirPath, so a change must be made in both
        // places.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WiFiUFO/UFO_Video/");

        scanDirectory(file);
    }

    private String getVideoDirPath() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/WiFiUFO/UFO_Video/");

        return file.getPath();
    }

    private class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            // Returning true consumes the click, so tapping a date header never collapses its
            // section.
            return true;
        }
    }

    /**
     * Runs one command in a su shell by writing the command and exit to the shell's input, then
     * waiting for it. It returns false only if an exception is thrown, whatever exit status the
     * shell reports.
     */
    public static boolean RootCommand(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Outside select mode, a tap opens the file, or scans it when it is a directory; an unreadable
     * file gets a "No right" dialog instead. In select mode, the tap flips the item's checked
     * state.
     */
    class ChildClickListener implements ExpandableListView.OnChildClickListener {
        private ChildClickListener() {
        }

        public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
            if (inSelectMode == false) {
                ListItem lItem = (ListItem) adapter.getChild(groupPosition, childPosition);
                File file = lItem.file;

                if (!file.canRead()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoAlbumActivity.this);

                    builder.setTitle("Prompt").setMessage("No right")
                            .setPositiveButton(android.R.string.ok,
                                    new VideoEmptyDialogListener(this));
                    builder.show();

                    return false;
                }

                if (file.isDirectory()) {
                    scanDirectory(file);
                } else openFile(file);
            } else {
                boolean b = groupItems.get(groupPosition).get(childPosition).checked;

                // The stored flag and the visible checkbox are both flipped, so they agree without
                // a redraw.
                groupItems.get(groupPosition).get(childPosition).checked = !b;
                groupItems.get(groupPosition).get(childPosition).checkBox.setChecked(!b);

            }
            return false;
        }

    }

    public void initLists() {
        groupTitles = new ArrayList<String>();
        groupItems = new ArrayList<List<ListItem>>();

    }

    /**
     * Adds a title and an empty list at the same index. The item argument is not stored;
     * scanDirectory adds files later through addItem.
     */
    public void addGroup(String groupName, ListItem item) {
        groupTitles.add(groupName);

        ArrayList<ListItem> items = new ArrayList<ListItem>();

        groupItems.add(items);
    }

    /**
     * An item is added only when indexOf finds no equal item already in the list.
     */
    public void addItemIfAbsent(ListItem item, List<ListItem> list) {
        int index = list.indexOf(item);

        if (index == -1) list.add(item);
    }

    private void addItem(int group, ListItem item) {
        childItems = adapter.getChildList(group);
        String groupName = groupTitles.get(group);

        groupTitles.set(group, groupName);

        addItemIfAbsent(item, childItems);

    }

    /**
     * Removes one child by position. When its group empties, the group's title and list go too,
     * and once no groups remain the notice view and a toast appear. For example, deleting the only
     * video from a given day removes that day's section.
     */
    void removeItem(int group, int child) {
        childItems = adapter.getChildList(group);
        String groupName = groupTitles.get(group);
        groupTitles.set(group, groupName);

        childItems.remove(child);

        if (childItems.size() == 0) {
            groupTitles.remove(group);
            groupItems.remove(group);

            if (groupTitles.size() == 0 && groupItems.size() == 0) {
                Toast toast = Toast.makeText(getApplicationContext(), "No File!", 2000);
                noticeView.setVisibility(View.VISIBLE);

                toast.show();

            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes. The first creates one group per distinct last-modified date string, in
     * listing order, and installs a new adapter. The second places each file in the group whose
     * title equals its date. java.sql.Date.toString gives yyyy-mm-dd, so files from the same day
     * share a group.
     */
    private void scanDirectory(File directory) {
        FileFilterByDate fileFilter = new FileFilterByDate(this);
        File[] files = directory.listFiles(fileFilter);

        // listFiles returns null when the path is not a readable directory, so this also covers a
        // missing folder as well as an empty one.
        if (files != null && files.length > 0) {
            for (File currentFile : files) {
                String dataStr = new Date(currentFile.lastModified()).toString();

                int index = groupTitles.indexOf(dataStr);

                if (index == -1) {
                    ListItem item = new ListItem();

                    item.file = currentFile;

                    addGroup(dataStr, item);
                }
            }

            // The new adapter is built over the same groupTitles and groupItems lists, so the
            // items added in the next pass reach it.
            adapter = new MediaAdapter(VideoAlbumActivity.this, groupTitles, groupItems, 2);


            listView.setAdapter(adapter);

            for (File currentFile : files) {
                String dataStr = new Date(currentFile.lastModified()).toString();

                for (int i = 0; i < groupTitles.size(); i++) {
                    if (dataStr.equals(groupTitles.get(i))) {
                        ListItem cItem = new ListItem();

                        cItem.file = currentFile;

                        addItem(i, cItem);
                        break;
                    }

                }
            }
        }

        // The notice shows whenever no group exists after the scan.
        if (groupTitles.size() == 0 && groupItems.size() == 0) {
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A long press outside select mode offers to delete the pressed child, and a child position of
     * -1 skips the dialog. The rescan starts at once, before the user answers. Returning true
     * consumes the long press.
     */
    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (inSelectMode == false) {
                final int childPosition = adapter.getChildPosition(view);
                final int groupPosition = adapter.getGroupPosition(view);

                if (childPosition != -1)
                    confirmDelete(childPosition, groupPosition);
                scanMediaFile();
            }


            return true;
        }
    }

    private void openFile(File f) {
        // Extensions are matched on the lower-cased path, so .H264 and .h264 are both treated as
        // .h264.
        if (f.getAbsolutePath().toLowerCase().endsWith(".h264")) {

            // Besides the intent extra, the path and playback flag are also set as static fields
            // on gxSelectUFOActivity before it starts.
            gxSelectUFOActivity.apiInit(0);
            gxSelectUFOActivity.playRecFile = f.getPath();
            gxSelectUFOActivity.isPlayBack = 1;

            Intent intentList = new Intent(this, gxSelectUFOActivity.class);
            intentList.putExtra(FILE_NAME_EXTRA, f.getPath());

            startActivity(intentList);
        }

        if(f.getAbsolutePath().toLowerCase().endsWith(".gxv"))
        {
            gxSelectUFOActivity.devType = 5;
            gxSelectUFOActivity.isPlayBack = 1;
            Intent intent = new Intent(this, gxSelectUFOActivity.class);
            intent.putExtra(LOCAL_RECORD_EXTRA, f.getPath());
            startActivity(intent);
        }
        // Every other file is sent to an external video viewer, as a file: Uri.
        else if (!f.getAbsolutePath().toLowerCase().endsWith(".h264")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(f), "video/*");
            startActivity(intent);
        }
    }

    /**
     * Back leaves select mode first; only a second press goes to the album chooser. Other keys go
     * to the system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (inSelectMode == true) {
                inSelectMode = false;

                if (AppConfig.productType == "SM_UFO") {
                    selectedAmount.setVisibility(View.INVISIBLE);
                    deleteButton.setImageResource(R.drawable.remove);
                } else {
                    if(AppConfig.productType == "TRND_LABS") {
                        selectButton.setTextColor(Color.WHITE);
                    } else {
                        selectButton.setTextColor(Color.BLUE);
                    }
                    selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
                    backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
                }
                for (int i = 0; i < groupItems.size(); i++) {
                    List<ListItem> cItems = groupItems.get(i);

                    for (int j = 0; j < cItems.size(); j++) {
                        cItems.get(j).checkVisibility = View.GONE;
                        cItems.get(j).checked = false;
                    }
                }


                // Reset together with the cleared checks, so the next delete label starts at 0.
                checkedCount = 0;

                adapter.notifyDataSetChanged();
                return true;
            } else {
                launchActivity(VideoAlbumActivity.this, AlbumSelectActivity.class);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void launchActivity(Context context, Class<?> cls) {
        // Finishing after starting the new screen keeps this one off the back stack.
        Intent intent = new Intent(context, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Appends the count in parentheses, so a count of 3 gives the delete string followed by (3).
     */
    final String getDeleteLabel() {
        String deleteLabel = StringsFollowLanguage.getString(R.string.delete_string);
        StringsFollowLanguage.getString(R.string.delete_string);
        deleteLabel = deleteLabel + "(" + checkedCount + ")";

        return deleteLabel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; a registered receiver must be unregistered
        // before the activity goes away.
        unregisterReceiver(checkReceiver);
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_STARTED carrying a file: Uri built from the path, through the
     * given context.
     */
    public void sendScanBroadcast(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED);

        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public boolean isSelectMode() {
        return inSelectMode;
    }

    /**
     * This initial receiver counts PHOTO_TYPE checks. onCreate replaces the field with a
     * VideoAlbumCheckReceiver before registering, so that receiver is the one registered.
     */
    public BroadcastReceiver checkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CHECKED_AMOUNT_CHANGED_ACTION")) {
                String type = intent.getStringExtra("ITEM_TYPE");

                if (type.equals("PHOTO_TYPE")) {
                    boolean isChecked = intent.getBooleanExtra("CHECKED_CHANGED", false);

                    if (isChecked == true) checkedCount++;
                    else checkedCount--;

                }
            }

            refreshCount();

        }
    };

    final void refreshCount() {
        // The count goes wherever the current layout shows it: the count label for SM_UFO, the
        // delete button label otherwise.
        if (AppConfig.productType == "SM_UFO") {
            selectedAmount.setText(checkedCount + "");
        } else {
            selectButton.setText(getDeleteLabel());
        }
    }

    /**
     * Deletes the file and the sibling files that share its base name and end in MP4, AVI or H264,
     * in upper or lower case. For example, a.gxv removes a.gxv, a.mp4 and a.AVI. The path needs a
     * dot; with none, lastIndexOf gives -1 and the prefix becomes empty.
     */
    void deleteRelatedFiles(String path) {
        new File(path).delete();

        int lastIndex = path.lastIndexOf(".");

        // The substring keeps the dot: /v/a.gxv gives /v/a., so appending MP4 yields /v/a.MP4.
        String prePath = path.substring(0, lastIndex + 1);

        File mp4 = new File(prePath + "MP4");

        if (mp4.exists()) mp4.delete();

        mp4 = new File(prePath + "mp4");

        if (mp4.exists()) mp4.delete();

        File avi = new File(prePath + "AVI");

        if (avi.exists()) avi.delete();

        avi = new File(prePath + "avi");

        if (avi.exists()) avi.delete();

        File h264 = new File(prePath + "H264");

        if (h264.exists()) h264.delete();

        h264 = new File(prePath + "h264");

        if (h264.exists()) h264.delete();

    }


}
