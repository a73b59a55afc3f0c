// Stand-in for Umeng social (share service): open() shows a board with the title, the text, the
// link and the platforms to pick; no platform is reached, and a pick is reported as shared.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * A pick calls onResult on each listener at once and never onError or onCancel, while the real
 * library reports only once the chosen platform's app answers.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = {};
    private String text = "", title = "", targetUrl = "";
    private UMImage media;
    private UMShareListener[] listeners = {};

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... list) {
        listeners = list;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) names[i] = platforms[i].name();
        TextView body = new TextView(activity);
        body.setText(text + "\n" + targetUrl + "\n" + media);
        new AlertDialog.Builder(activity).setTitle(title).setView(body)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (UMShareListener listener : listeners) listener.onResult(platforms[which]);
                    }
                }).show();
    }
}
