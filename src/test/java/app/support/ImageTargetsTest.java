/*
 * Checks three image targets under Robolectric. A tall bitmap is routed to the subsampling view. A
 * square one is shown in the plain ImageView, with loading reported to the callback. A folder
 * thumbnail is wrapped in a rounded drawable.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import org.robolectric.RuntimeEnvironment;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageTargetsTest {

    /**
     * JUnit makes a new instance for each test, so these views start fresh every time and
     * visibility set in one test never reaches another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView imageView = new ImageView(context);
    private final SubsamplingScaleImageView longView = new SubsamplingScaleImageView(context);

    @Test
    public void aLongBitmapGoesToTheSubsamplingView() {
        // The bitmap is 100 wide and 1000 tall, ten times taller than wide, and the target must
        // show it in the subsampling view and hide the plain one.
        new LongImageTarget(imageView, longView, imageView).setResource(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888));

        assertEquals(View.VISIBLE, longView.getVisibility());
        assertEquals(View.GONE, imageView.getVisibility());
    }

    @Test
    public void aShortBitmapIsShownPlainAndLoadingIsReported() {
        final List<String> calls = new ArrayList<>();
        CallbackImageTarget target = new CallbackImageTarget(imageView, new OnImageCompleteCallback() {
            @Override
            public void onShowLoading() {
                calls.add("show");
            }

            @Override
            public void onHideLoading() {
                calls.add("hide");
            }
        }, longView, imageView);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        // The callback records each call, so the test checks the last one: onLoadStarted must
        // report show, and setResource must then report hide.
        target.onLoadStarted(null);
        assertEquals("show", calls.get(calls.size() - 1));
        target.setResource(bitmap);

        assertEquals("hide", calls.get(calls.size() - 1));
        assertEquals(View.GONE, longView.getVisibility());
        assertSame(bitmap, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }

    @Test
    public void folderThumbnailsGetRoundedCorners() {
        new BitmapDrawableTarget(imageView, context, imageView).setResource(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));

        assertTrue(imageView.getDrawable() instanceof RoundedBitmapDrawable);
        // The drawable must be a RoundedBitmapDrawable whose corner radius is exactly 8, compared
        // with a delta of zero.
        assertEquals(8f, ((RoundedBitmapDrawable) imageView.getDrawable()).getCornerRadius(), 0f);
    }
}
