/*
 * Holds one saved bookmark of an issue: its kind (a page unless given), issue id and URL, image
 * names, an in-memory bitmap, label, publication and creation dates, a vertical index and a
 * content reference id. The creation time is kept as a full timestamp string, and getCreateDate
 * derives a date-only string from it and caches that string. Custom serialization writes every
 * field except the bitmap.
 */
package com.valtalia.enews.model;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Bookmark implements Serializable {
	public static final Type DEFAULT_BOOKMARK_TYPE = Type.PAGE;
	public static enum Type{PAGE,ARTICLE};
	private Type type;
	private String mIssueId;
	private String mIssueURL;
	
	private String mOriginalImageName;
	private String mThumbnailImageName;
	
	/**
	 * Kept only in memory. writeObject writes null in its place, so a deserialized bookmark has no
	 * bitmap here.
	 */
	private Bitmap mImageBitmap;
	/**
	 * Set by both setCreateDate overloads. The Date overload writes the yyyy-MM-dd'T'HH:mm:ssZ
	 * pattern, which getCreateDate parses.
	 */
	private String mCreateDateAndTime;
	/**
	 * Cache of the date part derived from mCreateDateAndTime, filled by the first successful
	 * getCreateDate.
	 */
	private String mCreateDate;

	/**
	 * Starts as an empty string rather than null, so the getter returns "" until a label is set.
	 */
	private String mBookmarkLabel = "";	

	private String mPubDate;
	
	private int mVerticalIndex;
	
	private String mContentRefId;
	
	public Bookmark(){
		this.type = DEFAULT_BOOKMARK_TYPE;
	}
	
	public Bookmark(Type type){
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public Bitmap getImageBitmap() {
		return mImageBitmap;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		this.mImageBitmap = imageBitmap;
	}

	public String getContentRefId() {
		return mContentRefId;
	}

	public void setContentRefId(String refId) {
		this.mContentRefId = refId;
	}


	public int getVerticalIndex() {
		return mVerticalIndex;
	}

	public void setVerticalIndex(int verticalIndex) {
		this.mVerticalIndex = verticalIndex;
	}
	
	public void setOriginalImageName(String originalImageName) {
		this.mOriginalImageName = originalImageName;
	}

	public String getIssueId() {
		return mIssueId;
	}

	public void setIssueId(String issueId) {
		this.mIssueId = issueId;
	}

	public String getIssueURL() {
		return mIssueURL;
	}

	public void setIssueURL(String issueURL) {
		this.mIssueURL = issueURL;
	}
	
	public String getThumbnailImageName() {
		return mThumbnailImageName;
	}

	public String getOriginalImageName() {
		return mOriginalImageName;
	}

	public String getBookmarkLabel() {
		return mBookmarkLabel;
	}

	public void setBookmarkLabel(String bookmarkLabel) {
		this.mBookmarkLabel = bookmarkLabel;
	}

	public void setThumbnailImageName(String thumbnailImageName) {
		this.mThumbnailImageName = thumbnailImageName;
	}
	
	public String getCreateDateAndTime() {
		return mCreateDateAndTime;
	}

	/**
	 * Parses the timestamp and formats it again as yyyy-MM-dd in the default time zone, then keeps
	 * the result so later calls skip the parsing. For example, "2020-03-05T10:15:00+0000" gives
	 * "2020-03-05" in a UTC zone. If parsing fails, it logs the error and returns the cache, which
	 * is still null or empty.
	 */
	public String getCreateDate() {
		if(mCreateDate == null || mCreateDate.isEmpty()){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			try {
				Date date = sdf.parse(mCreateDateAndTime);
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				mCreateDate = sdf.format(date);
			} catch (ParseException e) {
				Log.d("Bookmark", "failed to parse date" + mCreateDateAndTime, e);
			}
		}
		return mCreateDate;
	}

	/**
	 * Stores the string as the full timestamp, not as the date part; getCreateDate derives the
	 * date from it.
	 */
	public void setCreateDate(String createDate) {
		this.mCreateDateAndTime = createDate;
	}

	public String getPubDate() {
		return mPubDate;
	}

	public void setPubDate(String pubDate) {
		this.mPubDate = pubDate;
	}
	
	public void setCreateDate(Date date) {
		// For example, this pattern gives "2020-03-05T02:07:09+0100". Note that "HH" is the
		// 24-hour clock.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		this.mCreateDateAndTime = df.format(date);
	}

	/**
	 * Clears the bitmap field before default serialization and restores it in finally, so the
	 * object keeps its bitmap even if writing throws.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		Bitmap bitmap = mImageBitmap;
		mImageBitmap = null;
		try {
			out.defaultWriteObject();
		} finally {
			mImageBitmap = bitmap;
		}
	}

}
