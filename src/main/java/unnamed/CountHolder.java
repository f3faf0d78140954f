/*
 * Wraps one int count, set in the constructor and read back.
 */
package unnamed;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
