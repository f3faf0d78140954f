package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.Toast;

import com.lormerex.voicerecorder.R;
import com.lormerex.voicerecorder.model.AudioFileDetail;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The recordings in the stored folder: listing, sizes, names, deleting and renaming.
 */
public class FileSizeFormatter {

    private static String location() {
        return Hawk.get("location_of_recorder", DefaultValues.DEFAULT_LOCATION);
    }

    /**
     * The .mp3, .m4a and .wav files of the stored folder, newest first. A duration comes from Hawk,
     * where it is stored under the file's path, or else from the file itself.
     */
    public static List<AudioFileDetail> listAudioFiles(Context context) {
        List<AudioFileDetail> files = new ArrayList<>();
        File[] children = new File(location()).listFiles();
        if (children == null) {
            return files;
        }
        for (File file : children) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wav"))) {
                Long duration = Hawk.get(file.getPath(), null);
                if (duration == null) {
                    duration = readDuration(context, file);
                }
                files.add(new AudioFileDetail(file.getName(), formatSize(file), duration, file.lastModified()));
            }
        }
        Collections.sort(files, Collections.reverseOrder());
        return files;
    }

    private static long readDuration(Context context, File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(file.getPath()));
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Size for display, e.g. 512 B, 1.5 KB, 2.0 MB.
     */
    public static String formatSize(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0));
    }

    public static boolean containsFile(List<AudioFileDetail> files, String fileName) {
        return indexOfFile(files, fileName) >= 0;
    }

    public static int indexOfFile(List<AudioFileDetail> files, String fileName) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).equals(fileName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the folder that holds the given file in a file manager, or names the folder in a
     * toast when no app can show it.
     */
    public static void openFolder(Activity activity, String filePath) {
        String folder = new File(filePath).getParent();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(folder), "resource/folder");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Saved in " + folder, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes the named file from the stored folder and from the list.
     */
    public static void deleteFile(Context context, List<AudioFileDetail> files, String fileName) {
        File file = new File(location(), fileName);
        if (file.delete() || !file.exists()) {
            Hawk.delete(file.getPath());
            int index = indexOfFile(files, fileName);
            if (index >= 0) {
                files.remove(index);
            }
        } else {
            Toast.makeText(context, "Could not delete " + fileName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renames the file at index to newName plus extension on disk, keeps its stored duration, and
     * posts IdNamePair(index, new file name) for the lists to follow. An empty or taken name is
     * refused with a toast.
     */
    public static void renameAudioFile(Context context, List<AudioFileDetail> files, String newName, String extension, int index) {
        String fileName = newName.trim() + extension;
        File from = new File(location(), files.get(index).getFileName());
        File to = new File(location(), fileName);
        if (newName.trim().isEmpty() || to.exists()) {
            Toast.makeText(context, "File name is empty or already exists", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!from.renameTo(to)) {
            Toast.makeText(context, "Could not rename the file", Toast.LENGTH_SHORT).show();
            return;
        }
        Long duration = Hawk.get(from.getPath(), null);
        if (duration != null) {
            Hawk.delete(from.getPath());
            Hawk.put(to.getPath(), duration);
        }
        EventBus.getDefault().post(new IdNamePair(index, fileName));
    }

    /**
     * Moves the stored recording_code past the names already taken in the folder, so that the
     * next name shown, R.string.bi + " " + code with the stored extension, is free.
     */
    public static void refreshFiles(Context context) {
        int code = Hawk.get("recording_code", 1);
        String prefix = context.getString(R.string.bi) + " ";
        String extension = Hawk.get("audio_file_type", ".mp3");
        while (new File(location(), prefix + code + extension).exists()) {
            code++;
        }
        Hawk.put("recording_code", code);
    }
}
