/*
 * A drop-down menu whose rows are TextViews built from ActionItems. A click on a row dismisses the
 * popup and sends a Message to the Handler given to the latest show call. The row index decides
 * the message: rows that have an entry in menu_pages send what 10002, arg1 1 and the page path as
 * obj; every later row sends what 10001.
 */
package com.melmemex.rs.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题栏弹窗菜单：第 1、2 项打开站内页面 (what=10002, arg1=1)，第 3 项显示关于 (what=10001)
 */
public class TitlePopup extends PopupWindow {
	private static final int menu_click_1 = 10001, menu_click_2 = 10002;
	/**
	 * Row 0 maps to the rule page and row 1 to the question page; rows from 2 on fall through to
	 * 10001.
	 */
	private static final String[] menu_pages = {YydbConfig.yydb_page_rule, YydbConfig.yydb_page_question};

	private final Context mContext;
	private final LinearLayout mList;
	private Handler mHandler;

	public TitlePopup(Context context, int width, int height) {
		// The content view is a new LinearLayout, and the popup is focusable so it takes touches
		// while shown.
		super(new LinearLayout(context), width, height, true);
		mContext = context;
		mList = (LinearLayout) getContentView();
		mList.setOrientation(LinearLayout.VERTICAL);
		mList.setBackgroundColor(Color.DKGRAY);
		// A background drawable is set so the outside-touch setting can dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	public void addAction(ActionItem action) {
		// The row index is captured when the row is added, so rows must be added in menu order.
		final int index = mList.getChildCount();
		TextView item = new TextView(mContext);
		item.setText(action.mTitle);
		item.setTextColor(Color.WHITE);
		item.setTextSize(16);
		item.setGravity(Gravity.CENTER_VERTICAL);
		// Padding and drawable gap are raw pixels.
		item.setPadding(20, 16, 30, 16);
		item.setCompoundDrawablePadding(12);
		item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissed before the message is sent, so the handler never sees the popup still
				// open.
				dismiss();
				onItemClick(index);
			}
		});
		mList.addView(item);
	}

	public void show(View anchor, Handler handler) {
		// The handler is replaced on every show. A row click before any show would find it null.
		mHandler = handler;
		showAsDropDown(anchor);
	}

	private void onItemClick(int index) {
		Message msg = new Message();
		// For example, index 1 sends what 10002, arg1 1 and obj "/help/question.do", while index 2
		// sends a bare 10001.
		if (index < menu_pages.length) {
			msg.what = menu_click_2;
			msg.arg1 = 1;
			msg.obj = menu_pages[index];
		} else {
			msg.what = menu_click_1;
		}
		mHandler.sendMessage(msg);
	}
}
