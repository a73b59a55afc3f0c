/*
 * Shows and hides a spinning loading image. Inint must run first: it stores the image and the
 * Handler and builds a rotation of two full turns about the image's center every 1200 ms,
 * repeating without end. LoadStateChang applies a state to the view directly, while
 * LoadStateChang_handler posts the state as a what-10005 message.
 */
package com.melmemex.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.melmemex.rs.tool.SyTool;

public class yydbv_load {
	Handler handler;
	ImageView img;
	Animation mRotateAnimation;
	/**
	 * Last state posted; it starts at -1, so the first post always goes through.
	 */
	int handler_flag = -1;
	private static final int yydb_load_ch = 10005;
	boolean imgIsShow;

	public void Inint(ImageView image, Handler aHandler) {
		img = image;
		handler = aHandler;
		Loading();
	}
	// ---------------------------------------
	// loading
	void Loading() {
		mRotateAnimation = new RotateAnimation(0f, 360f * 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// 从0度开始旋转
		mRotateAnimation.setFillAfter(true);

		mRotateAnimation.setInterpolator(new LinearInterpolator());// 不停顿
		mRotateAnimation.setDuration(1200);// 设置动画持续时间
		mRotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		img.setAnimation(mRotateAnimation);
	}

	/**
	 * 
	 * @param state
	 *            0：loading 消失 ， 1: 显示loading
	 */
	public void LoadStateChang(int state) {
		SyTool.myLogD("10004", "LoadStateChang :ii= " + state);
		// A state of 0 hides the image and any other value shows it. Each branch acts only on an
		// actual visibility change, so repeated calls never restart the animation. An INVISIBLE
		// image is left unchanged by both branches.
		if (state == 0) {
			if (img.getVisibility() == View.VISIBLE) {
				SyTool.myLogD("10004", "LoadStateChang :GONE:110 ");
				img.clearAnimation();
				img.setVisibility(View.GONE);
			}
		} else {
			if (img.getVisibility() == View.GONE) {
				img.setVisibility(View.VISIBLE);
				img.startAnimation(mRotateAnimation);
				SyTool.myLogD("10004", "LoadStateChang :VISIBLE:120 ");
			}
		}
	}

	public void LoadStateChang_handler(int state) {
		// Skips repeats of the last posted state, so the calls 1, 1, 0 post only 1 and then 0.
		if (handler_flag != state) {
			handler_flag = state;
			SyTool.myLogD("10004", "LoadStateChang_handler :StateVale= "
					+ state);
			Message msg = new Message();
			msg.what = yydb_load_ch;
			msg.arg1 = state;
			handler.sendMessage(msg);
		}

	}
}
