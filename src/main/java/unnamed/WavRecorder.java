package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes 16-bit mono PCM as a WAV file. The header is written with zero lengths first and
 * rewritten with the real ones when the file is closed.
 */
class WavRecorder extends Recorder {
    private RandomAccessFile output;
    private int sampleRate;
    private long dataLength;

    WavRecorder(File file) {
        super(file);
    }

    @Override
    protected void open(int sampleRate) throws IOException {
        this.sampleRate = sampleRate;
        output = new RandomAccessFile(file, "rw");
        output.setLength(0);
        output.write(header(sampleRate, 0));
    }

    @Override
    protected void write(short[] samples, int count) throws IOException {
        output.write(toBytes(samples, count));
        dataLength += count * 2L;
    }

    @Override
    protected void close() throws IOException {
        output.seek(0);
        output.write(header(sampleRate, dataLength));
        output.close();
    }

    static byte[] toBytes(short[] samples, int count) {
        ByteBuffer bytes = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples, 0, count);
        return bytes.array();
    }

    /**
     * The 44-byte RIFF header of a mono 16-bit PCM file holding dataLength bytes of samples.
     */
    static byte[] header(int sampleRate, long dataLength) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        header.putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }
}
