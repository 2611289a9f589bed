/*
 * Decodes an entry's thumbnail off the UI thread by opening the given content URI through the
 * adapter's context. It then caches the bitmap and shows it in the row's ImageView. The view is
 * updated only while its tag is still this task, because bindView retags recycled views.
 */
package com.mivorio.dev324383.app340283;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {

	final RssEntryAdapter adapter;
	
	/**
	 * Held weakly so a pending load does not keep a discarded row view alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private Uri uri;
	
	public ThumbnailLoadTask(final RssEntryAdapter rssEntryAdapter, final ImageView imageView) {
		super();
		adapter = rssEntryAdapter;
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

	private Bitmap loadBitmap(final Uri... urls) {
		Bitmap bitmap = null;
		// Only the first URI is used; it is kept as the cache key for onPostExecute.
		uri = urls[0];
		InputStream is = null;
		try {
			is = adapter.context.getContentResolver().openInputStream(uri);
			final BufferedInputStream bis = new BufferedInputStream(is, 4 * 1024);

			bitmap = BitmapFactory.decodeStream(bis);
			
			bis.close();
			is.close();
		}
		catch (Exception e) {
			// Ignored; whatever was decoded is returned
		}
		// If an exception occurs, this is null, or the decoded bitmap if only closing the streams
		// failed.
		return bitmap;
	}
	
	@Override
	protected Bitmap doInBackground(final Uri... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		if (bitmap != null) {
			// Cached even when the view has been reused, so the next bind of this entry hits the
			// cache.
			RssEntryAdapter.putCachedBitmap(uri.toString(), bitmap);
		}
		if (imageViewRef != null) {
			final ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				// A mismatch means bindView has moved on, so the result is dropped for this view.
				// Clearing the tag marks the load as finished.
				if (this == imageView.getTag()) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
					else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					imageView.setTag(null);
				}
			}
		}
	}
}
