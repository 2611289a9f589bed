package com.mivorio.dev324383.app340283;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() {
        FeedListActivity a = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        assertNotNull(a.getListView());
    }
}
