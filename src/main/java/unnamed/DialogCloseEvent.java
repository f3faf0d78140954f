package unnamed;

/**
 * Posted when the recording result dialog is closed with its button.
 */
public class DialogCloseEvent {
}
