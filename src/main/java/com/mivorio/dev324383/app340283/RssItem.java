/*
 * Builds up one feed entry's fields as a parser reports tag and value pairs, resolving relative
 * links against xml:base values. setField chooses a branch by tag: it appends description and
 * content text, parses dates into stored form, and builds baseUrl from the feed-level base plus
 * item-level bases. reset clears the per-item fields between entries, while feedBase, channelImage
 * and defaultDate carry over. extractThumbnail fills the thumbnail from the first img in some HTML
 * when none is set.
 */
package com.mivorio.dev324383.app340283;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class RssItem {
	long feedId;
	String title;
	String link;
	boolean hasDate;
	boolean valid;
	
	String thumbnail;
	String encoded;
	
	ContentResolver resolver;
	boolean fullContent = false;
	boolean enabled;
	String mediaLink;
	String content;
	private String baseUrl;
	
	// xml:base handling
	private String feedBase;
	String channelImage;
	String description;
	String updated;
	String pubDate;
	String defaultDate;
	
	RssItem(ContentResolver r, long feedId, boolean enabled, boolean fullContent) {
		this.enabled = enabled;
		this.resolver = r;
		this.feedId = feedId;
		this.fullContent = fullContent;
		
		// Computed once per item object and reused by every reset as the fallback pubDate.
		defaultDate = FeedDateUtils.defaultDate();
		reset();
		
		feedBase = "";
		channelImage = "";
	}
	
	public final void reset() {
		title = "";
		link = "";
		mediaLink = "";
		thumbnail = "";
		description = "";
		content = "";
		pubDate = defaultDate;
		updated = "";
		encoded = "";
		baseUrl = "";
		valid = true;
		hasDate = false;
	}
	
	/**
	 * Tags are compared with ==, so only strings identical to these literals match; an equal but
	 * distinct String falls through every branch and is ignored.
	 */
	public final void setField(String currentTag, String value) {
		if (currentTag == "title") {
			title = value;
        } else if (currentTag == "link") {
        	String url = value;
        	if (url.startsWith("/"))
				url = url.substring(1);
			if (url != null)
			{
				if (!baseUrl.equals("") && url.indexOf("http://") == -1 && url.indexOf("https://") == -1)
				{
					link = baseUrl + "/" + url;				
				}
				else
				{
					link = url;
				}
			}
			
			// fix link here
			link = link.replaceAll("\0", "");
			link = link.trim();
        } else if (currentTag == "media_link") {
        	String url = value;
        	if (url.startsWith("/"))
				url = url.substring(1);
			if (url != null)
			{
				if (!baseUrl.equals("") && url.indexOf("http://") == -1 && url.indexOf("https://") == -1)
				{
					mediaLink = baseUrl + "/" + url;				
				}
				else
				{
					mediaLink = url;
				}
			}
			
			// fix link here
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (currentTag == "description") {
			// Repeated description values are joined with one space: "a" then "b" gives "a b".
			if (!description.equals(""))
				description += " ";
			description += value;
		} else if (currentTag == "content") {
			if (!content.equals(""))
				content += " ";
			content += value;
		} else if (currentTag == "pubdate") {
			// Either date tag marks the item as dated; without one, pubDate keeps defaultDate.
			hasDate = true;
			pubDate = FeedDateUtils.storedForm(FeedDateUtils.parseDate(value));
		} else if (currentTag == "updated") {
			hasDate = true;
			updated = FeedDateUtils.storedForm(FeedDateUtils.parseDate(value));
		} else if (currentTag == "thumb") {
			thumbnail = value;
		} else if (currentTag == "encoded") {
			encoded = value;
		} else if (currentTag == "xmlbase") {
			if (value.startsWith("/"))
				value = value.substring(1);
			if (value.endsWith("/")) 
				value = value.substring(0, value.length()-1);
			// Item-level bases nest. With feedBase "f", a first value "/x/" gives baseUrl "f/x",
			// and a second value "y" extends it to "f/x/y"; reset clears baseUrl but not feedBase.
			if (baseUrl.equals(""))
			{
				if (!feedBase.equals(""))
					baseUrl = feedBase + "/" + value;
				else
					baseUrl = value;
			}
			else
			{
				baseUrl += "/" + value;
			}
		}
		// feed-specific information
		else if (currentTag == "feed_xmlbase")
		{	
			// if the last segment of the URL looks like a file name, cut it off
			int pos = value.lastIndexOf("/");
			if (pos != -1)
			{
				// Check for a file extension in what would otherwise be a folder name
				int ext = value.indexOf(".", pos);
				// Any dot after the last slash counts as a file name, so "a/b/c.xml" becomes
				// "a/b".
				if (ext != -1)
				{
					value = value.substring(0, pos);
				}
			}
			
			// shorten base if it ends with a slash
			if (value.endsWith("/")) 
				value = value.substring(0, value.length()-1);
			
			feedBase = value;
		} else if (currentTag == "channel_image"){
			channelImage = value;
		}
	}
	
	// Takes the first image of the html as thumbnail if none is set yet
	final boolean extractThumbnail(String html)
	{	
		boolean found = false;
		// Parses only when no thumbnail is set. It returns true only if this call produced a
		// non-empty thumbnail, so an existing thumbnail yields false.
		if (thumbnail == null || thumbnail.equals(""))
		{
			Document doc = Jsoup.parse(html);
			if (doc == null)
			{
				doc = Jsoup.parseBodyFragment(html);
			}
			
			if (doc != null)
			{
				Element image = doc.select("img").first();
				if (image != null)
				{
					// attr gives an empty string when the image has no src, which leaves found
					// false.
					thumbnail = image.attr("src");
				}
			}
			
			if (thumbnail != null && !thumbnail.equals(""))
			{
				found = true;
			}
		}
		return found;
	}
}
