/*
 * Holds one recording's metadata (name, size text, duration, creation time) plus a clicked flag
 * for the list. Instances sort by creation time, and equals also accepts a String, which it
 * matches against the file name.
 */
package com.lormerex.voicerecorder.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class AudioFileDetail implements Comparable<AudioFileDetail> {
    private String fileName;
    private String size;
    private long timeDuration;
    private long timeCreate;
    /**
     * UI selection state only; it is not passed to the constructor, so it starts false, and it
     * takes no part in ordering or equality.
     */
    private boolean isClicked;

    public AudioFileDetail(String fileName, String size, long timeDuration, long timeCreate) {
        this.fileName = fileName;
        this.size = size;
        this.timeDuration = timeDuration;
        this.timeCreate = timeCreate;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    public long getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(long timeDuration) {
        this.timeDuration = timeDuration;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }


    @Override
    public int compareTo(@NonNull AudioFileDetail audioFileDetail) {
        // Boxing to Long lets Long.compareTo order the values ascending, so a file created at 1000
        // sorts before one created at 2000.
        Long time1 = this.getTimeCreate();
        Long time2 = audioFileDetail.getTimeCreate();
        return time1.compareTo(time2);
    }

    @Override
    public boolean equals(Object obj) {
        // A String argument is compared with the file name, so list lookups can be done by name
        // alone; TextUtils.equals also treats two nulls as equal.
        if (obj instanceof String) {
            return TextUtils.equals(getFileName(), obj.toString());
        }
        // Any other argument falls back to Object identity, because the superclass is Object: two
        // separate instances with the same fields are not equal.
        return super.equals(obj);
    }
}
