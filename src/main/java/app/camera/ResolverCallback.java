/*
 * Attaches a future's completer to an object chosen by kind and returns a label for that future.
 */
package app.camera;

import androidx.camera.core.ImageCapture;

import completion.FutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class ResolverCallback implements FutureAdapter.Resolver {
  public final int kind;
  public final Object completerRef;
  public final Object statusPrefix;

  public ResolverCallback(
      Object completerRef,
      Object statusPrefix,
      int kind) {
    this.kind = kind;
    this.completerRef = completerRef;
    this.statusPrefix = statusPrefix;
  }

  @Override
  public final String attach(FutureAdapter.Completer completer) {
    Object prefix = statusPrefix;

    switch (kind) {
      case 0: {
        ImageCapture cap = (ImageCapture) completerRef;
        cap.getClass();

        new ImageAcquirer(completer);
        androidx.appcompat.widget.AppHelpers.throwUnsupported();
        throw null;
      }
      default: {
        // For any kind but 0, completerRef must be an AtomicReference, which keeps the completer
        // so other code can finish the future later. The label is statusPrefix plus "-status":
        // "capture" gives "capture-status".
        AtomicReference ref = (AtomicReference) completerRef;
        ref.set(completer);
        return (String) prefix + "-status";
      }
    }
  }
}
