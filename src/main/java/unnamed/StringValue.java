/*
 * Wraps one string, set in the constructor and read through getText.
 */
package unnamed;

public class StringValue {
    private String text;

    public StringValue (String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
