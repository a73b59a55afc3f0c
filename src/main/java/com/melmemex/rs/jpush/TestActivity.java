/*
 * Reads act and url values from the launching intent's extras and starts YydbIndex with both
 * passed on as string extras.
 */
package com.melmemex.rs.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmemex.rs.tool.SyTool;
import com.melmemex.yydb.YydbIndex;

import java.util.Map;

/**
 * @Description: 调起Activity
 */


public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both default to empty strings, so YydbIndex is still started when the intent, its extras
        // or the map lack them.
        String act="";
        String url="";

        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();

            try {
                Map<String,Object> map=jpushtool.extraArray(bundle);
                if(map!=null) {
                    // If the act key is missing, toString throws and the empty catch skips the
                    // rest. If only url is missing, act keeps its value and url stays empty.
                    act=map.get("act").toString();
                    url=map.get("url").toString();

                    SyTool.myLogD("10001","1000====TestActivity 222======"+act+" url="+url);
                }
            } catch (Exception e) {
            }
        }


        GoMainPage(act,url);

    }

    void GoMainPage(String act,String url)
    {
        SyTool.myLogD("10001","TestActivity GoMainPage");
        Intent intent = new Intent(this, YydbIndex.class);
        intent.putExtra("act", act);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
