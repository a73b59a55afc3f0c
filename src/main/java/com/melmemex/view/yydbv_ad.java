/*
 * Builds a three-page image ViewPager over the web view and closes it by hiding the pager's
 * parent, which takes any buttons placed beside it along too. The close runs four seconds after
 * inint through the given Handler, or earlier if viewPager_Close is called directly.
 */
package com.melmemex.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melmemex.rs.tool.SyTool;
import com.melmemex.yydb.R;

/**
 * 启动广告页：盖在网页上，点击按钮或 4 秒后关闭
 */
public class yydbv_ad {
	private static final int ad_close_delay = 4 * 1000;
	/**
	 * One pager page per drawable, in this order.
	 */
	private static final int[] ad_images = {R.drawable.yydb_ad_1, R.drawable.yydb_ad_2, R.drawable.yydb_ad_3};

	private ViewPager viewPager;

	/**
	 * The pager must already have a parent View, because closing hides that parent.
	 */
	public void inint(Activity mActivity, ViewPager aViewPager, Handler aHandler, WebView mWebView, String Application_web_url) {
		viewPager = aViewPager;
		// The page views are built once and reused by the adapter, not created per position.
		final ImageView[] pages = new ImageView[ad_images.length];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = new ImageView(mActivity);
			pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			pages[i].setImageResource(ad_images[i]);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {	return pages.length;	}

			@Override
			public boolean isViewFromObject(View view, Object object) {	return view == object;	}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each fixed view is added on demand; destroyItem removes it again so it can be
				// added back later without already having a parent.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The close is scheduled however the user swipes. A close that has already happened makes
		// this a repeat hide.
		aHandler.postDelayed(new Runnable() {
			public void run() {	viewPager_Close();	}
		}, ad_close_delay);
	}

	/**
	 * Only logs the index.
	 */
	public void onPageSelected(int index) {
		SyTool.myLogD("10001", "yydbv_ad onPageSelected " + index);
	}

	/**
	 * 关闭广告层 (广告页和它上面的按钮)
	 */
	public void viewPager_Close() {
		((View) viewPager.getParent()).setVisibility(View.GONE);
	}
}
