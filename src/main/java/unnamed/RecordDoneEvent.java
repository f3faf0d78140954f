package unnamed;

/**
 * Asks the recording service to finish the current recording.
 */
public class RecordDoneEvent {
}
