package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Defaults for values kept in Hawk.
 */
public class DefaultValues {
    /**
     * Folder for recordings when none is stored. It ends with a separator, because file names are
     * appended to it directly.
     */
    public static final String DEFAULT_LOCATION = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "VoiceRecorder" + File.separator;
}
