/*
 * Reads an Aztec barcode from a binary image with ZXing. The black-and-white matrix goes to a
 * Detector, whose result goes to a Decoder, and the decoded text, raw bytes and corner points
 * become a Result. Detection and decoding are tried twice, first unmirrored and then mirrored.
 * Optional hints can supply a callback that is told each corner point. No state is kept between
 * calls, so reset does nothing.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final  class AztecReader implements Reader {
   @Override
   public void reset() {
   }

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
      // No hints are passed, so no point callback is made.
      return decode(image, null);
   }

   @Override
   public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
      // getBlackMatrix can throw NotFoundException before any detection is tried.
      BitMatrix matrix = image.getBlackMatrix();
      Detector detector = new Detector(matrix);
      DecoderResult decoderResult = null;
      ResultPoint[] points = null;
      NotFoundException firstNotFound = null;
      FormatException firstFormat = null;

      try {
         // false asks ZXing's detector for an unmirrored symbol; any failure is kept rather than
         // thrown, so the mirrored pass can run.
         AztecDetectorResult detectorResult = detector.detect(false);
         points = detectorResult.getPoints();
         decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException e) {
         firstNotFound = e;
      } catch (FormatException e) {
         firstFormat = e;
      }

      // Second attempt with the detector flag set; on failure the first error wins
      if (decoderResult == null) {
         try {
            AztecDetectorResult detectorResult = detector.detect(true);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
         } catch (NotFoundException | FormatException e) {
            // Example: if the first pass found no symbol and the second hit a format error, the
            // NotFoundException from the first pass is thrown.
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
         // The callback is looked up only under NEED_RESULT_POINT_CALLBACK; a value of another
         // type stored there fails this cast.
         ResultPointCallback callback = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
         if (callback != null) {
            // points is set whenever decoderResult is, so it is non-null here; the callback gets
            // each point.
            for(int i = 0; i < points.length; ++i) {
               callback.foundPossibleResultPoint(points[i]);
            }
         }
      }

      String text = decoderResult.getText();
      byte[] rawBytes = decoderResult.getRawBytes();
      // The result is stamped with the decode time.
      Result result = new Result(text, rawBytes, points, BarcodeFormat.AZTEC, System.currentTimeMillis());
      List byteSegments = decoderResult.getByteSegments();
      // Byte segments and the error-correction level are added only when the decoder supplied
      // them.
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }
}
