package unnamed;

/**
 * Asks the recording service to report its state as a RecordStateEvent.
 */
public class AudioStateRequest {
}
