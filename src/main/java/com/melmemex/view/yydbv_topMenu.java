/*
 * Wires the buttons of four top-menu layouts, supplied by the caller as view arrays, and switches
 * which layout and which buttons are visible. Clicks never act on their own: each posts a Message
 * to the shared Handler, either what=301 with a URL in obj or what=302 with a script-call string
 * in obj. The two js_click methods likewise only post what=10003 or what=10006 messages. Their
 * payloads, a title or a pipe-joined title and two image URLs, are the formats
 * menu_top_change_event and menu_top_change_event_v2 parse. inint must run before anything else,
 * because it stores the handler and arrays that every other method reads.
 */
package com.melmemex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.rs.tool.ActionItem;
import com.melmemex.rs.tool.SyTool;
import com.melmemex.rs.tool.TitlePopup;
import com.melmemex.rs.tool.YydbConfig;
import com.melmemex.yydb.R;

public class yydbv_topMenu {

    /**
     * Target of every Message built here. It stays null until inint runs, so the js_click methods
     * must not be called before that.
     */
    Handler mHandler;
    private Activity mActivity = null;
    //顶部图片按钮列表
    ImageView[] imgList;
    //顶部文本按钮
    TextView[] txtList;
    //顶部菜单层
    RelativeLayout[] menu_top_box;

    String pathHome_index_url = "";
    String Application_web_url = "";

    /**
     * Message.what for "load this URL". obj carries the URL string.
     */
    private static final int web_load_url = 301;
    /**
     * Message.what for "run this script call". obj carries the call text and arg1 carries
     * menu_top_jsCall_type.
     */
    private static final int web_url_jsCall = 302;

    /**
     * Handler:what=menu_top_chage
     */
    private static final int menu_top_change_what = 10003;


    /**
     * Message.what for the combined title-and-button change. obj is the "title|left|right| "
     * string built in menu_top_js_click_Handler_v2.
     */
    private static final int menu_top_change_what_v2 = 10006;

    /**
     * Stores all collaborators and then wires every listener once. Going by the indices read
     * below, imgList needs at least 12 entries, txtList at least 2 and menu_top_box at least 4.
     * Calling it again builds a new popup and replaces every listener.
     */
    public void inint(Handler mHandler, Activity mActivity, ImageView[] imgList, String pathHome_index_url,
                      TextView[] txtList, RelativeLayout[] menu_top_box, String Application_web_url) {


        this.mHandler = mHandler;
        this.mActivity = mActivity;
        this.imgList = imgList;
        this.pathHome_index_url = pathHome_index_url;
        this.txtList = txtList;
        this.menu_top_box = menu_top_box;
        this.Application_web_url = Application_web_url;

        // Must come after the assignments above, since each init step reads imgList and txtList,
        // and the listeners read mHandler and Application_web_url.
        init_menu_top();

    }


    /**
     * Layout 0: the right button opens a three-item popup and the left button posts a 301 load of
     * Application_web_url. Any exception here, such as a too-short imgList, is only logged, and
     * setup goes on to layout 1.
     */
    private void init_menu_top_stype_0() {

        try {
            //menu_top_type_0设置图片按钮
            ImageView bt_left = this.imgList[0];
            ImageView bt_right = this.imgList[1];

            // Kept in a field rather than a local so the right button's listener can reach it on
            // every click.
            titlePopup = new TitlePopup(this.mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 给标题栏弹窗添加子类
            titlePopup.addAction(new ActionItem(this.mActivity, "得宝规则", R.drawable.mm_title_btn_compose_normal));
            titlePopup.addAction(new ActionItem(this.mActivity, "常见问题", R.drawable.mm_title_btn_compose_normal));
            titlePopup.addAction(new ActionItem(this.mActivity, "关于版本", R.drawable.mm_title_btn_compose_normal));
            if(!YydbConfig.isPublic){

            }
            // button 右边按钮
            bt_right.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    // The popup receives mHandler along with the anchor view.
                    titlePopup.show(v,mHandler);

                }
            });

            //button 左边按钮
            bt_left.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    SyTool.myLogE("10001", "bt_left.setOnClickListener url=" + Application_web_url);
                    // The field is read at click time, so a later inint with a different
                    // Application_web_url changes where this button goes.
                    Message msg = new Message();
                    msg.what = web_load_url;
                    msg.obj = Application_web_url;
                    mHandler.sendMessage(msg);
                }
            });


        } catch (Exception e) {

            SyTool.myLogE("10001", "init_menu top e=" + e);
        }


    }

    /**
     * Layout 1: two buttons send script calls and the logo (imgList[8]) answers long-presses.
     * Unlike layout 0 there is no try block, so a missing index here throws out of inint.
     */
    private void init_menu_top_stype_1() {

        //menu_1 设置图片按钮
        ImageView bt_us = this.imgList[2];
        ImageView bt_search = this.imgList[3];

        bt_us.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                SyTool.myLogE("10001", "bt_left.setOnClickListener yydbapi_go_umain();");
                menuTop_bt_msg("yydbapi_go_umain() ");

            }
        });

        //menu_1

        bt_search.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                SyTool.myLogE("10001", "bt_left.setOnClickListener yydbapi_go_shearch(''); ");

                menuTop_bt_msg("yydbapi_go_shearch('') ");

            }
        });

        //menu_1 logo图片
        ImageView btImgLogo = this.imgList[8];

        //添加长按图片响应事件，关于版本信息
        btImgLogo.setOnLongClickListener(new OnLongClickListenerImp_logo());

    }

    /**
     * Returning true consumes the long-press, so no ordinary click fires after it. Any exception
     * while building the dialog is dropped and the press still counts as handled.
     */
    private class OnLongClickListenerImp_logo implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View arg0) {


            try {

                alert_aboutus();

            } catch (Exception e2) {
            }

            return true;
        }
    }

    /**
     * Layout 2 keeps its five buttons and title in fields because menu_top_change_event later
     * toggles them one by one. The home button (imgList[11]) posts a URL load; the other four post
     * script calls.
     */
    private void init_menu_top_stype_2() {

        //menu_2 设置顶部菜单的组件元素
        this.menuTop_bt_goback = this.imgList[4];
        this.menuTop_bt_set = this.imgList[5];
        this.menuTop_bt_add = this.imgList[6];
        this.menuTop_bt_rech = this.imgList[7];
        this.menu_top_title_2 = this.txtList[0];
        this.menuTop_bt_gobackHome = this.imgList[11];


        //设置点击时间 menu_2 back
        this.menuTop_bt_goback.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_go_back(); ");
                menuTop_bt_msg("yydbapi_go_back() ");
            }
        });

        this.menuTop_bt_set.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_go_back(); ");
                menuTop_bt_msg("yydbapi_go_set() ");
            }
        });
        this.menuTop_bt_add.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_bt_add(); ");
                menuTop_bt_msg("yydbapi_bt_add() ");
            }
        });

        this.menuTop_bt_rech.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_bt_right(); ");
                menuTop_bt_msg("yydbapi_bt_right() ");
            }
        });

        // Same 301 load as layout 0's left button, so both buttons lead to Application_web_url.
        this.menuTop_bt_gobackHome.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {


                SyTool.myLogE("10001", "bt_left.setOnClickListener url=" + Application_web_url);
                Message msg = new Message();
                msg.what = web_load_url;
                msg.obj = Application_web_url;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Layout 3 uses txtList[1] and imgList[9]/[10]. Its title and button images are set later by
     * menu_top_stype_3_change_event and MenuButton_change, not here.
     */
    private void init_menu_top_stype_3() {

        //menu_3 设置顶部菜单的组件元素
        this.menu_top3_title = this.txtList[1];
        this.menuTop3_bt_left = this.imgList[9];
        this.menuTop3_bt_right = this.imgList[10];

        //设置点击事件 menu_3
        this.menuTop3_bt_left.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_bt_right(); ");
                menuTop_bt_msg("yydbapi_bt_left() ");
            }
        });

        this.menuTop3_bt_right.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SyTool.myLogE("10001", "bt_left.setOnClickListener :yydbapi_bt_right(); ");
                menuTop_bt_msg("yydbapi_bt_right() ");
            }
        });


    }

    /**
     * An empty image argument hides that button. A non-empty one shows it right away and loads the
     * image in the background. For example, ("Cart", "", url) hides the left button and shows the
     * right one with url's image.
     */
    private void menu_top_stype_3_change_event(String mt_title, String mt_ImgLeft, String mt_ImgRight) {
        this.txtList[1].setText(mt_title);

        if (SyTool.IsEmpty(mt_ImgLeft)) {
            this.imgList[9].setVisibility(View.GONE);
        } else {
            this.imgList[9].setVisibility(View.VISIBLE);
            this.SetImg(this.imgList[9], mt_ImgLeft);
        }


        if (SyTool.IsEmpty(mt_ImgRight)) {
            this.imgList[10].setVisibility(View.GONE);
        } else {
            this.imgList[10].setVisibility(View.VISIBLE);
            this.SetImg(this.imgList[10], mt_ImgRight);
        }

    }


    /**
     * Only ever shows and updates the buttons; it never hides them. An empty value or one shorter
     * than 10 characters leaves that button exactly as it was, so "abc" is ignored.
     */
    void MenuButton_change(String mt_url_left,String mt_url_right){

        if (!SyTool.IsEmpty(mt_url_left) && mt_url_left.length() >= 10) {
            this.imgList[9].setVisibility(View.VISIBLE);
            this.SetImg(this.imgList[9], mt_url_left);
        }

        if (!SyTool.IsEmpty(mt_url_right) && mt_url_right.length() >= 10) {
            this.imgList[10].setVisibility(View.VISIBLE);
            this.SetImg(this.imgList[10], mt_url_right);
        }

    }



    /**
     * arg1 is always 300, since nothing in this class reassigns menu_top_jsCall_type.
     */
    void menuTop_bt_msg(String msgobj) {

        Message msg = new Message();
        msg.what = web_url_jsCall;
        msg.obj = msgobj;
        msg.arg1 = this.menu_top_jsCall_type;
        mHandler.sendMessage(msg);
    }

    private int menu_top_jsCall_type = 300;
    private String menu_top_jsCallInfo = "";

    /**
     * Each call starts a new thread. If two calls for the same view overlap, the download that
     * finishes last sets the image, whatever the call order was.
     */
    void SetImg(final ImageView img, final String path_av_url) {
        // The image is fetched off the main thread and set on it. Any exception is logged with
        // the path, and the view keeps its previous image.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = SyTool.ImageBitmapFromWeb(path_av_url);
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            img.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    SyTool.myLogE("10005", "SetImg :catch " + path_av_url);
                }
            }
        }).start();
    }

    /**
     * Runs layouts 0 to 3 in order. Only layout 0 catches its own exceptions, so a failure in a
     * later step skips the steps after it.
     */
    private void init_menu_top() {

        init_menu_top_stype_0();

        init_menu_top_stype_1();

        init_menu_top_stype_2();

        init_menu_top_stype_3();

    }

    /**
     * split takes a regex, so the pipe is escaped. Fewer than three parts means nothing changes at
     * all. Example: (31, "Cart|u1|u2| ") splits into four parts, hides boxes 0 to 2, shows box 3
     * and applies title "Cart" with images u1/u2. With (5, same info), only "Cart" reaches
     * menu_top_change_event and the URLs are ignored.
     */
    public void menu_top_change_event_v2(int top_stype, String info) {
        SyTool.myLogE("10005", "menu_top_change_event_v2 ii= " + top_stype + " info:" + info);


        String[] ss = info.split("\\|");
        if (ss.length > 2) {

            if (top_stype < 30) {

                menu_top_change_event(top_stype, ss[0]);
            } else {

                this.menu_top_box[0].setVisibility(View.GONE);
                this.menu_top_box[1].setVisibility(View.GONE);
                this.menu_top_box[2].setVisibility(View.GONE);
                this.menu_top_box[3].setVisibility(View.VISIBLE);
                menu_top_stype_3_change_event(ss[0], ss[1], ss[2]);

            }
        }

    }

    /**
     * Needs at least 10 characters and at least two pipe-separated parts. Each part must then pass
     * MenuButton_change's own length check. Any exception from parsing or the update is dropped.
     */
    public void menu_top_change_buttonUi_Event(int ty,String info){

        if(info.length()>=10){

            try {

                String[] ss = info.split("\\|");
                if (ss.length > 1) {

                    MenuButton_change(ss[0],ss[1]);

                }

            }catch (Exception e2){

            }

        }
    }

    /**
     * Hides box 3, then shows exactly one of boxes 0 to 2 and hides the others. A negative
     * top_stype matches no box, so all four end up hidden. When box 2 is chosen, info must not be
     * null, because equals is called on it.
     */
    public void menu_top_change_event(int top_stype, String info) {
        SyTool.myLogE("10005", "menu_top_change_event:type= " + top_stype + " title:" + info);

        this.menu_top_box[3].setVisibility(View.GONE);

        // Every type of 2 or more shares box 2 and differs only in its buttons. For example, type
        // 5 selects box 2, and the branch below shows back and add.
        int box = top_stype;
        if (box > 2) {
            box = 2;
        }

        for (int i = 0; i < 3; i++) {

            if (i == box) {

                this.menu_top_box[i].setVisibility(View.VISIBLE);
            } else {

                this.menu_top_box[i].setVisibility(View.GONE);
            }

        }

        if (box == 2) {
            if (!info.equals("")) {
                this.menu_top_title_2.setText(info);
            }
        }


        //menu_top_type_2  按钮显示
        if (top_stype > 1) {

            // Layout 2 button table: type 3 shows none; 4 shows only set; 5 shows back and add; 6
            // shows back and the right button; 7 shows only home; 2 or above 7 shows only back.
            // Each show step fires only when the view is GONE, so a button left INVISIBLE
            // elsewhere stays hidden.
            if (top_stype == 3) {

                if (this.menuTop_bt_goback.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_goback.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_set.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_add.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_rech.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_gobackHome.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.GONE);
                }

            } else if (top_stype == 4) {
                if (this.menuTop_bt_goback.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_goback.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.GONE) {
                    this.menuTop_bt_set.setVisibility(View.VISIBLE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_add.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_rech.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_gobackHome.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.GONE);
                }

            } else if (top_stype == 5) {
                if (this.menuTop_bt_goback.getVisibility() == View.GONE) {
                    this.menuTop_bt_goback.setVisibility(View.VISIBLE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_set.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.GONE) {
                    this.menuTop_bt_add.setVisibility(View.VISIBLE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_rech.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_gobackHome.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.GONE);
                }
            } else if (top_stype == 6) {

                if (this.menuTop_bt_goback.getVisibility() == View.GONE) {
                    this.menuTop_bt_goback.setVisibility(View.VISIBLE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_set.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_add.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.GONE) {
                    this.menuTop_bt_rech.setVisibility(View.VISIBLE);
                }
                if (this.menuTop_bt_gobackHome.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.GONE);
                }

            }
            else if (top_stype == 7) {

                if (this.menuTop_bt_goback.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_goback.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_set.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_add.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_rech.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_gobackHome.getVisibility() == View.GONE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.VISIBLE);
                }
            }
            else {

                if (this.menuTop_bt_goback.getVisibility() == View.GONE) {
                    this.menuTop_bt_goback.setVisibility(View.VISIBLE);
                }
                if (this.menuTop_bt_set.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_set.setVisibility(View.GONE);
                }

                if (this.menuTop_bt_add.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_add.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_rech.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_rech.setVisibility(View.GONE);
                }
                if (this.menuTop_bt_gobackHome.getVisibility() == View.VISIBLE) {
                    this.menuTop_bt_gobackHome.setVisibility(View.GONE);
                }
            }

        }


    }


    /**
     * Only queues what=10003 with the title in obj and the type in arg1. The views are changed by
     * whoever handles that message, not by this method.
     */
    public void menu_top_js_click_Handler(int mt_stype, String mt_title) {

        Message msg = new Message();
        msg.what = menu_top_change_what;
        msg.obj = mt_title;
        msg.arg1 = mt_stype;

        mHandler.sendMessage(msg);

    }

    /**
     * The trailing "| " keeps split from dropping empty fields. With empty URLs, "T||| " splits
     * into ["T","",""," "] (length 4), which passes the length check in menu_top_change_event_v2.
     * Plain "T|||" would split into ["T"] and be ignored.
     */
    public void menu_top_js_click_Handler_v2(int mt_stype, String mt_title, String BtUrlLeft, String BtUrlRight) {

        Message msg = new Message();
        msg.what = menu_top_change_what_v2;
        msg.obj =  mt_title + "|" + BtUrlLeft + "|" + BtUrlRight + "| ";
        msg.arg1 = mt_stype;

        mHandler.sendMessage(msg);

    }


    /**
     * Shows the version code, channel ID and Application_web_url in a dialog. A null button
     * listener just dismisses it. It is reached from the logo long-press, so it runs on the UI
     * thread.
     */
    public void alert_aboutus() {

        String about_info = "版本:"
                + SyTool.getVersionCode(this.mActivity) + "-"
                + SyTool.getChannelID(this.mActivity)
                + "\n\t" + this.Application_web_url ;

        new AlertDialog.Builder(this.mActivity).setTitle("关于一元得宝").setMessage(about_info)
                .setPositiveButton("确定", null).show();

    }




    /**
     * Created in init_menu_top_stype_0 and shown by the layout 0 right button.
     */
    private TitlePopup titlePopup;


    /**
     * These layout 2 views are set in init_menu_top_stype_2 and are null until inint has run.
     */
    ImageView menuTop_bt_set;
    ImageView menuTop_bt_add;
    ImageView menuTop_bt_goback;
    ImageView menuTop_bt_rech;
    ImageView menuTop_bt_gobackHome;//返回主页面

    TextView menu_top_title_2;

    /**
     * These layout 3 views are set in init_menu_top_stype_3. The change methods reach the same
     * views through imgList[9], imgList[10] and txtList[1].
     */
    ImageView menuTop3_bt_left;
    ImageView menuTop3_bt_right;
    TextView menu_top3_title;

}
