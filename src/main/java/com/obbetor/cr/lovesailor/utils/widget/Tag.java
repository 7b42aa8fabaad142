/*
 * Serializable data object for a selectable tag: an id and title, a checked flag, and resource ids
 * for a background selector and left and right drawables. Only the two-argument constructor sets
 * fields; everything else starts at zero, null or false until a setter runs.
 */
package com.obbetor.cr.lovesailor.utils.widget;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * A fixed serial id keeps already serialized tags readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	private int id;//id
	private String title;//标题
	private boolean isChecked; //当前TAG是否被选中
	private int backgroundResId;//背景选择器资源id
	private int leftDrawableResId;//左边图片id
	private int rightDrawableResId;//右边图片id

	/**
	 * Every field keeps its default; callers fill it through the setters.
	 */
	public Tag() {
		super();
	}

	/**
	 * Sets only id and title; isChecked starts false and all three resource ids start at 0.
	 */
	public Tag(int id, String title) {
		this.id = id;
		this.title = title;
	}
    //get:set方法
	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
