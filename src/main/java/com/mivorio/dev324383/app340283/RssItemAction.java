package com.mivorio.dev324383.app340283;

/**
 * The possible item actions.
 */
public enum RssItemAction {
    /**
     * Display the entry content in the RSSContentFragment.
     */
    SHOW_RSS_CONTENT,
    /**
     * Open the URL in a WebView.
     */
    OPEN_LINK_IN_APP,
    /**
     * Open the URL in a web browser.
     */
    OPEN_LINK_IN_BROWSER
}
