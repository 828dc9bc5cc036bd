/*
 * Lets a recorder start writing into a WavFile and later stop.
 */
package com.talrevio.ussrradio.ypylibs.music.record;

public interface IRecordStream {
    void startRecording(WavFile stream);
    void stopRecording();
}
