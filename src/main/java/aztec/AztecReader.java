package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.f_2;
import com.google.zxing.i_2;

import java.util.List;
import java.util.Map;

/**
 * Detects, then decodes, with a second detector pass if the first yields nothing.
 */
public final  class AztecReader implements Reader {
   @Override
   public void reset() {
   }

   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws i_2, f_2 {
      k4.b_2 matrix = image.a();
      j4.a_2 detector = new j4.a_2(matrix);
      k4.e_2 decoderResult = null;
      ResultPoint[] points = null;
      i_2 firstNotFound = null;
      f_2 firstFormat = null;

      // First pass with the detector flag false; errors are stored, not thrown, so the second pass
      // still runs.
      try {
         AztecDetectorResult detectorResult = detector.a(false);
         points = (ResultPoint[]) detectorResult.b;
         decoderResult = new i4.a_2().a(detectorResult);
      } catch (i_2 e) {
         firstNotFound = e;
      } catch (f_2 e) {
         firstFormat = e;
      }

      // Second attempt with the detector flag set; on failure the first error wins
      if (decoderResult == null) {
         try {
            AztecDetectorResult detectorResult = detector.a(true);
            points = (ResultPoint[]) detectorResult.b;
            decoderResult = new i4.a_2().a(detectorResult);
         } catch (i_2 | f_2 e) {
            // A first-pass not-found error beats its format error; the second pass's own error is
            // thrown only when the first pass recorded neither.
            if (firstNotFound != null) {
               throw firstNotFound;
            }

            if (firstFormat != null) {
               throw firstFormat;
            }

            throw e;
         }
      }

      if (hints != null) {
         ResultPointCallback callback = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
         if (callback != null) {
            // points is set whenever decoderResult is, so it is non-null here; the callback runs
            // once per point without receiving it.
            for(int i = 0; i < points.length; ++i) {
               callback.a();
            }
         }
      }

      String text = decoderResult.b;
      byte[] rawBytes = decoderResult.a;
      // The clock read is discarded; the result timestamp is 0.
      System.currentTimeMillis();
      Result result = new Result(text, rawBytes, points, BarcodeFormat.AZTEC, 0);
      List byteSegments = decoderResult.c;
      // Byte segments and error correction level are attached only when the decoder supplied them.
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.d;
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }
}
