/*
 * Robolectric tests of the entry pager. open inserts three entries and starts
 * RSSClassicContentActivity at row 1. The tests then check each page's HTML, how the web view
 * client routes links, the loading panel and its saved state, and two-finger scaling through
 * MultiTouchGestureHandler.
 */
package com.mivorio.dev324383.app340283;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContentPagerTest {
    RSSClassicContentActivity activity;

    /** Three entries, newest first: Entry 0, 1, 2; opened at row 1. */
    private void open(final RssItemAction action) {
        for (int i = 0; i < 3; i++) {
            EntryListTest.insert("Entry " + i, "", "http://example.com/" + i, 10 * (i + 1), "");
        }
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class)
                .putExtra(RSSClassicContentActivity.EXTRA_POSITION, 1)
                .putExtra(RSSContentFragment.OPTION_ITEM_ACTION, action.name());
        activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Idling the main looper lets the pager attach its fragments and load their pages before
        // any assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RSSContentFragment page(final int position) {
        // Fragments are tagged "android:switcher:" plus the pager id and the adapter's item id, so
        // the page is found from the item id at the position.
        return (RSSContentFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + ((CursorPagerAdapter) activity.pager.getAdapter()).getItemId(position));
    }

    @Test
    public void pagerHasAPagePerEntryFromTheTappedOne() {
        open(RssItemAction.SHOW_RSS_CONTENT);
        assertEquals(3, activity.pager.getAdapter().getCount());
        // Rows are newest first (10, 20 and 30 minutes ago), so Entry i is at position i, and the
        // pager starts at EXTRA_POSITION 1.
        assertEquals(1, activity.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            final ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page(i).webView).getLastLoadDataWithBaseURL();
            assertEquals("http://example.com/" + i, shown.baseUrl);
            // For i = 2 the expected data is "<h1>Entry 2</h1><p>30 minutes ago</p><p>Entry 2
            // body</p>", whose body comes from the CONTENT set by insert.
            assertEquals("<h1>Entry " + i + "</h1><p>" + (10 * (i + 1)) + " minutes ago</p><p>Entry " + i + " body</p>",
                    shown.data);
        }
    }

    @Test
    public void openLinkInAppLoadsTheLink() {
        open(RssItemAction.OPEN_LINK_IN_APP);
        assertEquals("http://example.com/1", shadowOf(page(1).webView).getLastLoadedUrl());
    }

    @Test
    public void linksLeaveOrStayAndPanelShowsWhileLoading() {
        open(RssItemAction.SHOW_RSS_CONTENT);
        final RSSContentFragment page = page(1);
        final WebView web = page.webView;
        final RssContentWebViewClient client = (RssContentWebViewClient) shadowOf(web).getWebViewClient();

        // tel: must start a dial intent and mailto: an activity with that URI; both count as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@example.com"));
        assertEquals(Uri.parse("mailto:a@example.com"), shadowOf(activity).getNextStartedActivity().getData());
        // An anchor hit means the user tapped a link, so the test expects the URL to open outside
        // the web view.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/out"));
        assertEquals(Uri.parse("http://example.com/out"), shadowOf(activity).getNextStartedActivity().getData());
        // With no hit result the load is treated as a redirect: no activity starts, and the web
        // view loads the URL itself.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/redirect"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://example.com/redirect", shadowOf(web).getLastLoadedUrl());

        client.onPageStarted(web, "http://example.com/redirect", null);
        assertTrue(page.pageLoading);
        assertEquals(View.VISIBLE, page.loadingPanel.getVisibility());
        final Parcel parcel = Parcel.obtain();
        // The state is captured while the panel is visible, for the restore check below.
        page.loadingPanel.onSaveInstanceState().writeToParcel(parcel, 0);
        client.onPageFinished(web, "http://example.com/redirect");
        assertFalse(page.pageLoading);
        // One second covers the 300 ms hide animation, after which the panel must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.loadingPanel.getVisibility());

        parcel.setDataPosition(0);
        // Restoring the state captured while the panel was visible must make it visible again.
        page.loadingPanel.onRestoreInstanceState((Parcelable) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel));
        assertEquals(View.VISIBLE, page.loadingPanel.getVisibility());
    }

    /** Two pointers at y 200, the first at x0 and the second at x1. */
    static MotionEvent touch(final int action, final float x0, final float x1) {
        // Pointer ids 0 and 1 match the pointer index, and both have y 200, so the span equals |x1
        // - x0|.
        final MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(),
            new MotionEvent.PointerProperties() };
        final MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].y = 200;
        }
        coords[0].x = x0;
        coords[1].x = x1;
        final long now = SystemClock.uptimeMillis();
        // Passes meta and button state 0, x and y precision 1, and device id, edge flags, source
        // and flags all 0.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void spreadRaisesTextZoom() {
        open(RssItemAction.SHOW_RSS_CONTENT);
        final WebView web = page(1).webView;
        final long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 200, 0));
        // The span starts at 200 - 60 = 140.
        web.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200));
        for (int step = 1; step <= 4; step++) {
            // Each step moves the first finger 10 left and the second 25 right, so the span grows
            // 175, 210, 245, 280, and the text zoom must end above 100.
            web.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60 - 10 * step, 200 + 25 * step));
        }
        assertTrue(String.valueOf(web.getSettings().getTextZoom()), web.getSettings().getTextZoom() > 100);
    }

    @Test
    public void multiTouchHandlerHoldsEdgeStartsAndDropsSharpSteps() {
        final int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        final MultiTouchGestureHandler held = new MultiTouchGestureHandler(RuntimeEnvironment.getApplication());
        // With the first pointer at x 5, near the left edge, the test expects no gesture yet; the
        // move to x 100 must start one.
        held.onTouchEvent(touch(pointerDown, 5, 200));
        assertFalse(held.isInProgress());
        held.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
        assertTrue(held.isInProgress());

        final MultiTouchGestureHandler handler = new MultiTouchGestureHandler(RuntimeEnvironment.getApplication());
        final float[] factor = { 0 };
        handler.listener = new ScaleCallback() {
            @Override
            public boolean onScale(final float scaleFactor, final float focusX, final float focusY) {
                factor[0] = scaleFactor;
                return true;
            }
        };
        // The span starts at 100 (x 100 to 200).
        handler.onTouchEvent(touch(pointerDown, 100, 200));
        assertTrue(handler.isInProgress());
        handler.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 160));
        // A span of 60 would give a factor of 60 / 100 = 0.6; the listener must not be called for
        // so sharp a step.
        assertEquals(0, factor[0], 0);
        handler.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 190));
        // 90 / 100 = 0.9, so the dropped step did not replace the previous span of 100.
        assertEquals(0.9F, factor[0], 0.001F);
    }
}
