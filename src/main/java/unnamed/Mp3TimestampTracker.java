/*
 * Derives timestamps for MPEG audio input buffers from a running count of decoded samples, not
 * from each buffer's own time. The first buffer after a reset sets the base time. Each later frame
 * gets that base plus its samples so far, less a fixed delay, divided by inputFormat.A. After one
 * header fails to parse, buffer times pass through unchanged until reset.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.m;

import java.nio.ByteBuffer;

public final class Mp3TimestampTracker {

  private static final String TAG = "C2Mp3TimestampTracker";
  private static final long ENCODER_DELAY_SAMPLES = 529L;
  private static final long MICROS_PER_SECOND = 1000000L;

  public long firstTimestampUs;
  public long sampleCount;

  public boolean invalidHeaderSeen;

  public long getTimeUs(m inputFormat) {
    return computeTimeUs(inputFormat.A);
  }

  public void reset() {
    firstTimestampUs = 0;
    sampleCount = 0;
    invalidHeaderSeen = false;
  }

  public long getSampleTimestampUs(m inputFormat, DecoderInputBuffer buffer) {
    if (sampleCount == 0) {
      firstTimestampUs = buffer.f;
    }

    if (invalidHeaderSeen) {
      return buffer.f;
    }

    ByteBuffer sampleBuffer = Assertions.checkNotNull(buffer.d);
    int header = 0;
    for (int i = 0; i < 4; i++) {
      header <<= 8;
      header |= sampleBuffer.get(i) & 0xFF;
    }

    int frameSampleCount = MpegAudioHeaders.parseMpegAudioFrameSampleCount(header);
    if (frameSampleCount == -1) {
      invalidHeaderSeen = true;
      sampleCount = 0;
      firstTimestampUs = buffer.f;
      Logger.info(TAG, "MPEG audio header is invalid.");
      return buffer.f;
    }

    long timeUs = computeTimeUs(inputFormat.A);
    sampleCount += frameSampleCount;
    return timeUs;
  }

  public final long computeTimeUs(long sampleRate) {
    // Example: with 1681 samples counted and a rate of 44100, (1681 - 529) * 1000000 / 44100 gives
    // 26122 µs after the base. Below 529 samples, max clamps the offset to zero.
    return firstTimestampUs
        + Math.max(0L, ((sampleCount - ENCODER_DELAY_SAMPLES) * MICROS_PER_SECOND) / sampleRate);
  }
}
