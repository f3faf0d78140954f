/*
 * Records in two stages: open and write stream raw PCM into a cache file named after the output,
 * and close encodes that file into the output in one pass, unless the recording was cancelled.
 * encode feeds the codec chunks of at most 8192 bytes, each stamped with its time, and moves each
 * encoded frame into the muxer, whose single track is added with the first output buffer. Once the
 * PCM stream is closed, the cache file is deleted after a cancel and after encoding, whether or
 * not encoding succeeds.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Keeps the recorded PCM in a cache file, then on close encodes it to AAC in an MPEG-4 file with
 * MediaCodec and MediaMuxer, posting EncodeStartEvent, PositionHolder(percent) while it works and
 * PathHolder("done"), or PathHolder("error"). A cancelled recording is not encoded.
 */
class M4aRecorder extends Recorder {
    private final File pcmFile;
    private FileOutputStream pcmOutput;
    private int sampleRate;

    M4aRecorder(Context context, File file) {
        super(file);
        // An output named a.m4a is buffered in a.m4a.pcm in the app's cache folder.
        pcmFile = new File(context.getCacheDir(), file.getName() + ".pcm");
    }

    @Override
    protected void open(int sampleRate) throws IOException {
        // Kept for the encoder's format and for the timestamps computed in encode.
        this.sampleRate = sampleRate;
        pcmOutput = new FileOutputStream(pcmFile);
    }

    @Override
    protected void write(short[] samples, int count) throws IOException {
        pcmOutput.write(WavRecorder.toBytes(samples, count));
    }

    @Override
    protected void close() throws IOException {
        pcmOutput.close();
        if (isCancelled()) {
            // A cancelled recording is not encoded: its sound is dropped and no file is written.
            pcmFile.delete();
            return;
        }
        post(new EncodeStartEvent());
        try {
            encode();
            post(new PathHolder("done"));
        } catch (IOException | RuntimeException e) {
            post(new PathHolder("error"));
            // The error is rethrown after PathHolder("error"), so the caller sees it as well.
            throw e;
        } finally {
            pcmFile.delete();
        }
    }

    private void encode() throws IOException {
        // The format is one channel of AAC-LC at 64 kbit/s, at the sample rate given to open.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        MediaMuxer muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int track = -1;
        long total = pcmFile.length();
        long read = 0;
        int percent = -1;
        boolean inputDone = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try (FileInputStream input = new FileInputStream(pcmFile)) {
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms for each buffer; a timeout moves on to draining output, so
                    // input and output take turns.
                    int inIndex = codec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                        byte[] chunk = new byte[Math.min(inBuffer.remaining(), 8192)];
                        int count = input.read(chunk);
                        // The time is taken before this chunk is counted, and read / 2 gives
                        // samples: at 44100 Hz, after 88200 bytes it is 1000000 µs.
                        long time = read / 2 * 1000000L / sampleRate;
                        // At the end of the file an empty buffer flagged END_OF_STREAM is queued,
                        // and no more input is sent after it.
                        if (count <= 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, time, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            inBuffer.put(chunk, 0, count);
                            codec.queueInputBuffer(inIndex, 0, count, time, 0);
                            read += count;
                            // Percent of bytes read, e.g. 250 of 1000 gives 25; it is posted only
                            // when it changes, and an empty file counts as 100.
                            int done = total == 0 ? 100 : (int) (read * 100 / total);
                            if (done != percent) {
                                percent = done;
                                post(new PositionHolder(percent));
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    // The track is added once the codec's output format, announced before the
                    // first output, is known.
                    if (track < 0) {
                        track = muxer.addTrack(codec.getOutputFormat());
                        muxer.start();
                    }
                    // Codec config data reaches the muxer through the track format rather than as
                    // a sample, and empty buffers are skipped.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(outIndex), info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop ends only when the end-of-stream flag comes out of the codec.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            // The muxer is stopped only if it was started.
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
