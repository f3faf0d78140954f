/*
 * Wraps one name string, set in the constructor and read back.
 */
package unnamed;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
