/*
 * Wraps one AudioFileDetail, given at construction, and exposes it only through a getter.
 */
package unnamed;

import com.lormerex.voicerecorder.model.AudioFileDetail;

public class AudioFileHolder {
    private AudioFileDetail audioFile;

    public AudioFileHolder(AudioFileDetail audioFile) {
        this.audioFile = audioFile;
    }

    public AudioFileDetail getAudioFile() {
        return audioFile;
    }
}
