/*
 * Pairs a menu title with a drawable that is loaded from resources when the item is built.
 * TitlePopup reads both public fields directly.
 */
package com.melmemex.rs.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹窗菜单的一项
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, String title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
