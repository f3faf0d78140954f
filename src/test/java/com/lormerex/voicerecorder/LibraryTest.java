/*
 * Tests MainActivity's second pager page, LibaryFragment, under Robolectric. Each test creates
 * recordings in the temporary folder, with durations registered for the media metadata and media
 * player shadows, and then opens the page. The tests check rows, player controls, popup menus and
 * event-bus handling by view id. Helpers lay out the RecyclerView by hand so that rows exist to
 * inspect, and they advance the main looper after clicks so posted work runs. The last test checks
 * AudioFileAdapter's view types directly.
 */
package com.lormerex.voicerecorder;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.fragment.LibaryFragment;
import com.lormerex.voicerecorder.model.AudioFileDetail;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AudioFileAdapter;
import unnamed.AudioFileHolder;
import unnamed.DialogCloseEvent;
import unnamed.FileEntry;
import unnamed.IdNamePair;
import unnamed.RefreshListEvent;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTestBase {
    private MainActivity activity;
    private LibaryFragment fragment;

    /**
     * Creates an empty file and registers one duration twice: for the retriever under a Uri of the
     * path, and for the player under the plain path. A file made without this helper has no media
     * info, which the unplayable case relies on.
     */
    private File file(String name, long modified, int durationMillis) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        // The list is newest first, so these times fix each row's position.
        file.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.getPath())),
                METADATA_KEY_DURATION, String.valueOf(durationMillis));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        return file;
    }

    private void open() {
        activity = start(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.jy)).setCurrentItem(1);
        idle(0);
        fragment = (LibaryFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Tests get no layout pass, so the list is measured and laid out at 720 by 2000 px for holders
     * to be bound. If no holder is bound for the position, the call returns null and itemView
     * throws.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) view(R.id.f6);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        idle(0);
    }

    private int rows() {
        return ((RecyclerView) view(R.id.f6)).getAdapter().getItemCount();
    }

    /** Audio files only, newest first, each with its name, duration, date and size; the pull-down reloads. */
    @Test
    public void listsTheRecordingsNewestFirst() throws Exception {
        open();
        // With an empty folder there are no rows, and view j_ is shown until files appear.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, view(R.id.j_).getVisibility());
        file("old.wav", 1000000000000L, 5000);
        File mp3 = file("new.mp3", 1700000000000L, 5000);
        // A duration stored in Hawk under the file's path, 61000 ms here, is what the row shows
        // instead of the 5000 ms metadata: 61 s reads "01:01".
        Hawk.put(mp3.getPath(), 61000L);
        file("mid.m4a", 1600000000000L, 3000);
        // The .txt file and a directory named like an mp3 are both left out, so only 3 of the 5
        // entries become rows.
        file("note.txt", 1800000000000L, 0);
        new File(folder, "dir.mp3").mkdir();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(view(R.id.hy), "mListener")).onRefresh();
        idle(0);
        assertEquals(3, rows());
        assertEquals(View.GONE, view(R.id.j_).getVisibility());
        assertEquals("new.mp3", rowText(0, R.id.j1));
        assertEquals("01:01", rowText(0, R.id.jm));
        // Files made by file() are empty, so the size reads 0 B.
        assertEquals("0 B", rowText(0, R.id.j3));
        assertEquals("mid.m4a", rowText(1, R.id.j1));
        assertEquals("00:03", rowText(1, R.id.jm));
        assertEquals("old.wav", rowText(2, R.id.j1));
        assertFalse(rowText(2, R.id.jl).isEmpty());
        // Per theAdRowPosition, with three files the ad row is position 2, which is why view ff is
        // expected there.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.ff).getVisibility());
    }

    /** A tapped row plays in the player; taps pause and resume; 15 s steps stay within the file; the end rewinds; a file that can't be played stops it. */
    @Test
    public void playsARecording() throws Exception {
        // z.mp3 is made without file(), so it has no media info, and its older time puts it at row
        // 1.
        file("a.mp3", 1000000000000L, 40000);
        new File(folder, "z.mp3").createNewFile();
        new File(folder, "z.mp3").setLastModified(900000000000L);
        open();
        click(row(0).findViewById(R.id.dz));
        // Tapping row 0 starts a.mp3. After 2.5 s of looper time, the position reads 00:02 of
        // 00:40.
        idle(2500);
        assertEquals("a.mp3", text(R.id.j1));
        assertEquals("00:40", text(R.id.iz));
        assertEquals("00:02", text(R.id.jg));
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cz).getVisibility());
        // A second tap on the same row pauses playback, so one more second leaves the position at
        // 00:02.
        click(row(0).findViewById(R.id.dz));
        idle(1000);
        assertEquals("00:02", text(R.id.jg));
        assertEquals(View.VISIBLE, view(R.id.d1).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.d1).getVisibility());
        // d2 steps back 15 s and stops at zero: from 2 s it gives 00:00, and later from 40 s it
        // gives 00:25.
        click(view(R.id.d2));
        assertEquals("00:00", text(R.id.jg));
        SeekBar seekBar = (SeekBar) view(R.id.gu);
        // Called as if the user had dragged the bar to 30000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        idle(0);
        // cy steps forward 15 s: 30 + 15 = 45 is past the 40 s length, so the position stops at
        // 00:40.
        click(view(R.id.cy));
        assertEquals("00:40", text(R.id.jg));
        click(view(R.id.d2));
        assertEquals("00:25", text(R.id.jg));
        click(view(R.id.fy));
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
        // From 25 s, 16 s of play runs past the 40 s end. The position then returns to 00:00 and
        // the paused state shows.
        idle(16000);
        assertEquals("00:00", text(R.id.jg));
        assertEquals(View.VISIBLE, view(R.id.d1).getVisibility());
        click(view(R.id.fy));
        // z.mp3 cannot be prepared, so a toast names it, and both the player and row 0 show the
        // stopped state.
        click(row(1).findViewById(R.id.dz));
        assertEquals("Cannot play z.mp3", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.d1).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.d1).getVisibility());
    }

    /** A folder chosen in the settings is listed and played once the main screen comes back. */
    @Test
    public void followsAChangeOfFolder() throws Exception {
        file("a.mp3", 1000000000000L, 1000);
        open();
        // The field changes first so that file() creates b.wav in the new folder. Then the stored
        // location changes, and the activity is stopped and restarted so the page rereads it.
        folder = temp.newFolder("other");
        file("b.wav", 1000000000000L, 1000);
        Hawk.put("location_of_recorder", folder.getPath() + File.separator);
        leaveAndComeBack(activity);
        assertEquals("b.wav", rowText(0, R.id.j1));
        click(row(0).findViewById(R.id.dz));
        assertEquals("b.wav", text(R.id.j1));
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
    }

    @Test
    public void theRowMenuDeletesAndRenames() throws Exception {
        File a = file("a.mp3", 1000000000000L, 1000);
        File b = file("b.wav", 1100000000000L, 1000);
        open();
        // b.wav is newer, so a.mp3 is row 1. Popup item 1 opens the rename dialog, whose j0 shows
        // the extension that is kept.
        choosePopupItem(row(1).findViewById(R.id.cp), 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(".mp3", ((TextView) rename.findViewById(R.id.j0)).getText().toString());
        ((EditText) rename.findViewById(R.id.bl)).setText("talk");
        rename.findViewById(R.id.aj).performClick();
        idle(0);
        // Only the base name is typed; the kept .mp3 is appended, giving talk.mp3 and removing
        // a.mp3.
        assertTrue(new File(folder, "talk.mp3").exists() && !a.exists());
        assertEquals("talk.mp3", rowText(1, R.id.j1));
        choosePopupItem(row(0).findViewById(R.id.cp), 0);
        // Popup item 0 opens the delete dialog. Its button "is" leaves the file, and button "ja"
        // then deletes it along with its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.is).performClick();
        assertTrue(b.exists());
        choosePopupItem(row(0).findViewById(R.id.cp), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        assertFalse(b.exists());
        assertEquals(1, rows());
        assertEquals("talk.mp3", rowText(0, R.id.j1));
    }

    /** What the Recorder tab posts reaches the list, and its result dialog's button shows this page. */
    @Test
    public void followsTheRecorderTab() throws Exception {
        file("a.mp3", 1000000000000L, 1000);
        open();
        ((ViewPager) activity.findViewById(R.id.jy)).setCurrentItem(0);
        // b.mp3's time of 1200000000000 is newer than a.mp3's, so b.mp3 is at row 0.
        EventBus.getDefault().post(new AudioFileHolder(new AudioFileDetail("b.mp3", "1 KB", 2000, 1200000000000L)));
        assertEquals("b.mp3", rowText(0, R.id.j1));
        // IdNamePair renames the row at position 0.
        EventBus.getDefault().post(new IdNamePair(0, "c.mp3"));
        assertEquals("c.mp3", rowText(0, R.id.j1));
        // The "delete_click" entry for position 0 removes c.mp3, leaving only a.mp3.
        EventBus.getDefault().post(new FileEntry("delete_click", 0, "c.mp3"));
        assertEquals(1, rows());
        file("d.wav", 1300000000000L, 1000);
        // The list rereads the folder, where d.wav is now the newest file.
        EventBus.getDefault().post(new RefreshListEvent());
        assertEquals("d.wav", rowText(0, R.id.j1));
        // Within 1 s of looper time, DialogCloseEvent brings the pager back to page 1.
        EventBus.getDefault().post(new DialogCloseEvent());
        idle(1000);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.jy)).getCurrentItem());
    }

    @Test
    public void deniedStorageShowsTheOverlay() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        assertEquals(View.VISIBLE, view(R.id.fi).getVisibility());
    }

    /** The ad row is the 4th of 4 or more rows, else the last one. */
    @Test
    public void theAdRowPosition() {
        List<AudioFileDetail> files = new ArrayList<>();
        AudioFileAdapter adapter = new AudioFileAdapter(app, files, null);
        // After n files have been added, adRows[n-1] gives the expected ad position: 0, 1 and 2
        // for one to three files, then 3 for four and five.
        int[][] adRows = {{0}, {1}, {2}, {3}, {3}};
        for (int[] adRow : adRows) {
            files.add(new AudioFileDetail("x", "", 0, 0));
            for (int i = 0; i < files.size(); i++) {
                // Type 100 marks the ad row and 200 every other row.
                assertEquals(i == adRow[0] ? 100 : 200, adapter.getItemViewType(i));
            }
        }
    }
}
