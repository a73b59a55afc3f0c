/*
 * Puts a small rounded text badge on a corner of an existing view. The constructor moves the
 * target into a new FrameLayout that takes the target's place in its parent, then adds the badge
 * over it. Position and margin setters store their value and call applyLayout, which rebuilds the
 * badge's FrameLayout gravity and margins. The badge stays GONE until show is called.
 */
package com.melmemex.rs.tool;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：放在 target 的角上，初始隐藏
 */
public class BadgeView extends TextView {
	/**
	 * applyLayout treats any value outside 1 to 5 as top right.
	 */
	public static final int POSITION_TOP_LEFT = 1, POSITION_TOP_RIGHT = 2, POSITION_BOTTOM_LEFT = 3,
			POSITION_BOTTOM_RIGHT = 4, POSITION_CENTER = 5;

	private final GradientDrawable badgeBg = new GradientDrawable();
	private int badgePosition = POSITION_TOP_RIGHT;
	/**
	 * Margins are raw pixels; unlike the corner radius and padding, they are not converted from
	 * dp.
	 */
	private int marginH = 0, marginV = 0;

	public BadgeView(Context context, View target) {
		super(context);
		setGravity(Gravity.CENTER);
		badgeBg.setCornerRadius(dp(8));
		setBackgroundDrawable(badgeBg);
		setPadding(dp(5), 0, dp(5), 0);
		// Hidden until show(), so a badge with no count takes no space.
		setVisibility(View.GONE);

		// target 换成一个 FrameLayout，里面放 target 和角标
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The target is removed before it is re-added under the box, since a view can have only
		// one parent.
		parent.removeView(target);
		FrameLayout box = new FrameLayout(context);
		// The box takes the target's index and layout params, so the parent's layout and sibling
		// order are unchanged.
		parent.addView(box, index, lp);
		box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so the badge is drawn on top of it.
		box.addView(this);
		applyLayout();
	}

	private int dp(int v) {
		// Rounds dp to pixels; for example, dp(8) at density 1.5 gives 8 * 1.5 + 0.5 = 12.5, which
		// truncates to 12.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void applyLayout() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
			case POSITION_TOP_LEFT:		lp.gravity = Gravity.LEFT | Gravity.TOP;		lp.setMargins(marginH, marginV, 0, 0);	break;
			case POSITION_BOTTOM_LEFT:	lp.gravity = Gravity.LEFT | Gravity.BOTTOM;		lp.setMargins(marginH, 0, 0, marginV);	break;
			case POSITION_BOTTOM_RIGHT:	lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;	lp.setMargins(0, 0, marginH, marginV);	break;
			// Center ignores both margins.
			case POSITION_CENTER:		lp.gravity = Gravity.CENTER;	break;
			default:					lp.gravity = Gravity.RIGHT | Gravity.TOP;		lp.setMargins(0, marginV, marginH, 0);	break;
		}
		setLayoutParams(lp);
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayout();
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBg.setColor(color);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = horizontal;
		marginV = vertical;
		applyLayout();
	}

	public void setBadgeMargin(int margin) {
		setBadgeMargin(margin, margin);
	}

	public void show() {	setVisibility(View.VISIBLE);	}

	public void hide() {	setVisibility(View.GONE);	}
}
