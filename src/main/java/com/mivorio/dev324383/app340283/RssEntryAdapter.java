/*
 * Binds rows of an entries cursor to list item views. newView inflates the row layout and stores
 * an EntryViewHolder as its tag, and bindView fills in the title, summary, date and, when
 * thumbnails are on, a picture. Thumbnails come from a static cache of soft references keyed by
 * the entry's content URI. On a miss, a ThumbnailLoadTask starts and is recorded as the
 * ImageView's tag, which is how late results for recycled rows are told apart. onContentChanged
 * keeps the entry at the top of the list in place when the cursor's data changes.
 */
package com.mivorio.dev324383.app340283;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {
	
	protected int layoutId;

	/**
	 * Column indexes are resolved once in the constructor, so any cursor used later must keep the
	 * same column layout.
	 */
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int contentColumn;
	protected int linkColumn;
	protected int pubdateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbnailViewId;
	protected boolean showThumbnails;
	protected Context context;
	protected ListView listView;
	protected boolean hasHeaderView;
	protected final LayoutInflater inflater;
	
	/**
	 * When true, media_link is tried first, and thumb is used only when media_link is null or
	 * empty.
	 */
	protected boolean preferMediaLink;
	
	/**
	 * newView resizes thumbnails only when both are non-zero; zero keeps the layout's own size.
	 */
	protected int thumbWidth;
	protected int thumbHeight;
	
	protected int thumbGravity;
	
	public RssEntryAdapter(final Context c, final Cursor cs, final ListView lv, final int rl) {
		// autoRequery is true, so content changes requery the cursor and call onContentChanged.
		super(c, cs, true);
		preferMediaLink = false;
		showThumbnails = false;
		thumbWidth = 0;
		thumbHeight = 0;
		thumbGravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
		context = c;
		inflater = LayoutInflater.from(c);
		layoutId = rl;
		// Throws IllegalArgumentException if the cursor lacks any of these columns.
		idColumn = cs.getColumnIndexOrThrow(EntriesColumns._ID);
		titleColumn = cs.getColumnIndexOrThrow(EntriesColumns.TITLE);
		summaryColumn = cs.getColumnIndexOrThrow(EntriesColumns.SUMMARY);
		linkColumn = cs.getColumnIndexOrThrow(EntriesColumns.LINK);
		contentColumn = cs.getColumnIndexOrThrow(EntriesColumns.CONTENT);
		pubdateColumn = cs.getColumnIndexOrThrow(EntriesColumns.PUBDATE);
		thumbColumn = cs.getColumnIndexOrThrow(EntriesColumns.THUMBNAIL);
		mediaLinkColumn = cs.getColumnIndexOrThrow(EntriesColumns.MEDIA_LINK);
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		listView = lv;
		hasHeaderView = false;
	}
	
	// Variant that also binds the thumbnail view
	public RssEntryAdapter(final Context c, final Cursor cs, final ListView lv, final int rl, final byte variant) {
		this(c, cs, lv, rl);
		// Only this constructor sets thumbnailViewId and turns thumbnails on; with the
		// four-argument one, rows have no thumbnail view.
		thumbnailViewId = R.id.thumbnail;
		showThumbnails = true;
	}
	
	/**
	 * Shared by every adapter and by PlaceholderImageGetter, so images inside titles render as
	 * transparent.
	 */
	protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
	
	/**
	 * Static, so thumbnails outlive any one adapter. The runtime may clear soft references under
	 * memory pressure, which leaves dead keys that bindView removes when it meets them. 15 is only
	 * the initial capacity.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> entryImageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	
	@Override
	public View newView(final Context context, final Cursor c, final ViewGroup p) {

		final View rowView = inflater.inflate(layoutId, p, false);

		// bindView does nothing for a view that has no holder tag.
		if (rowView != null) {
			final EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView)rowView.findViewById(titleViewId);
			holder.summaryView = (TextView)rowView.findViewById(descriptionViewId);
			holder.dateView = (TextView)rowView.findViewById(dateViewId);
			if (showThumbnails) {
				holder.thumbnailView = (ImageView)rowView.findViewById(thumbnailViewId);
			}
			else {
				holder.thumbnailView = null;
			}
			
			// For example, a width of 64 with a height of 0 leaves the layout untouched. The
			// selector overlay gets the same box so it covers the thumbnail, and both views need a
			// FrameLayout parent for these params.
			if (thumbWidth != 0 && thumbHeight != 0) {
				if (holder.thumbnailView != null) {
					holder.thumbnailView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
					final ImageView thumbnailSelector = (ImageView) rowView.findViewById(R.id.thumbnail_selector);
					if (thumbnailSelector != null) {
						thumbnailSelector.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
					}
				}
			}

			rowView.setTag(holder);
		}

		return rowView;
	}

	/**
	 * Turns every img tag in an HTML title into the transparent placeholder, so titles never load
	 * images.
	 */
	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		if (view != null && cursor != null) {
			final EntryViewHolder holder = (EntryViewHolder) view.getTag();
			if (holder != null) {
				// Stored so onContentChanged can tell which entry sits at the top of the list.
				holder.entryId = cursor.getInt(idColumn);
				
				if (showThumbnails && holder.thumbnailView != null) {
					final ImageView thumbView = holder.thumbnailView;
					if (thumbView != null && cursor != null) {
						// Clearing the tag detaches any task still loading for the entry this
						// recycled view showed before, so that task's result will not land on this
						// row.
						thumbView.setTag(null);
						try {
							// The entry URI, such as entries/42, is both the cache key and what
							// ThumbnailLoadTask opens through the content resolver.
							final Uri entryUri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, cursor.getInt(idColumn));
							if (entryUri != null) {
								final String key = entryUri.toString();
	
								Bitmap newBitmap = null;
	
								final SoftReference<Bitmap> ref = entryImageCache.get(key);
								if (ref != null) {
									newBitmap = ref.get();
									// The bitmap was reclaimed; removing the dead key lets the
									// load below refill it.
									if (newBitmap == null) {
										entryImageCache.remove(key);
									}
								}
	
								if (newBitmap != null) {
									thumbView.setImageBitmap(newBitmap);
									thumbView.setTag(null);
								}
								else {
									// Check if we have a media link for the article
									String thumbUrl;
								
									if (preferMediaLink) {
										thumbUrl = cursor.getString(mediaLinkColumn);
										if (thumbUrl == null || thumbUrl.equals("")) {
											thumbUrl = cursor.getString(thumbColumn);
										}
									}
									else {
										thumbUrl = cursor.getString(thumbColumn);
									}
									
									if (thumbUrl != null && !thumbUrl.equals("")) {
										// Blanks the old picture so a recycled row does not show
										// the previous entry's thumbnail while the new one loads.
										thumbView.setImageBitmap(null);
	
										final ThumbnailLoadTask thumbLoadTask = new ThumbnailLoadTask(this, thumbView);
										thumbView.setTag(thumbLoadTask);
										thumbLoadTask.execute(entryUri);
									}
									else {
										// With no URL in either column, the default feed icon is
										// shown and nothing is loaded.
										thumbView.setImageResource(R.drawable.rss_feed_default);
									}
								}
							}
						}
						catch (final Exception ex) {
							// Ignored; the thumbnail is left as is
						}
					}
				}
				
				if (holder.titleView != null) {
					final String title = cursor.getString(titleColumn);
					if (title != null) {
						// Titles may carry HTML markup and entities, which are rendered as styled
						// text.
						final CharSequence chSeq = Html.fromHtml(title, imageGetter, null);
						holder.titleView.setText(chSeq);
					}
					else {
						holder.titleView.setText("");
					}
				}
	
				if (holder.summaryView != null) {
					final String summary = cursor.getString(summaryColumn);
					if (summary != null) {
						// A summary equal to the title, or an empty one, is hidden so the row
						// shows no duplicate line. The else branch restores visibility when a
						// recycled view gets a real summary.
						if (summary.equals(cursor.getString(titleColumn)) || summary.equals("")) {
							holder.summaryView.setVisibility(View.GONE);
						}
						else {
							// Only leading whitespace is stripped, so a newline and two spaces
							// before Text leave just Text. The summary is set as plain text, not
							// parsed as HTML.
							String summaryHtmlString = summary.replaceAll("^\\s+", "");
							holder.summaryView.setText(summaryHtmlString);
							if (holder.summaryView.getVisibility() != View.VISIBLE) {
								holder.summaryView.setVisibility(View.VISIBLE);
							}
						}
					}
					else {
						holder.summaryView.setVisibility(View.GONE);
					}
				}

				if (holder.dateView != null) {
					String pubDate = cursor.getString(pubdateColumn);
					if (pubDate != null && !pubDate.equals("")) {
						final Date pubDateDate = FeedDateUtils.parseDate(pubDate);
						final Date currentDate = new Date();
						if (pubDateDate != null) {
							holder.dateView.setText(FeedDateUtils.formatRelativeDate(pubDateDate, currentDate));
							// An unparseable date only blanks the text and leaves visibility as it
							// was.
							holder.dateView.setVisibility(View.VISIBLE);
						}
						else {
							holder.dateView.setText("");
						}
					}
					else {
						holder.dateView.setText("");
					}
				}
			}
		}
	}
	
	/**
	 * Called from ThumbnailLoadTask.onPostExecute on the UI thread. A null bitmap is not cached,
	 * so a later bind retries the load.
	 */
	static void putCachedBitmap(final String k, final Bitmap b) {
    	if (b != null) {
    		entryImageCache.put(k, new SoftReference<Bitmap>(b));
    	}
    }
	
	@Override
	protected void onContentChanged() {
		// Before the requery, records the first visible row's entry id and its position.
		// Afterwards, it searches the new cursor for that id and shifts the list by the number of
		// rows the entry moved.
		int firstTopEntryId = -1;
		int firstVisiblePosition = 0;
		
		if (listView != null) {
			firstVisiblePosition = listView.getFirstVisiblePosition();
			if (hasHeaderView) {
				// With a header, list positions run one ahead of cursor positions. A visible
				// header gives -1, which skips the capture.
				firstVisiblePosition--;
			}
			if (firstVisiblePosition >= 0) {
				final View topItemView = listView.getChildAt(0);
				if (topItemView != null) {
					final EntryViewHolder holder = (EntryViewHolder) topItemView.getTag();
					if (holder != null) {
						firstTopEntryId = holder.entryId;
					}
				}
			}
		}

		// Must run between capture and restore: it requeries the cursor, so the old row order is
		// gone afterwards.
		super.onContentChanged();
		
		if (firstTopEntryId != -1) {
			if (listView != null) {
				final Cursor c = this.getCursor();
				// Scans the cursor linearly and stops at the first row with the saved id; if the
				// id is gone, the list is left as is.
				if (c != null && !c.isClosed() && c.moveToFirst()) {
					int newFirstVisiblePosition = 0;
					do {
						final int entryId = c.getInt(idColumn);
						if (entryId == firstTopEntryId) {
							if (newFirstVisiblePosition != firstVisiblePosition) {
								// For example, entry 42 was at cursor row 5 and is at row 8 after
								// three new entries arrive: positionDiff is 3, so the list moves
								// three rows down and keeps the first child's pixel offset.
								final int positionDiff = newFirstVisiblePosition - firstVisiblePosition;
								final int newSelectionPos = listView.getFirstVisiblePosition() + positionDiff;
								int newSelectionTop = 0;
								final View firstView = listView.getChildAt(0);
								if (firstView != null) {
									newSelectionTop = firstView.getTop();
								}
								listView.setSelectionFromTop(newSelectionPos, newSelectionTop);
							}
							break;
						}
						else {
							newFirstVisiblePosition++;
						}
					}
					while (c.moveToNext());
				}
			}
		}
	}
}
