/*
 * Wraps one File, set in the constructor and read through getFile.
 */
package unnamed;

import java.io.File;

public class FileHolder {
    File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
