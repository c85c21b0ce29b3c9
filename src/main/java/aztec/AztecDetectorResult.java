package aztec;

import androidx.appcompat.widget.h_2;

import com.google.zxing.ResultPoint;

public final  class AztecDetectorResult extends h_2 {
   public final boolean compact;
   public final int nbDatablocks;
   public final int nbLayers;

   /**
    * Adds compact flag, data block count and layer count to the bits and points kept by the
    * superclass.
    */
   public AztecDetectorResult(k4.b_2 bits, ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers) {
      super(bits, points);
      this.compact = compact;
      this.nbDatablocks = nbDatablocks;
      this.nbLayers = nbLayers;
   }
}
