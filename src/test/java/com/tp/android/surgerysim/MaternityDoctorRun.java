/*
 * Runs the MaternityDoctor activity through its whole lifecycle under Robolectric, printing every
 * log line so its start-up and shutdown calls can be read; it asserts nothing.
 */
package com.tp.android.surgerysim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's run, not a test: MaternityDoctor on a phone with OpenGL ES 2.0, started and then
 * left as a user would, with every log line printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MaternityDoctorRun
{
    @Test
    public void run()
    {
        // Set before the activity is built, so lines logged from onCreate onward reach standard
        // output.
        ShadowLog.stream = System.out;
        // 0x20000 is GL ES 2.0; with a lower version the activity finishes at once, as
        // MaternityDoctorTest shows.
        MaternityDoctorTest.deviceWithGlEs(0x20000);

        ActivityController<MaternityDoctor> controller = Robolectric.buildActivity(MaternityDoctor.class);
        System.out.println("== start: create, start, resume");
        controller.setup();
        System.out.println("== leave: pause, stop, destroy");
        controller.pause().stop().destroy();
    }
}
