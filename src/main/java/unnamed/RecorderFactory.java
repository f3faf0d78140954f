package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Makes the recorder for each file type.
 */
public class RecorderFactory {
    public static Recorder createMp3Recorder(File file) {
        return new Mp3Recorder(file);
    }

    public static Recorder createM4aRecorder(Context context, File file) {
        return new M4aRecorder(context, file);
    }

    public static Recorder createWavRecorder(File file) {
        return new WavRecorder(file);
    }

    /**
     * Makes sure the recorder lets go of the microphone: its recording loop ends and releases it.
     */
    public static void releaseRecorder(Recorder recorder) {
        recorder.stop();
    }
}
