/*
 * Drives a five-button bottom tab bar and a cart badge for pages shown in a WebView. Tapping a
 * button selects that tab and posts a message to the shared Handler asking it to load
 * Application_web_url + the tab's fixed path + pathHome_url_temp. Page-side calls either post a
 * tab index and cart count to the Handler, or apply a tab state and badge count directly to the
 * views. inint must run first, because every other method reads fields it sets.
 */
package com.melmemex.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melmemex.rs.tool.BadgeView;
import com.melmemex.rs.tool.SyTool;
import com.melmemex.yydb.R;

public class yydbv_footMenu {

	/**
	 * Tab buttons in tab order; button j pairs with menu_foot_btUrl[j].
	 */
	private RadioButton[] menu_bt_list;
	private static final int Handler_test_1 = 41;
	/**
	 * TabMenu_js_click_Handler sends this with the tab index in arg1 and the cart count in arg2.
	 */
	private static final int menu_foot_change_what = 10004;//底部“改变底部菜单”动作
	/**
	 * what code for messages whose obj is the full URL to load.
	 */
	private static final int web_load_url = 301;
	
	private RadioGroup mTabButtonGroup = null;
	private BadgeView menu_badge = null;
	/**
	 * Suffix added after every tab path.
	 */
	private String pathHome_url_temp = "";
	String Application_web_url = "";
	private WebView mWebView = null;
	Handler mHandler;
	
	/**
	 * menu_bt_list must hold at least five buttons, since setup binds indexes 0 to 4. If setup
	 * throws, the error is logged and the remaining buttons stay unbound.
	 */
	public void inint(WebView mWebView,Handler mHandler,RadioGroup mTabButtonGroup,BadgeView menu_badge, String pathHome_url_temp,String Application_web_url,final RadioButton[] menu_bt_list){
		this.mTabButtonGroup = mTabButtonGroup;
		this.menu_badge = menu_badge;
		this.pathHome_url_temp = pathHome_url_temp;
		this.Application_web_url = Application_web_url;
		this.mWebView = mWebView;
		this.mHandler = mHandler;
		this.menu_bt_list = menu_bt_list;
		init_menu_buttom_tab();
	}
	
	/**
	 * Relative page path for each tab, indexed like menu_bt_list; entry 0 is also used when the
	 * index is out of range.
	 */
	String[] menu_foot_btUrl = 
		{"/get/index.do",
		"/shoppages/pagesizeopen.do",
		"/user/ocar.do",
		"/shai/findShineBySellPaged.do",
		"/user/account2/findUser.do",
		};
	/**
	 * Sets up the badge style, then binds buttons 0 to 4 so that each one calls
	 * menu_bt_Changed_select with its own index.
	 */
	private void init_menu_buttom_tab(){
		try{
			menu_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			menu_badge.setTextColor(Color.WHITE);
			menu_badge.setBadgeBackgroundColor(Color.RED);
			menu_badge.setTextSize(12);
			menu_badge.setBadgeMargin(2, 2);
			menu_badge.setBadgeMargin(5);
			
			menu_bt_list[0].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_bt_Changed_select(0);
				}
			});
			menu_bt_list[1].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_bt_Changed_select(1);
				}
			});
			menu_bt_list[2].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_bt_Changed_select(2);
				}
			});
			menu_bt_list[3].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_bt_Changed_select(3);
				}
			});
			menu_bt_list[4].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_bt_Changed_select(4);
				}
			});
		}
		catch(Exception e){
			SyTool.myLogE("10001", "init_menu buttom e="+e);
		}
	}
	
	
	/**
	 * Posts a what-41 message with ii in arg1 and an empty obj.
	 */
	void test_event(int ii){
		Message msg = new Message();
		msg.what = Handler_test_1;
		msg.obj="";
		msg.arg1=ii;
		mHandler.sendMessage(msg);
	}
	
	
	/**
	 * Checks only the chosen button, then requests that tab's page. An out-of-range index skips
	 * the check updates but still loads tab 0's path; for example, 7 gives Application_web_url +
	 * "/get/index.do" + pathHome_url_temp.
	 */
	void menu_bt_Changed_select(int indexMenu){

		if(indexMenu<5&&indexMenu>=0){
			// Clears the group and unchecks each other button one by one before checking the
			// chosen one, so only that button is left checked.
			mTabButtonGroup.clearCheck();
			for(int j=0;j<5;j++){
				if(indexMenu==j){
				}
				else{
					menu_bt_list[j].setChecked(false);
				}
			}
			menu_bt_list[indexMenu].setChecked(true);
		}
		
		switch(indexMenu){
		case 0:
			TabMenu_GoActivity("1",menu_foot_btUrl[indexMenu]+pathHome_url_temp);
			break;
		case 1:
			TabMenu_GoActivity("1", menu_foot_btUrl[indexMenu]+pathHome_url_temp);
			break;
		case 2:
			TabMenu_GoActivity("1", menu_foot_btUrl[indexMenu]+pathHome_url_temp);
			break;
		case 3:
			TabMenu_GoActivity("1", menu_foot_btUrl[indexMenu]+pathHome_url_temp);
			break;
		case 4:
			TabMenu_GoActivity("1", menu_foot_btUrl[indexMenu]+pathHome_url_temp);
			break;
		default:
			TabMenu_GoActivity("1", menu_foot_btUrl[0]+pathHome_url_temp);
			break;
			
		}
	}
	
	/**
	 * Maps a RadioGroup checked id to a tab index. An unknown id keeps a = 0 and so selects the
	 * first tab.
	 */
	void menu_bt_CheckedChanged(int checkedId){
		 int a=0;
		 switch (checkedId) {
		 case R.id.home_tab_home:
			 a=0;
			 break; 
		 case R.id.home_tab_open:
			 a=1;
			 break;
		 case R.id.home_tab_car:
			 a=2;
			 break;
		 case R.id.home_tab_shai: 
			 a=3;
			 break;
		 case R.id.home_tab_me:
			 a=4;
			 break;
		 }
		 menu_bt_Changed_select(a);
	}
	
	/**
	 * Posts a what-301 message whose obj is Application_web_url followed by goUrl. Any exception
	 * while posting is caught and not logged.
	 */
	void TabMenu_GoActivity(String act, final String goUrl) {
		try{
			
			Message msg = new Message();
			msg.what = web_load_url;
			msg.obj=Application_web_url+goUrl;
			mHandler.sendMessage(msg);

		}
		catch(Exception e){
			
		}
	}
	//======================================
	//和网页交互
	/**
	 * 和网页交互，通过js代码传递底部菜单状态
	 * @param doType 	0/1/2/3/4  在具体的index
	 * 		-1：不显示任何菜单
	 * @param carNo 购物车的数量
	 */
	public void TabMenu_js_click_Handler(int doType, int carNo) {
		// Only forwards the values to the Handler; no view is changed here.
		Message msg = new Message();
		msg.what = menu_foot_change_what;
		msg.arg1=doType;
		msg.arg2=carNo;
		mHandler.sendMessage(msg);
	}
	/**
	 * 和网页交互，通过js改变的图标底部菜单显示状态
	 * doType 	 
	 * 		0/1/2/3/4  在具体的index
	 *		-1：不显示任何菜单
	 * @param doType
	 */
	public void TabMenu_foot_js_Change(int doType) {
		// A negative doType unchecks all five buttons and hides the bar. A value from 0 to 4 shows
		// the bar and checks only that button. A value of 5 or more only makes the bar visible,
		// leaving the checks as they are.
		try {
			if(doType<=-1){
				for (int j = 0; j < 5; j++) {
					menu_bt_list[j].setChecked(false);
				}
				mTabButtonGroup.clearCheck();
				if(mTabButtonGroup.getVisibility()==View.VISIBLE){
					SyTool.myLogI(""+menu_foot_change_what, "TabMenu_Change 11");
					mTabButtonGroup.setVisibility(View.GONE);
				}
				
			}
			else{
				if(doType>=0){
					//显示菜单
					if(mTabButtonGroup.getVisibility()==View.GONE){
						SyTool.myLogI(""+menu_foot_change_what, "TabMenu_Change show");
						mTabButtonGroup.setVisibility(View.VISIBLE);
					}
				}
				
				if(doType<5){
					if(doType<5&&doType>=0){
						mTabButtonGroup.clearCheck();
						for(int j=0;j<5;j++){
							if(doType==j){
							}
							else{
								menu_bt_list[j].setChecked(false);
							}
						}
						menu_bt_list[doType].setChecked(true);
					}
				}
			}
		} catch (Exception e) {
			SyTool.myLogE("10005", "TabMenu_foot_js_Change e= " + e);
		}
	}
	
	/**
	 * A count of zero or less hides the badge; otherwise the badge is shown with the count as its
	 * text, so 3 shows "3".
	 */
	public void menu_car_SetNo(int no){
		try{
			if(no<=0){
				menu_badge.hide();
			}
			else{
				menu_badge.show();
				menu_badge.setText(no+"");
			}
		}
		catch(Exception e){
			SyTool.myLogE("10001", "menu_car_SetNo  e="+e);
		}

		
	}
	
}
