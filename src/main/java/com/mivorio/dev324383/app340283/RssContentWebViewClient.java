/*
 * Routes link clicks from an RSSContentFragment's WebView and mirrors page loading into the
 * fragment's pageLoading flag and progress indicator. Special schemes are handed to other apps as
 * intents, and tapped non-asset links go to ExternalLinkOpener. Everything else, and every failed
 * hand-off, loads in the same WebView. shouldOverrideUrlLoading returns true on every path, so the
 * WebView navigates only through the explicit loadUrl calls.
 */
package com.mivorio.dev324383.app340283;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssContentWebViewClient extends WebViewClient {
	
	final RSSContentFragment fragment;

	RssContentWebViewClient(final RSSContentFragment f) {
		fragment = f;
	}
	
	@Override
	public void onPageFinished(final WebView view, final String url) {
		fragment.pageLoading = false;
		fragment.hideProgress();
    }

	@Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		fragment.pageLoading = true;
		fragment.showProgress();
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Phone links open the dialer rather than placing a call. If starting the intent throws,
		// the URL is given to the WebView instead.
		if (url.startsWith("tel:")) {
			try {
				final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(intent);
			}
			catch (Exception ex) {
				view.loadUrl(url);
			}
			return true;
		}
		else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(intent);
			}
			catch (Exception ex) {
				view.loadUrl(url);
			}
			return true;
		}
		else {
			// Check if the user clicked on a link
	        final WebView.HitTestResult hr = view.getHitTestResult();
	        // A missing or UNKNOWN_TYPE hit result means the navigation did not come from a tapped
	        // link, so it falls through and loads in the WebView.
	        if (hr != null && hr.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
	            // Asset URLs stay in the WebView, other links are handed to ExternalLinkOpener
	            try {
	            	if (!URLUtil.isAssetUrl(url)) {
	            		try {
	            			ExternalLinkOpener.openUrl(view.getContext(), url);
	            		}
	            		catch (ActivityNotFoundException anfEx) {
	            			view.loadUrl(url);
	            		}
	            	}
	            	else {
	            		view.loadUrl(url);
	            	}
	            }
	            catch (Exception ex) {
	            	// Any other failure, including one from isAssetUrl, falls back to loading the
	            	// URL in place.
	            	view.loadUrl(url);
	            }
	            return true;
	        }
	        view.loadUrl(url);
	        return true;
		}
	}
}
