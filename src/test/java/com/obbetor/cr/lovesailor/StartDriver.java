package com.obbetor.cr.lovesailor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start: runs it under Robolectric from the launcher, with the steps of the file that
 * -Dsteps names (see the README), printing each screen and saving its picture under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
    @Test
    public void start() throws Exception {
        backend.Backend.start();
        String steps = System.getProperty("steps", "");
        new AppDriver(System.out, new File(System.getProperty("screens", "target/screens")))
                .run(steps.isEmpty() ? null : new File(steps), Boolean.getBoolean("follow"));
    }
}
