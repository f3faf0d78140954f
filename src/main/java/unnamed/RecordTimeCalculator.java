package unnamed;

/**
 * Estimates how long a recording still fits in the space left.
 */
public class RecordTimeCalculator {

    /**
     * Minutes of PCM audio that fit in freeMegabytes, e.g. 1 MB of mono 16-bit sound at 11025 Hz
     * lasts 1048576 / 22050 = 47 s, so 1000 MB give 792 minutes.
     */
    public static int estimate(int freeMegabytes, int channels, int bytesPerSample, int sampleRate) {
        long bytesPerSecond = (long) sampleRate * channels * bytesPerSample;
        return (int) (freeMegabytes * 1024L * 1024L / bytesPerSecond / 60);
    }
}
