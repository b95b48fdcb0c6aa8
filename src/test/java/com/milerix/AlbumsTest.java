package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.album.ListItem;
import com.album.MediaAdapter;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import com.ixdalor.StringsFollowLanguage;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The album chooser, the photo, video and remote albums, and their list adapter. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest
{
    /**
     * Creates the folder if needed and an empty file in it, then sets the file's modification time
     * to noon on the given day, which is the date the albums group by.
     */
    static File file(File dir, String name, int day) throws Exception
    {
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        // Calendar months count from zero, so month 2 is March. For example, day 5 gives a file
        // the albums place under "2024-03-05".
        f.setLastModified(new GregorianCalendar(2024, 2, day, 12, 0).getTimeInMillis());
        return f;
    }

    /** Flat list position of the row showing this name. */
    static int row(ExpandableListView lv, String name)
    {
        // Pending layout and adapter refreshes must run first, or the children scanned below would
        // still show the old rows.
        ShadowLooper.idleMainLooper();
        // Only laid-out children are searched, and a child's index is used as its list position.
        // The two match while nothing is scrolled off the top.
        for (int i = 0; i < lv.getChildCount(); i++)
        {
            TextView t = lv.getChildAt(i).findViewById(R.id.item_name);
            if (t != null && t.getText().toString().equals(name))
                return i;
        }
        // A missing row fails the test with the name that was looked for.
        throw new AssertionError(name);
    }

    static void tap(ExpandableListView lv, String name)
    {
        int i = row(lv, name);
        // The row view, its flat position and its id are passed just as the list passes them for a
        // real tap.
        lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    static void click(View v)
    {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The delete confirmations in these screens are accepted through their neutral button.
     */
    static void confirm()
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(android.app.Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chooserOpensAlbumsAndBackGoesToCaller()
    {
        TestDrone.start();
        int[] ids = {R.id.photo_album_button, R.id.video_album_button, R.id.remote_album_button};
        Class<?>[] opened = {PhotoAlbumActivity.class, VideoAlbumActivity.class, RemoteVideoListActivity.class};
        // Each pass builds a fresh chooser, and getNextStartedActivity takes the started intent
        // off the shadow's queue.
        for (int i = 0; i < 3; i++)
        {
            AlbumSelectActivity a = Robolectric.buildActivity(AlbumSelectActivity.class).setup().get();
            a.findViewById(ids[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        AlbumSelectActivity home = Robolectric.buildActivity(AlbumSelectActivity.class).setup().get();
        // Opened without the caller extra, the chooser goes back to HomeActivity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Intent fromControl = new Intent(TestDrone.app(), AlbumSelectActivity.class)
                .putExtra("CALL_FROM_ACTIVITY", "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
        // the control screen's swipe kills the process: the chooser starts without StartActivity's table
        new MySharedPreferences(TestDrone.app()).setLanguageIndex(2);
        // Clearing both the table and the context makes the chooser start as in a new process. It
        // has to build the table itself from the saved language index 2, which yields "Vidéos".
        StringsFollowLanguage.stringTable = null;
        StringsFollowLanguage.appContext = null;
        AlbumSelectActivity control = Robolectric.buildActivity(AlbumSelectActivity.class, fromControl).setup().get();
        assertEquals("Vidéos", text(control, R.id.video_album_button));
        control.findViewById(R.id.video_album_button).performClick();
        Intent videos = shadowOf(control).getNextStartedActivity();
        // The video album has to set up from the chooser's intent in that same state.
        assertNotNull(Robolectric.buildActivity(VideoAlbumActivity.class, videos).setup().get());
        control = Robolectric.buildActivity(AlbumSelectActivity.class, fromControl).setup().get();
        control.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Opened from the control screen, back returns there and finishes the chooser.
        assertEquals(gxSelectUFOActivity.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());
        assertTrue(control.isFinishing());
    }

    /**
     * Four photos fall on two days. The titles are compared as a set, so their order is not
     * checked here.
     */
    @Test
    public void photoAlbumGroupsByDaySelectsDeletesAndOpens() throws Exception
    {
        TestDrone.start();
        File dir = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Photo");
        file(dir, "a.jpg", 1);
        file(dir, "b.jpg", 1);
        file(dir, "c.jpg", 5);
        file(dir, "d.jpg", 5);
        PhotoAlbumActivity a = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        ExpandableListView lv = a.findViewById(R.id.LMedia);
        assertEquals(new HashSet<>(Arrays.asList("2024-03-01", "2024-03-05")), new HashSet<>(a.groupTitles));
        assertEquals(2, a.groupItems.get(1).size());

        View select = a.findViewById(R.id.delete_button);
        // The first click enters selection mode. The second, with nothing selected, only shows the
        // toast.
        click(select);
        click(select);
        assertEquals("Please select photo!", ShadowToast.getTextOfLatestToast());
        tap(lv, "a.jpg");
        tap(lv, "b.jpg");
        tap(lv, "c.jpg");
        assertEquals("Delete(3)", text(a, R.id.delete_button));
        // Tapping c.jpg again unselects it and d.jpg takes its place, so a, b and d are selected
        // and the count stays at 3.
        tap(lv, "c.jpg");
        tap(lv, "d.jpg");
        assertEquals("Delete(3)", text(a, R.id.delete_button));
        click(select);
        confirm();
        assertEquals(Arrays.asList("c.jpg"), Arrays.asList(dir.list()));
        // The 2024-03-01 group goes once both of its files are deleted, while selection mode stays
        // on with a count of 0.
        assertEquals(Arrays.asList("2024-03-05"), a.groupTitles);
        assertEquals("Delete(0)", text(a, R.id.delete_button));

        // Cancel leaves selection mode, so the next tap opens the photo in a viewer instead of
        // selecting it.
        click(a.findViewById(R.id.cancle_button));
        assertEquals("Select", text(a, R.id.delete_button));
        tap(lv, "c.jpg");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("file", view.getData().getScheme());
        int i = row(lv, "c.jpg");
        // The long-click listener is called directly with row i and id 0. It asks to delete just
        // that photo.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, 0);
        confirm();
        assertEquals(0, dir.list().length);
        // With the last photo gone the empty notice shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mnotice).getVisibility());
    }

    @Test
    public void videoAlbumOnIconLayoutRemovesRelatedFilesAndShowsNoticeWhenEmpty() throws Exception
    {
        TestDrone.start();
        // The product type is switched for this test only. finally restores the default and zeroes
        // the flags the .gxv tap may set.
        AppConfig.productType = "SM_UFO";
        try
        {
            File dir = new File(Environment.getExternalStorageDirectory(), "WiFiUFO/UFO_Video");
            file(dir, "a.mp4", 1);
            file(dir, "a.avi", 1);
            file(dir, "b.h264", 5);
            file(dir, "c.gxv", 5);
            file(dir, "d.gxv", 9);
            VideoAlbumActivity a = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
            ExpandableListView lv = a.findViewById(R.id.LMedia);
            // a .gxv plays in the app only; other videos go to a viewer as a file: Uri
            tap(lv, "c.gxv");
            assertEquals(gxSelectUFOActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // A tap starts exactly one screen.
            assertNull(shadowOf(a).getNextStartedActivity());
            tap(lv, "a.mp4");
            assertEquals("file", shadowOf(a).getNextStartedActivity().getData().getScheme());
            View delete = a.findViewById(R.id.delete_button);
            click(delete);
            // The first click shows the selection count, starting at 0.
            assertEquals("0", text(a, R.id.selected_amount));
            click(delete);
            assertEquals("Please select media!", ShadowToast.getTextOfLatestToast());
            tap(lv, "a.mp4");
            tap(lv, "b.h264");
            tap(lv, "c.gxv");
            assertEquals("3", text(a, R.id.selected_amount));
            click(delete);
            confirm();
            // a.avi is removed along with a.mp4, which shares its base name. Its row and the
            // 2024-03-01 group still stay in the list.
            assertEquals(Arrays.asList("d.gxv"), Arrays.asList(dir.list()));
            assertEquals(Arrays.asList("2024-03-01", "2024-03-09"), a.groupTitles);
            assertEquals(View.GONE, a.findViewById(R.id.mnotice).getVisibility());

            // Deleting the leftover a.avi row and d.gxv empties the folder and every group, shows
            // the notice and toasts "No File!".
            tap(lv, "a.avi");
            tap(lv, "d.gxv");
            click(delete);
            confirm();
            assertEquals(0, dir.list().length);
            assertEquals(0, a.groupItems.size());
            assertEquals(View.VISIBLE, a.findViewById(R.id.mnotice).getVisibility());
            assertEquals("No File!", ShadowToast.getTextOfLatestToast());

            file(dir, "e.gxv", 9);
            a = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
            lv = a.findViewById(R.id.LMedia);
            // A freshly built album lists the new file, and a long press deletes it after
            // confirmation.
            int i = row(lv, "e.gxv");
            lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, 0);
            confirm();
            assertEquals(0, dir.list().length);
            // A new album over the empty folder has no groups.
            assertEquals(0, Robolectric.buildActivity(VideoAlbumActivity.class).setup().get().groupItems.size());
        } finally
        {
            AppConfig.productType = "JET_JAT_ULTRA";
            gxSelectUFOActivity.isPlayBack = 0;
            gxSelectUFOActivity.devType = 0;
        }
    }

    /**
     * The remote list fills asynchronously. This polls up to 100 times at 50 ms, about 5 s in all,
     * idling the looper each time, then asserts so a timeout fails with both counts.
     */
    static void await(RemoteVideoListActivity a, int files) throws Exception
    {
        for (int i = 0; i < 100 && a.adapter.getGroupCount() != files; i++)
        {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(files, a.adapter.getGroupCount());
    }

    @Test
    public void remoteListReadsDeletesAndRefreshesTheDronesRecordings() throws Exception
    {
        TestDrone.start();
        File dir = new File(TestDrone.stateDir(), "remote");
        file(dir, "r1.gxv", 1);
        file(dir, "r2.gxv", 5);
        try
        {
            RemoteVideoListActivity a = Robolectric.buildActivity(RemoteVideoListActivity.class).setup().get();
            await(a, 2);
            // Loading the remote list sets devType to 5.
            assertEquals(5, gxSelectUFOActivity.devType);
            ExpandableListView lv = a.findViewById(R.id.LMedia);
            View select = a.findViewById(R.id.delete_button);
            click(select);
            click(select);
            assertEquals("Please select video!", ShadowToast.getTextOfLatestToast());
            tap(lv, "r1.gxv");
            assertEquals("Delete(1)", text(a, R.id.delete_button));
            click(select);
            confirm();
            await(a, 1);
            assertEquals(Arrays.asList("r2.gxv"), Arrays.asList(dir.list()));

            file(dir, "r3.gxv", 9);
            // Refresh reads the folder again and picks up r3.gxv.
            click(a.findViewById(R.id.refresh_button));
            await(a, 2);
        } finally
        {
            // The remote folder is emptied and devType zeroed so that later tests start clean.
            for (File f : dir.listFiles())
                f.delete();
            gxSelectUFOActivity.devType = 0;
        }
    }

    @Test
    public void adapterRowsFollowTheirItemsAndBroadcastChecks()
    {
        // One group of one item. A type of 1 makes the adapter tag its broadcasts as PHOTO_TYPE.
        ListItem item = new ListItem();
        item.file = new File("x.jpg");
        List<List<ListItem>> items = new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(item))));
        MediaAdapter adapter = new MediaAdapter(TestDrone.app(), Arrays.asList("2024-03-01"), items, 1);
        assertSame(items.get(0), adapter.getChildList(0));

        // Given no convertView, the adapter inflates a row. The checkbox stays GONE until the item
        // asks for it.
        View row = adapter.getChildView(0, 0, true, null, null);
        CheckBox box = row.findViewById(R.id.item_check);
        assertEquals("x.jpg", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(View.GONE, box.getVisibility());
        item.checkVisibility = View.VISIBLE;
        item.checked = true;
        // Binding again with the same row reuses it and copies the item's visibility and check
        // state onto it.
        adapter.getChildView(0, 0, true, row, null);
        assertTrue(box.isChecked());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // A click on the box flips the item to unchecked and sends one broadcast whose
        // CHECKED_CHANGED extra carries the new state.
        box.performClick();
        assertFalse(item.checked);
        Intent sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("CHECKED_AMOUNT_CHANGED_ACTION", sent.getAction());
        assertEquals("PHOTO_TYPE", sent.getStringExtra("ITEM_TYPE"));
        assertFalse(sent.getBooleanExtra("CHECKED_CHANGED", true));

        // getChildPosition gives a row's child index and -1 for a group header. getGroupPosition
        // gives the header's group and -1 for a view the adapter did not make.
        assertEquals(0, adapter.getChildPosition(row));
        View group = adapter.getGroupView(0, true, null, null);
        assertEquals(-1, adapter.getChildPosition(group));
        assertEquals(0, adapter.getGroupPosition(group));
        assertEquals(-1, adapter.getGroupPosition(new View(TestDrone.app())));
    }
}
