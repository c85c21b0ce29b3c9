/*
 * Detector output for an Aztec symbol: the sampled bit matrix and corner points, plus whether the
 * symbol is compact and its data-block and layer counts.
 */
package aztec;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.ResultPoint;

public final  class AztecDetectorResult extends DetectorResult {
   public final boolean compact;
   public final int nbDatablocks;
   public final int nbLayers;

   public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers) {
      super(bits, points);
      this.compact = compact;
      this.nbDatablocks = nbDatablocks;
      this.nbLayers = nbLayers;
   }
}
