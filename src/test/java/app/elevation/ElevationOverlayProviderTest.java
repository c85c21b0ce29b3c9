/*
 * Compares the elevation overlay provider with Material Components' own provider under the
 * MaterialComponents dark theme. The overlay must change only the theme's surface colour.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElevationOverlayProviderTest {

    @Test
    public void tintsTheDarkSurfaceColourByElevationAndLeavesOtherColours() {
        // Theme_MaterialComponents is the dark base theme, which turns on the elevation overlay.
        ContextThemeWrapper dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(dark);
        com.google.android.material.elevation.ElevationOverlayProvider material =
                new com.google.android.material.elevation.ElevationOverlayProvider(dark);
        // The surface colour the provider read from the theme; only this colour is overlaid.
        int surface = provider.surfaceColor;

        // The dark theme's surface #121212 under a white overlay: 8dp gives about 12% white.
        assertEquals(Color.rgb(0x2D, 0x2D, 0x2D), provider.compositeOverlay(8f, surface));
        // Material's provider takes the colour first and the elevation second, the reverse of this
        // provider, and both must give the same result.
        assertEquals(material.compositeOverlay(surface, 8f), provider.compositeOverlay(8f, surface));
        // A colour other than the surface colour comes back unchanged at any elevation.
        assertEquals(Color.RED, provider.compositeOverlay(8f, Color.RED));
    }
}
