/*
 * Sets a JPush alias through a caller-supplied Handler and counts successful sets in
 * SharedPreferences, so requests stop after three successes. setAlias posts a message to that
 * Handler, and Handler_call, given that message, calls setAliasAndTags with no tags. The callback
 * increments the stored count on success and reposts the same alias after 60 seconds on timeout
 * code 6002.
 */
package com.melmemex.rs.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melmemex.rs.tool.SyTool;

import java.util.Set;

public class YydbSetAlias {
    String TAG="10002";
    /**
     * context and mHandler are replaced on each setAlias call that gets past the empty check, and
     * are then used by Handler_call and the callback.
     */
    Context context=null;
    String SharedPreferencesName="yydbpushtagno";

    private static final int MSG_SET_ALIAS = 20002;
    private Handler mHandler = null;




    public void setAlias(String tagName,Handler myhandle,Context mcontext)
    {
        mHandler=myhandle;
        context=mcontext;
        // An empty alias is ignored, and a null tagName throws here.
        if(tagName.equals(""))
            return;
        // For example, a stored count of 2 still sends the message, but once the third success
        // stores 3, later calls send nothing.
        int no=loadData(mcontext);
        SyTool.myLogE(TAG,"getSharedPreferences: loadData no ="+no);
        // 成功设置次数少于3次时才再次设置别名
        if(no<3)
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, tagName));
    }

    public void Handler_call(Message msg)
    {
        switch (msg.what) {
            case MSG_SET_ALIAS:
                try {
                    SyTool.myLogD(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                }catch (Exception ee)
                {
                    SyTool.myLogE(TAG,"Set alias in handler error.");
                }
                break;

        }
    }



    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    SyTool.myLogI(TAG, logs);

                    saveData(context);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    SyTool.myLogI( TAG, logs);
                    // The alias reported by the callback is reposted through the same handler, so
                    // Handler_call retries it.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    SyTool.myLogE(TAG, logs);
            }
        }
    };

    private void saveData(Context mcontext) {
        int no=loadData(mcontext);
        SyTool.myLogE(TAG,"getSharedPreferences: saveData no ="+no);
        // The count is read, incremented and written back; commit writes it synchronously.
        no++;
        SharedPreferences sp =mcontext.getSharedPreferences(SharedPreferencesName, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("no", no);
        editor.commit();
    }
    /**
     * Any failure returns 0.
     */
    private int loadData(Context mcontext) {
        int no=0;

        try{
            // Mode 0 is private to this app; the key defaults to 0 before any success.
            SharedPreferences sp =mcontext.getSharedPreferences(SharedPreferencesName, 0);
            no=sp.getInt("no", 0);
        }catch (Exception e){}


        return no;
    }

}
