/*
 * Checks that a record saved by one HistoryRecordActivity survives into a second, freshly built
 * one. The save button must leave a non-empty store.dat in the app's files directory, and the load
 * button on the new screen must toast the stored name.
 */
package com.fenvetix.side.activity.historyRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class HistoryRecordActivityTest extends AppTest {

    @Test
    public void aSavedRecordIsLoadedBack() {
        HistoryRecordActivity screen = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        screen.findViewById(R.id.save_history_btn).performClick();
        assertTrue(new File(screen.getFilesDir(), "store.dat").length() > 0);

        // A second activity is built so that the load has to read the file written above, not
        // state still held by the first screen.
        HistoryRecordActivity later = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        later.findViewById(R.id.load_history_btn).performClick();
        assertEquals("lisi", ShadowToast.getTextOfLatestToast());
    }
}
