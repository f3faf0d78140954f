package unnamed;

import com.orhanobut.hawk.Hawk;

import java.io.File;

/**
 * Space left for recordings in the stored folder.
 */
public class AudioSettings {

    /**
     * Free megabytes on the storage that holds the recording folder. A folder that does not exist
     * yet is measured through its nearest existing parent.
     */
    public static int getFreeMegabytes() {
        File folder = new File(Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION));
        while (folder != null && !folder.exists()) {
            folder = folder.getParentFile();
        }
        return folder == null ? 0 : (int) (folder.getUsableSpace() / (1024 * 1024));
    }
}
