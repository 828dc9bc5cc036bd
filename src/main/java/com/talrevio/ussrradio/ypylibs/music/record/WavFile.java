/*
 * Writes a PCM WAV file to a path: the constructor opens the stream, writeHeaders emits a 44-byte
 * header, appendBytes caches audio, flushes it to disk and hands each chunk to an optional
 * listener, and save writes the rest, closes the stream and patches both size fields. Calls must
 * come in that order, since save assumes the header fills the first 44 bytes.
 */
package com.talrevio.ussrradio.ypylibs.music.record;

import com.google.common.base.Charsets;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class WavFile {

    public interface IWaveFileListener {
        void onRecordFile(byte[] buffer);
    }

    private DataOutputStream fileOutputStream;
    /**
     * Bytes received but not yet written; flushed once it holds more than 10.
     */
    private ArrayList<Byte> audioArray = new ArrayList<>();
    private IWaveFileListener listener;
    private final String filePath;
    public WavFile(String filePath) {
        this.filePath = filePath;
        try {
            // On failure the stream stays null, and every later method then returns without doing
            // anything.
            fileOutputStream = new DataOutputStream(new FileOutputStream(filePath));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setListener(IWaveFileListener listener) {
        this.listener = listener;
    }

    public void writeHeaders(int sampleRateHz, int bytePerFrame, int channelCount) {
        try {
            if (fileOutputStream == null)
                return;
            fileOutputStream.write("RIFF".getBytes(Charsets.UTF_8));
            // DataOutputStream writes ints big-endian, so reverseBytes gives the little-endian
            // order WAV needs; these size fields use whatever is cached, normally zero, and save
            // overwrites them.
            fileOutputStream.writeInt(Integer.reverseBytes(36 + audioArray.size()));
            fileOutputStream.write("WAVE".getBytes(Charsets.UTF_8));
            fileOutputStream.write("fmt ".getBytes(Charsets.UTF_8));
            fileOutputStream.writeInt(Integer.reverseBytes(16));
            fileOutputStream.write(ByteUtils.convertShortToByteArray((short) 1, 2), 0, 2);
            fileOutputStream.write(ByteUtils.convertShortToByteArray((short) channelCount, 2), 0, 2);
            fileOutputStream.writeInt(Integer.reverseBytes(sampleRateHz));
            fileOutputStream.writeInt(Integer.reverseBytes(sampleRateHz * bytePerFrame));
            fileOutputStream.write(ByteUtils.convertShortToByteArray((short) bytePerFrame, 2), 0, 2);
            // Bits per sample is the frame size spread over the channels: 4 bytes per frame with 2
            // channels gives 32 / 2 = 16.
            fileOutputStream.write(ByteUtils.convertShortToByteArray((short) ((bytePerFrame * 8) / channelCount), 2), 0, 2);
            fileOutputStream.write("data".getBytes(Charsets.UTF_8));
            fileOutputStream.writeInt(Integer.reverseBytes(audioArray.size()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void appendBytes(byte[] bytes) {
        try {
            if (fileOutputStream == null)
                return;
            for (byte b : bytes){
                audioArray.add(b);
            }

            //Save cache if write file
            if (audioArray.size() > 10 && fileOutputStream != null){
                fileOutputStream.write(ByteUtils.toByteArray(audioArray));
                audioArray.clear();
            }

            if (listener != null){
                // The listener receives the same chunk passed in, whether or not it was just
                // flushed.
                listener.onRecordFile(bytes);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Save file wav
     */
    public void save() {
        RandomAccessFile wavFile = null;
        try {
            if (fileOutputStream == null)
                return;

            fileOutputStream.write(ByteUtils.toByteArray(audioArray));
            fileOutputStream.close();

            //Update data headers
            wavFile = new RandomAccessFile(filePath, "rw");
            wavFile.seek(0x04);
            // size() counts every byte written through the stream, header included; for 44 header
            // bytes plus 1000 audio bytes the RIFF size at offset 4 becomes 1036 and the data size
            // patched below becomes 1000.
            wavFile.write(ByteUtils.convertIntToByteArray(fileOutputStream.size() - 8, 4), 0, 4);
            wavFile.seek(0x28);
            // data chunk size: everything after the 44-byte header
            wavFile.write(ByteUtils.convertIntToByteArray(fileOutputStream.size() - 44, 4), 0, 4);
            wavFile.close();
            audioArray.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (wavFile != null) {
                    wavFile.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the stream and cache without patching the header sizes, so a file closed here keeps
     * the sizes writeHeaders wrote.
     */
    public void onDestroy(){
        try {
            if (fileOutputStream != null){
                fileOutputStream.close();
            }
            if (audioArray != null){
                audioArray.clear();
                audioArray = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
