/*
 * Holds a snapshot of the recorder's state that is set once in the constructor and only read
 * afterwards through getters.
 */
package unnamed;

/**
 * The recording service's answer to AudioStateRequest.
 */
public class RecordStateEvent {
    private int elapsedSeconds;
    private boolean recording;
    private boolean paused;
    private String fileName;

    public RecordStateEvent(int elapsedSeconds, boolean recording, boolean paused, String fileName) {
        this.elapsedSeconds = elapsedSeconds;
        this.recording = recording;
        this.paused = paused;
        this.fileName = fileName;
    }

    /**
     * Whole seconds, as the sender counted them when it built the event.
     */
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Only meaningful together with isRecording.
     */
    public boolean isPaused() {
        return paused;
    }
}
