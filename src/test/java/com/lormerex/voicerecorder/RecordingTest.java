package com.lormerex.voicerecorder;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lormerex.voicerecorder.activity.MainActivity;
import com.lormerex.voicerecorder.activity.fragment.RecorderFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordingTest extends AppTestBase {
    private MainActivity activity;
    private RecorderFragment fragment;

    @Before
    public void setUp() {
        Hawk.put("sample_rate", 11025);
        // The microphone hears a 440 Hz tone, delivered at the pace a real one would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, samples++) {
                    audioData[offsetInShorts + i] = (short) (16000 * Math.sin(2 * Math.PI * 440 * samples / 11025.0));
                }
                try {
                    Thread.sleep(sizeInShorts * 1000L / 11025);
                } catch (InterruptedException ignored) {
                }
                return sizeInShorts;
            }
        });
        activity = start(MainActivity.class);
        fragment = (RecorderFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private void waitRealTime(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
        }
    }

    @Test
    public void recordsAnMp3AndShowsTheResult() throws Exception {
        assertEquals("Recording 1", ((TextView) view(R.id.j1)).getText().toString());
        view(R.id.g1).performClick();
        deliverServiceIntents();
        waitRealTime(1500);
        idle(1000);
        assertEquals(View.VISIBLE, view(R.id.cz).getVisibility());
        File file = new File(folder, "Recording 1.mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.getPath())), METADATA_KEY_DURATION, "1500");
        view(R.id.ge).performClick();
        idle(300);
        deliverServiceIntents();
        waitRealTime(500);
        idle(1000);
        assertTrue(file.length() > 1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Recording 1.mp3", ((TextView) dialog.findViewById(R.id.j2)).getText().toString());
        assertEquals("00:01", ((TextView) dialog.findViewById(R.id.jm)).getText().toString());
        assertEquals("Recording 2", ((TextView) view(R.id.j1)).getText().toString());
    }
}
