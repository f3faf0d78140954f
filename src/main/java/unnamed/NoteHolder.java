/*
 * Stores one note string that is passed to its constructor.
 */
package unnamed;

public class NoteHolder {
    private String note;

    public NoteHolder(String note) {
        this.note = note;
    }
}
