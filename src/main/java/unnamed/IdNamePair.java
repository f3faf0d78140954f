package unnamed;

/**
 * Lightweight container for associating a numeric ID with a label/name.
 * Immutable once created.
 */
public class IdNamePair {
    private int number;
    private String label;

    /**
     * Both values are stored as given, with no check on number or label.
     */
    public IdNamePair(int number, String label) {
        this.number = number;
        this.label = label;
    }

    public int getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }
}
