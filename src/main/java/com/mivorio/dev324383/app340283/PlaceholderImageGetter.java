/*
 * Returns the adapter's shared transparent drawable for every image source, so images in HTML
 * render invisibly.
 */
package com.mivorio.dev324383.app340283;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(final String source) {
		return RssEntryAdapter.placeholderDrawable;
	}
}
