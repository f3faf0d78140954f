/*
 * Encodes while recording: open sets up the LAME encoder and the output stream, each write
 * converts the shorts to bytes and encodes them, and close flushes the encoder's last frames
 * before closing both.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Encodes 16-bit mono PCM to MP3 at 128 kbit/s with the jump3r LAME encoder as it is recorded.
 */
class Mp3Recorder extends Recorder {
    private LameEncoder encoder;
    private FileOutputStream output;
    private byte[] mp3Buffer;

    Mp3Recorder(File file) {
        super(file);
    }

    @Override
    protected void open(int sampleRate) throws IOException {
        encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16, 1, true, false), 128,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        // One output buffer, sized by the encoder, is reused for every call.
        mp3Buffer = new byte[encoder.getMP3BufferSize()];
        output = new FileOutputStream(file);
    }

    @Override
    protected void write(short[] samples, int count) throws IOException {
        byte[] pcm = WavRecorder.toBytes(samples, count);
        int chunk = encoder.getPCMBufferSize();
        // The PCM is fed in chunks no larger than the encoder's input size, and the last chunk may
        // be shorter.
        for (int offset = 0; offset < pcm.length; offset += chunk) {
            int encoded = encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), mp3Buffer);
            output.write(mp3Buffer, 0, encoded);
        }
    }

    @Override
    protected void close() throws IOException {
        int encoded = encoder.encodeFinish(mp3Buffer);
        output.write(mp3Buffer, 0, encoded);
        encoder.close();
        output.close();
    }
}
