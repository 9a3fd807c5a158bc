/*
 * Checks that the pen list adapter highlights one pen by scaling its image to 1.2 and giving it a
 * background, and that binding another pen into the same holder puts the scale and background
 * back. One holder is bound twice, as a recycled row would be.
 */
package com.minovex.learn.to.draw.popup.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import guess.lessons.sketch.how.to.draw.portrait.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoosePenPopupWindowTest {

    @Test
    public void selectedPenIsHighlightedAndARecycledRowIsReset() {
        ChoosePenPopupWindow.ChoosePenAdapter adapter = new ChoosePenPopupWindow.ChoosePenAdapter();
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        View penImage = holder.getView(R.id.penImage);

        adapter.convert(holder, new Pen(R.drawable.brush_0, 0, Pen.NAME_DEFAULT, 0, R.drawable.brush_pencil));
        assertEquals(1.2f, penImage.getScaleX(), 0f);
        assertNotNull(penImage.getBackground());

        // This is the same holder as before, so convert has to undo the earlier highlight, or a
        // reused row would stay scaled and backed. The two pens differ only in the second argument
        // and the name.
        adapter.convert(holder, new Pen(R.drawable.brush_0, 1, Pen.NAME_PENCIL, 0, R.drawable.brush_pencil));
        assertEquals(1f, penImage.getScaleX(), 0f);
        assertEquals(1f, holder.getView(R.id.penSample).getScaleY(), 0f);
        assertNull(penImage.getBackground());
    }
}
