/*
 * Holds a file's path, name and integer size; note that the constructor takes them in the order
 * path, size, name.
 */
package unnamed;

public class FileEntry {
    String path;
    String name;
    private int size;


    public FileEntry(String path, int size, String name) {
        this.path = path;
        this.size = size;
        this.name = name;
    }
    public String getName(){
        return name;
    }
    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }
}
