package app.camera;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.hjq.http.lifecycle.HttpLifecycleManager;
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import config.HttpConfig;
import config.HttpUtils;
import fonts.FontFileInfo;
import graphics.FontFileMapper;
import graphics.TypefaceBuilder;
import httpcallback.ResultDispatcher;
import logging.LogStrategy;
import request.HttpRequest;
import tasks.CancellableTask;

import java.nio.MappedByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.internal.ws.RealWebSocket;

/**
 * Each kind expects a different target type, and the cast in run fails when target does not match
 * the kind.
 */
public final class ActionRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public ActionRunnable(int i, Object b) {
    kind = i;
    target = b;
  }

  private final void loadEmojiMetadata() {
    final androidx.emoji2.text.k_2.b_2 loader = (androidx.emoji2.text.k_2.b_2) target;
    // Returns at once when no callback is registered. The check is made under the loader's lock.
    synchronized (loader.d) {
      if (loader.h == null) {
        return;
      }
    }

    try {
      FontFileInfo fontInfo = loader.d();
      int status = fontInfo.resultCode;
      if (status == 2) {
        synchronized (loader.d) {
        }
      }

      // Any non-zero status is thrown here and reaches the callback's error path below.
      if (status != 0) {
        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
      } else {
        androidx.emoji2.text.m_2 m;
        Typeface face;
        MappedByteBuffer buffer;
        try {
          // Begin and end trace sections stay paired on every path. Success ends the inner
          // section, then the outer one. Any throw ends whichever sections are open before
          // rethrowing.
          Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
          androidx.emoji2.text.k_2.a_2 config = loader.c;
          Context context = loader.a;
          config.getClass();
          FontFileInfo[] fontInfos = new FontFileInfo[]{fontInfo};
          face = TypefaceBuilder.impl.create(context, fontInfos, 0);
          buffer = FontFileMapper.map(loader.a, fontInfo.uri);
          // Both the typeface and the mapped buffer are needed; either one missing is reported as
          // a failure.
          if (buffer == null || face == null) {
            throw new RuntimeException("Unable to open file.");
          }

          try {
            Trace.beginSection("EmojiCompat.MetadataRepo.create");
            m = new androidx.emoji2.text.m_2(face, androidx.emoji2.text.l_2.a(buffer));
          } catch (Throwable e) {
            Trace.endSection();
            throw e;
          }
          Trace.endSection();
        } catch (Throwable e) {
          Trace.endSection();
          throw e;
        }

        Trace.endSection();
        // The callback is read again under the lock, because it may have been cleared while
        // loading.
        synchronized (loader.d) {
          androidx.emoji2.text.e_2.h_2 callback = loader.h;
          if (callback != null) {
            callback.b(m);
          }
        }

        // loader.b() runs after both the success and the failure delivery.
        loader.b();
      }
    } catch (Throwable error) {
      synchronized (loader.d) {
        androidx.emoji2.text.e_2.h_2 callback = loader.h;
        if (callback != null) {
          callback.a(error);
        }
      }

      loader.b();
    }

  }

  @Override
  public final void run() {
    Object b = target;
    switch (kind) {
      case 0: {
        DeferredAction action = (DeferredAction) b;
        action.perform();
        break;
      }
      case 1: {
        CancellableTask task = (CancellableTask) b;
        task.cancel(true);
        break;
      }
      case 2: {
        HandlerThread t = (HandlerThread) b;
        t.quitSafely();
        break;
      }
      case 3: {
        ProcessingSurfaceTexture surfaceTexture = (ProcessingSurfaceTexture) b;
        // The released flag, checked under the lock, makes a second run a no-op. It also keeps
        // release from overlapping image processing, which uses the same lock.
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
        Surface s = (Surface) b;
        s.release();
        break;
      }
      case 5: {
        androidx.camera.view.l_2 impl = (androidx.camera.view.l_2) b;
        impl.getClass();
        break;
      }
      case 6: {
        ContentLoadingProgressBar bar = (ContentLoadingProgressBar) b;
        int c0 = ContentLoadingProgressBar.c;
        // 8 is View.GONE.
        bar.setVisibility(8);
        break;
      }
      case 7: {
        loadEmojiMetadata();
        break;
      }
      case 8: {
        Jzvd.b_2 task = (Jzvd.b_2) b;
        Jzvd player = task.this$0;

        long currentPositionWhenPlaying = player.getCurrentPositionWhenPlaying();
        long duration = player.getDuration();
        // Playback percentage using integer division: 30_000 of 120_000 gives 25. A duration of
        // zero is treated as 1 to avoid dividing by zero.
        long progress = 100L * currentPositionWhenPlaying / (duration == 0L ? 1L : duration);

        player = task.this$0;
        int i = (int) progress;
        player.h(i,
            currentPositionWhenPlaying, duration);
        break;
      }
      case 9: {
        JzvdStd js = (JzvdStd) b;
        int j0 = JzvdStd.A0;
        js.n.setVisibility(View.INVISIBLE);
        js.m.setVisibility(View.INVISIBLE);
        js.g.setVisibility(View.INVISIBLE);
        if (js.b != 2) {
          js.S.setVisibility(View.VISIBLE);
        }
        break;
      }
      case 10: {
        HttpRequest httpRequest = (HttpRequest) b;
        ThreadPoolExecutor executor = HttpUtils.threadPool;
        LogStrategy strategy = HttpConfig.getInstance().logStrategy;
        String tag = HttpUtils.getLogTag(httpRequest);
        strategy.getClass();
        LogStrategy.print(tag, "----------------------------------------");
        break;
      }
      case 11: {
        ResultDispatcher dispatcher = (ResultDispatcher) b;
        // Success is delivered only when a listener is set and the lifecycle check on the
        // request's owner passes.
        if (dispatcher.listener != null && HttpLifecycleManager.a(dispatcher.request.lifecycleOwner)) {
          dispatcher.listener.onSucceed(dispatcher.result);
        }
        break;
      }
      case 12: {
        PicturePlayAudioActivity.g((PicturePlayAudioActivity) b);
        break;
      }
      case 13: {
        PictureSelectorActivity.onAudioOnClick onClick = (PictureSelectorActivity.onAudioOnClick) b;
        PictureSelectorActivity.onAudioOnClick.a(onClick);
        break;
      }
      default: {
        // Every kind not listed above is treated as a RealWebSocket.
        RealWebSocket.a((RealWebSocket) b);
      }
    }

  }
}
