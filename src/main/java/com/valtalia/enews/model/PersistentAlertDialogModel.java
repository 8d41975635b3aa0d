/*
 * Holds a category name, a position and a column that are fixed at construction, where a column of
 * -1 means none.
 */
package com.valtalia.enews.model;

public class PersistentAlertDialogModel {
	private String mCategoryName;
	private int mPosition;
	private int mColumn;
	
	/**
	 * Creates a model without a column; the column is set to -1.
	 */
	public PersistentAlertDialogModel(String title, int position) {
		this(title, position, -1);
	}
	
	/**
	 * Stores the title argument as the category name.
	 */
	public PersistentAlertDialogModel(String title, int position, int column) {
		
		this.mCategoryName = title;
		this.mPosition = position;
		this.mColumn = column;
	}
	
	public String getCategoryName() {
		return mCategoryName;
	}
	public int getPosition() {
		return mPosition;
	}
	public int getColumn() {
		return mColumn;
	}

}
