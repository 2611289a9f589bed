/*
 * Fragment for one entry page, built through newInstance, which merges the shared options bundle
 * with the entry's title, link, content and date. onCreateView loads either the entry link itself,
 * when the options name OPEN_LINK_IN_APP, or HTML composed from the arguments.
 * RssContentWebViewClient receives this fragment, and showProgress and hideProgress show or hide
 * the loading panel. Touches pass through a gesture handler whose scale callback multiplies the
 * WebView's text zoom.
 */
package com.mivorio.dev324383.app340283;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * One page of the content pager: the entry as HTML, or its link for OPEN_LINK_IN_APP, in a
 * WebView with a loading panel; a pinch scales the page text.
 */
public final class RSSContentFragment extends Fragment implements ScaleCallback {
    static final String ARG_TITLE = "title";
    static final String ARG_LINK = "link";
    static final String ARG_CONTENT = "content";
    static final String ARG_DATE = "pubdate_text";
    /** The RssItemAction name in the options. */
    static final String OPTION_ITEM_ACTION = "item_action";

    boolean pageLoading;
    WebView webView;
    SlidingPanel loadingPanel;
    GestureHandler gestureHandler;

    public static RSSContentFragment newInstance(final String title, final String link, final String content,
            final String pubDateText, final Bundle options) {
        // Starts from a copy of the options, so the item action and any other option reach
        // onCreateView together with the entry fields.
        final Bundle args = new Bundle(options);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LINK, link);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_DATE, pubDateText);
        final RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.content_fragment, container, false);
        loadingPanel = (SlidingPanel) view.findViewById(R.id.loading_panel);
        webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(new RssContentWebViewClient(this));
        // Devices at API level 8 or above get ScaleGestureHandler and older ones get
        // MultiTouchGestureHandler; both report to the listener set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            gestureHandler = new ScaleGestureHandler(getActivity());
        }
        else {
            gestureHandler = new MultiTouchGestureHandler(getActivity());
        }
        gestureHandler.listener = this;
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                gestureHandler.onTouchEvent(event);
                // Returning true during a gesture consumes the event, so the WebView does not also
                // scroll during a pinch; other touches reach the WebView as usual.
                return gestureHandler.isInProgress();
            }
        });

        final Bundle args = getArguments();
        final String link = args.getString(ARG_LINK);
        // A missing option gives null, which never equals the name, so composed HTML is the
        // default.
        if (RssItemAction.OPEN_LINK_IN_APP.name().equals(args.getString(OPTION_ITEM_ACTION))) {
            webView.loadUrl(link);
        }
        else {
            final String html = "<h1>" + args.getString(ARG_TITLE) + "</h1><p>" + args.getString(ARG_DATE)
                    + "</p>" + args.getString(ARG_CONTENT);
            // The entry link is the base URL, so relative image and anchor paths in the content
            // resolve against the entry's own address.
            webView.loadDataWithBaseURL(link, html, "text/html", "utf-8", null);
        }
        return view;
    }

    void showProgress() {
        loadingPanel.show();
    }

    void hideProgress() {
        loadingPanel.hide();
    }

    @Override
    public boolean onScale(final float scaleFactor, final float focusX, final float focusY) {
        final WebSettings settings = webView.getSettings();
        // For example, text zoom 100 with scale factor 1.1 becomes 110; pinches compound, and
        // rounding keeps the percentage whole.
        settings.setTextZoom(Math.round(settings.getTextZoom() * scaleFactor));
        return true;
    }
}
