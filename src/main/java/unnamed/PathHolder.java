/*
 * Wraps one path string, set in the constructor and read back.
 */
package unnamed;

public class PathHolder {
    private String path;

    public PathHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
