package unnamed;

/**
 * Asks the file lists to reload.
 */
public class RefreshListEvent {
}
