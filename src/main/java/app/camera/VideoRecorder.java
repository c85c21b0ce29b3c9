/*
 * Holds the audio encoder, the microphone, the muxer and the flags shared between the encode loop
 * and recording events. writeFrame moves one encoded audio buffer from the encoder to the muxer's
 * audio track. It reads muxerStarted and writes only while holding lock.
 */
package app.camera;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.util.Consumer;

/**
 * Recording state shared by the audio encode loop (DispatchTask kind 6) and the recording events
 * (kind 7): encoder, microphone, muxer and their flags.
 */
public final class VideoRecorder {

    public final Object lock = new Object();
    public volatile boolean recording;
    public final AtomicBoolean pauseFlag = new AtomicBoolean(false);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public MediaCodec encoder;
    public AudioRecord audioRecord;
    public int bufferSize;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public MediaMuxer muxer;
    /**
     * A value of -1 means no track has been added yet.
     */
    public int audioTrackIndex = -1;
    public int videoTrackIndex = -1;
    public boolean muxerStarted;

    /**
     * Writes the encoded buffer at index to the muxer once it has started, releases the buffer,
     * and says whether it was the last one.
     */
    public boolean writeFrame(int index) {
        ByteBuffer buffer = encoder.getOutputBuffer(index);
        if (buffer != null && bufferInfo.size > 0) {
            // Position and limit narrow the buffer to its valid bytes. With offset 16 and size
            // 1024, the muxer reads bytes 16 through 1039.
            buffer.position(bufferInfo.offset);
            buffer.limit(bufferInfo.offset + bufferInfo.size);
            synchronized (lock) {
                // Frames that arrive before the muxer has started are dropped, not queued.
                if (muxerStarted) {
                    muxer.writeSampleData(audioTrackIndex, buffer, bufferInfo);
                }
            }
        }
        // The buffer goes back to the encoder whether or not it was written, so the encoder can
        // reuse it.
        encoder.releaseOutputBuffer(index, false);
        // This returns true when the buffer carries the end-of-stream flag, which marks the last
        // frame of the stream.
        return (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    public interface RecordListener {

        void onError(int code, String message, Throwable cause);
    }

    public static final class RecordingResult {
    }

    public static final class RecordingEvent {

        public final Consumer<RecordingResult> callback;

        public RecordingEvent(Consumer<RecordingResult> callback) {
            this.callback = callback;
        }
    }
}
