/*
 * Launches the launcher activity that the package manager resolves, lays it out on a fixed screen
 * and writes a PNG of the whole window. Native graphics mode makes drawing produce real pixels,
 * and the qualifiers give a 360 by 640 dp screen at 2x density.
 */
package nextcode.nextbus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, in Robolectric: the manifest's launcher activity, drawn into
 * target/nextbus.png. Run with: mvn -B test -Dtest=NextBusStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NextBusStart
{
    @Test
    public void start() throws Exception
    {
        Intent lo_intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the manifest's launcher is not an Activity.
        Class<? extends Activity> lo_launcher = Class.forName(lo_intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity lo_activity = Robolectric.buildActivity(lo_launcher, lo_intent).setup().get();

        View lo_view = lo_activity.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out; createBitmap rejects a zero
        // width or height.
        Bitmap lo_bitmap = Bitmap.createBitmap(lo_view.getWidth(), lo_view.getHeight(), Bitmap.Config.ARGB_8888);
        lo_view.draw(new Canvas(lo_bitmap));

        File lo_file = new File("target/nextbus.png");
        try (FileOutputStream lo_out = new FileOutputStream(lo_file))
        {
            // PNG is lossless, so the quality value 100 has no effect.
            lo_bitmap.compress(Bitmap.CompressFormat.PNG, 100, lo_out);
        }
        System.out.println("NextBus screen: " + lo_file.getAbsolutePath());
    }
}
