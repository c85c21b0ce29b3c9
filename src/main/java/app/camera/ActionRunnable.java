/*
 * Runs one of several unrelated deferred actions chosen by an integer kind, casting the stored
 * target to the type that kind expects. Callers pair a kind with a matching object and hand the
 * instance to whatever executes Runnables. A kind with no case, such as 5, 7 or 8, does nothing.
 * Some cases release resources (a cancellable task, a handler thread, surfaces), others change
 * view visibility or deliver an HTTP result, so the view cases must run on the UI thread.
 */
package app.camera;

import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.hjq.http.lifecycle.HttpLifecycleManager;

import network.HttpConfig;
import config.HttpUtils;
import httpcallback.ResultDispatcher;
import logging.LogStrategy;
import request.HttpRequest;
import tasks.CancellableTask;



public final class ActionRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public ActionRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    // A kind whose target has a different type fails at the cast with a ClassCastException.
    switch (kind) {
      case 0: {
        DeferredAction action = (DeferredAction) target;
        action.perform();
        break;
      }
      case 1: {
        CancellableTask task = (CancellableTask) target;
        task.cancel(true);
        break;
      }
      case 2: {
        HandlerThread thread = (HandlerThread) target;
        thread.quitSafely();
        break;
      }
      case 3: {
        ProcessingSurfaceTexture surfaceTexture = (ProcessingSurfaceTexture) target;
        // The lock and released flag make release happen at most once: a second run sees released
        // set and skips closing the reader, input surface and processor again, and other code that
        // takes the same lock never sees a half-released state.
        synchronized (surfaceTexture.lock) {
          if (!surfaceTexture.released) {
            surfaceTexture.imageReader.close();
            surfaceTexture.inputSurface.release();
            surfaceTexture.processor.release();
            surfaceTexture.released = true;
          }
          break;
        }
      }
      case 4: {
        Surface surface = (Surface) target;
        surface.release();
        break;
      }
      case 6: {
        ContentLoadingProgressBar bar = (ContentLoadingProgressBar) target;
        bar.setVisibility(View.GONE);
        break;
      }
      case 9: {
        JzvdStd player = (JzvdStd) target;
        player.bottomContainer.setVisibility(View.INVISIBLE);
        player.topContainer.setVisibility(View.INVISIBLE);
        player.startButton.setVisibility(View.INVISIBLE);
        // The thin bottom progress bar replaces the hidden controls, except in tiny-window screen
        // mode, where it stays as it was.
        if (player.screen != Jzvd.SCREEN_TINY) {
          player.bottomProgressBar.setVisibility(View.VISIBLE);
        }
        break;
      }
      case 10: {
        HttpRequest httpRequest = (HttpRequest) target;
        LogStrategy strategy = HttpConfig.getInstance().strategy;
        String tag = HttpUtils.getLogTag(httpRequest);
        strategy.getClass();
        // Writes a separator line under the log tag derived from the request.
        LogStrategy.print(tag, "----------------------------------------");
        break;
      }
      case 11: {
        ResultDispatcher dispatcher = (ResultDispatcher) target;
        // The success result is delivered only when a listener is set and the request's lifecycle
        // owner is still active; otherwise it is dropped without notice.
        if (dispatcher.listener != null && HttpLifecycleManager.isLifecycleActive(dispatcher.request.lifecycleOwner)) {
          dispatcher.listener.onSucceed(dispatcher.result);
        }
        break;
      }
    }

  }
}
