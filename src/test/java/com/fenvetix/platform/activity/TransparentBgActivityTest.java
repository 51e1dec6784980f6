/*
 * Drives TransparentBgActivity under Robolectric. Starting it with a "data" extra must raise a
 * toast built from that value. The pop button must open a popup with the fade animation style
 * while the transparentbg shade shows, and the popup's close button must dismiss it and hide the
 * shade again.
 */
package com.fenvetix.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TransparentBgActivityTest extends AppTest {

    @Test
    public void showsTheHandedDataAndOpensThePopupOverAShadeUntilClosed() {
        TransparentBgActivity screen = Robolectric.buildActivity(TransparentBgActivity.class,
                new Intent().putExtra("data", "订单1")).setup().get();
        // The toast text is the fixed prefix followed by the handed value.
        assertEquals("B端传入C端的数据订单1", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edit)).setText("bottom");
        screen.findViewById(R.id.popBtn).performClick();
        // The application shadow keeps the latest PopupWindow shown, which is how the test reaches
        // the popup's views.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.style.AnimationFadetoporbottom, popup.getAnimationStyle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transparentbg).getVisibility());

        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
        // Closing must also hide the shade, not only the popup.
        assertEquals(View.GONE, screen.findViewById(R.id.transparentbg).getVisibility());
    }
}
