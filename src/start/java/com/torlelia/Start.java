/*
 * Runs under Robolectric with native graphics mode, so drawing a view fills a bitmap with real
 * pixels. The single test finds the launcher activity through the package manager, drives it
 * through its lifecycle, then rasterises its window's decor view to a PNG.
 */
package com.torlelia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: launches the activity that the manifest names as
 * MAIN/LAUNCHER, makes it visible and writes its screen to target/screen.png.
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, and the next line would then throw a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage( app.getPackageName() );
        Class<? extends Activity> launcher =
                Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
        // setup() runs create, start and resume. visible() attaches the window so the decor view
        // is measured and laid out; without a layout its size can be zero, and createBitmap throws
        // on a zero width or height.
        Activity activity = Robolectric.buildActivity( launcher, intent ).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap( screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888 );
        screen.draw( new Canvas( bitmap ) );
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws FileNotFoundException.
        try ( FileOutputStream out = new FileOutputStream( "target/screen.png" ) ) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
        }
    }
}
