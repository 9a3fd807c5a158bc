/*
 * Steps a frame through its display states and checks which child shows. State 1 hides the content
 * and shows a ProgressBar at child 1; state 2 hides that and shows child 2; state 3 shows the
 * error view, whose click calls the retry listener; state 0 brings the content back.
 */
package com.minovex.learn.to.draw.widget.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import guess.lessons.sketch.how.to.draw.portrait.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameViewTest {

    @Test
    public void showsProgressEmptyAndErrorAndRetriesFromTheError() {
        FrameView frame = new FrameView(RuntimeEnvironment.getApplication(), null, 0);
        View content = new View(frame.getContext());
        frame.addView(content);
        int[] retries = {0};
        frame.setRetryClickListener(v -> retries[0]++);

        frame.showState(1);
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(frame.getChildAt(1) instanceof ProgressBar);

        frame.showState(2);
        assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, frame.getChildAt(2).getVisibility());

        // State 3 hides child 2 again, and a click on the error view calls the retry listener
        // exactly once.
        frame.showState(3);
        frame.findViewById(R.id.frame_error).performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, frame.getChildAt(2).getVisibility());

        frame.showState(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.frame_error).getVisibility());
    }
}
