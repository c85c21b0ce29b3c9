/*
 * Runs one of several deferred jobs chosen by kind, with a target and a payload whose types depend
 * on the kind. The largest job is the audio encoding loop for VideoRecorder, which pumps
 * microphone samples into the encoder, drains encoded output into the shared muxer and stops the
 * audio side when the loop ends. Other kinds forward an image-available notification, hand a
 * recording result to its callback, or log HTTP request details under the request's log tag. Any
 * kind without a case falls to the default branch, which expects an HttpRequest and a Throwable.
 */
package app.camera;

import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImageReaderProxy;

import compat.OreoTask;
import network.HttpConfig;
import config.HttpUtils;
import logging.LogStrategy;
import request.HttpRequest;

import java.nio.ByteBuffer;

public final class DispatchTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Object payload;

  public DispatchTask(Object target, Object payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  // Feeds microphone input into the audio encoder and drains its output until recording stops.
  private void runAudioEncodeLoop() {
    final VideoRecorder recorder = (VideoRecorder) target;
    final VideoRecorder.RecordListener listener = (VideoRecorder.RecordListener) payload;

    boolean done = false;
    long lastTimestamp = 0;
    // The loop ends when recording is already off at the top of an iteration, or when writeFrame
    // reports the end of the stream.
    while (!done) {
      if (recorder.recording) {
        // A pending pause request turns recording off, so the input buffer queued below carries
        // the end-of-stream flag.
        if (recorder.pauseFlag.get()) {
          recorder.pauseFlag.set(false);
          recorder.recording = false;
        }
        if (recorder.encoder != null && recorder.audioRecord != null) {
          // A timeout of -1 blocks until the encoder frees an input buffer.
          int inputBufferIndex = recorder.encoder.dequeueInputBuffer(-1L);
          if (inputBufferIndex >= 0) {
            ByteBuffer buffer = recorder.encoder.getInputBuffer(inputBufferIndex);
            buffer.clear();
            // Reads at most bufferSize bytes. A zero or negative count (an AudioRecord error code)
            // leaves the dequeued buffer unqueued.
            int length = recorder.audioRecord.read(buffer, recorder.bufferSize);
            if (length > 0) {
              // Presentation times are microseconds taken from System.nanoTime, and the
              // end-of-stream flag is set only once recording has been switched off.
              recorder.encoder.queueInputBuffer(inputBufferIndex, 0, length,
                  System.nanoTime() / 1000, recorder.recording ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
          }

          int index;
          do {
            // A zero timeout polls without waiting, and draining repeats while the encoder keeps
            // returning real buffer indices.
            index = recorder.encoder.dequeueOutputBuffer(recorder.bufferInfo, 0L);
            switch (index) {
              // -2 is MediaCodec's output-format-changed signal. The audio track is added, and the
              // muxer starts only once a video track index has also been set. The shared lock
              // guards the track indices and the start against other code holding the same lock.
              case -2:
                synchronized (recorder.lock) {
                  recorder.audioTrackIndex = recorder.muxer.addTrack(recorder.encoder.getOutputFormat());
                  if (recorder.audioTrackIndex >= 0 && recorder.videoTrackIndex >= 0) {
                    recorder.muxerStarted = true;
                    recorder.muxer.start();
                  }
                }
                break;
              case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
              default:
                // Presentation times must rise strictly. With the last write at 5000 µs, a frame
                // stamped 5000 or 4990 is logged and its buffer released unrendered. Because
                // lastTimestamp starts at 0, a first frame stamped 0 is dropped too.
                if (recorder.bufferInfo.presentationTimeUs > lastTimestamp) {
                  done = recorder.writeFrame(index);
                  lastTimestamp = recorder.bufferInfo.presentationTimeUs;
                } else {
                  Logger.w("VideoCapture", "Drops frame, current frame's timestamp " + recorder.bufferInfo.presentationTimeUs
                        + " is earlier that last frame " + lastTimestamp, null);
                  recorder.encoder.releaseOutputBuffer(index, false);
                }
            }
          } while (index >= 0 && !done);
        }
      } else {
        break;
      }
    }

    // Both stops run however the loop ended. A failure is reported to the listener with code 1 and
    // does not prevent the next step.
    try {
      Logger.d("VideoCapture", "audioRecorder stop");
      recorder.audioRecord.stop();
    } catch (IllegalStateException e) {
      listener.onError(1,
          "Audio recorder stop failed!",
          e);
    }

    try {
      recorder.encoder.stop();
    } catch (IllegalStateException e) {
      listener.onError(1,
          "Audio encoder stop failed!",
          e);
    }

    Logger.d("VideoCapture", "Audio encode thread end");
    // Marks the audio side as finished for code that polls this flag.
    recorder.stopped.set(true);
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        OreoTask task = (OreoTask) target;

        if (Build.VERSION.SDK_INT >= 26) {
          task.getClass();
          throw null;
        } else {
          return;
        }
      }
      case 3: {
        ViewFinder.notifyImageAvailable((ViewFinder) target, (ImageReaderProxy.OnImageAvailableListener) payload);
        return;
      }
      case 4: {
        ImageCallbackHolder.CompleterListener.dispatch((ImageCallbackHolder.CompleterListener) target,
            (ImageReaderProxy.OnImageAvailableListener) payload);
        return;
      }
      case 6: {
        runAudioEncodeLoop();
        return;
      }
      case 7: {
        VideoRecorder.RecordingEvent event = (VideoRecorder.RecordingEvent) target;
        VideoRecorder.RecordingResult result = (VideoRecorder.RecordingResult) payload;
        event.callback.accept(result);
        return;
      }
      case 11: {
        HttpRequest httpRequest = (HttpRequest) target;
        StackTraceElement[] stack = (StackTraceElement[]) payload;
        LogStrategy strategy = HttpConfig.getInstance().strategy;
        String tag = HttpUtils.getLogTag(httpRequest);
        strategy.getClass();
        // Only the first frame with a positive line number whose class is outside com.hjq.http is
        // logged. Library frames and native frames (line -2) are skipped, so the log points at the
        // code that issued the request.
        int count = stack.length;
        for (int j = 0; j < count; j++) {
          StackTraceElement element = stack[j];
          int lineNumber = element.getLineNumber();
          String name = element.getClassName();
          if (lineNumber > 0 && !name.startsWith("com.hjq.http")) {
            String line = "RequestCode = (" + element.getFileName() + ":" + lineNumber + ") ";
            LogStrategy.print(tag, line);
            break;
          }
        }
        return;
      }
      default: {
        HttpRequest httpRequest = (HttpRequest) target;
        Throwable error = (Throwable) payload;
        LogStrategy strategy = HttpConfig.getInstance().strategy;
        String tag = HttpUtils.getLogTag(httpRequest);
        strategy.getClass();

        // Logs the throwable with its full stack trace under the request's tag.
        Log.e(tag, error.getMessage(), error);
      }
    }
  }
}
