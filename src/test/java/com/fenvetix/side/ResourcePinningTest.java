/*
 * Pins the numeric resource ids that code uses directly. A raw layout number must inflate to a
 * tree whose raw view numbers match the named ids, and the R classes of the platform and ui
 * modules must give the same numbers as this app's R for the names they share.
 */
package com.fenvetix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers that the code names keep their resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinningTest {

    @Test
    public void layoutAndViewsFoundByTheNumbersTheCodeUses() {
        // CicleAddAndSubView inflates 2130903166 and looks up 2131362438..2131362440
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903166, null);
        // The middle number of the range must be a TextView, and the numbers on either side must
        // be the sub and add buttons.
        assertTrue(root.findViewById(2131362439) instanceof TextView);
        assertEquals(R.id.cicle_sub_btn, root.findViewById(2131362438).getId());
        assertEquals(R.id.cicle_add_btn, root.findViewById(2131362440).getId());
    }

    @Test
    public void platformNumbersNameTheSameResources() {
        assertEquals(com.fenvetix.platform.R.id.title, R.id.title);
        assertEquals(com.fenvetix.platform.R.string.app_name, R.string.app_name);
        assertEquals(com.fenvetix.ui.R.layout.xlistview_header, R.layout.xlistview_header);
        // The platform's ok string number must resolve to the entry named ok in the app's
        // resources.
        assertEquals("ok", RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(com.fenvetix.platform.R.string.ok));
    }
}
