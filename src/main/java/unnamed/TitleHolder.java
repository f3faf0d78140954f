/*
 * Stores one title string that is passed to its constructor.
 */
package unnamed;

public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
