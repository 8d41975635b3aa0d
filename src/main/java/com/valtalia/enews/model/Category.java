/*
 * Holds a named, collapsible category of bookmarks, with a creation timestamp string and a
 * replaceable list of items.
 */
package com.valtalia.enews.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Category {
	private String mCreateDate;
	private String mLabel;
	private boolean mCollapsed = false;
	private List <Bookmark> items = new ArrayList<Bookmark>();
	
	public Category(String label){
		this.mLabel = label;
	}
	

	public String getLabel() {
		return mLabel;
	}

	public String getCreateDate() {
		return mCreateDate;
	}

	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}
	
	public void setCreateDate(Date date) {
		// Uses the same timestamp pattern as Bookmark, formatted in the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		this.mCreateDate = df.format(date);
	}

	public boolean isCollapsed() {
		return mCollapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.mCollapsed = collapsed;
	}
	
	public List<Bookmark> getItems() {
		return items;
	}

	/**
	 * Stores the given list reference itself, so later changes to the caller's list appear here.
	 */
	public void setItems(List<Bookmark> items) {
		this.items = items;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("mLabel=");
		sb.append(mLabel);
		sb.append("mCreateDate=");
		sb.append(mCreateDate);
		sb.append("mCollapsed=");
		sb.append(mCollapsed);
		sb.append("items=");
		sb.append(items);
		return sb.toString();
		
	}


	public void setLabel(String label) {
		this.mLabel = label;
	}
		
}
