package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Records 16-bit mono PCM from the microphone at the stored sample rate and hands it to a
 * subclass, which writes one file format. record() runs on the calling thread until stop() or
 * cancel(). Events go to the bus on the main thread: NotificationRequest once recording has
 * started, a DoubleValue level (0 to 1) for each buffer read, then FileHolder when the file is
 * complete, or StringValue("error") on failure.
 */
public abstract class Recorder {
    protected final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile boolean cancelled;
    private volatile boolean deleteOnCancel;

    protected Recorder(File file) {
        this.file = file;
    }

    /**
     * Opens the output for PCM at the given rate.
     */
    protected abstract void open(int sampleRate) throws IOException;

    protected abstract void write(short[] samples, int count) throws IOException;

    /**
     * Completes the file after the last write.
     */
    protected abstract void close() throws IOException;

    public void record() throws IOException {
        recording = true;
        int sampleRate = Hawk.get("sample_rate", 44100);
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        short[] buffer = new short[Math.max(minBuffer / 2, sampleRate / 20)];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("Microphone unavailable");
            }
            open(sampleRate);
            audioRecord.startRecording();
            post(new NotificationRequest());
            while (!stopped && !cancelled) {
                if (paused) {
                    // Paused: the microphone is stopped, so nothing recorded in the pause is read
                    // after resuming. Interrupts from the service are not a reason to end.
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.startRecording();
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("Microphone read failed: " + read);
                }
                if (read > 0 && !paused) {
                    write(buffer, read);
                    post(new DoubleValue(peak(buffer, read)));
                }
            }
            audioRecord.stop();
            close();
            if (cancelled) {
                if (deleteOnCancel) {
                    file.delete();
                }
            } else {
                post(new FileHolder(file));
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            post(new StringValue("error"));
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            recording = false;
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    static double peak(short[] samples, int count) {
        int peak = 0;
        for (int i = 0; i < count; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak / 32768.0;
    }

    protected void post(Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    public boolean isRecording() {
        return recording;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Ends the recording without completing it; with deleteFile the partial file is removed at
     * once, so its name is free again, and once more when the recording loop ends.
     */
    public void cancel(boolean deleteFile) {
        deleteOnCancel = deleteFile;
        cancelled = true;
        if (deleteFile) {
            file.delete();
        }
    }
}
