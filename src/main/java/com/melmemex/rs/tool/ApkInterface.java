/*
 * Downloads a URL into the app's files directory on a new thread. When the copy succeeds, it
 * starts the system viewer for the file as an Android package on the UI thread.
 */
package com.melmemex.rs.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载 apk 并交给系统安装
 */
public class ApkInterface {

	public static void UpdateAPK(final String url, final String fileName, final Activity activity) {
		new Thread(new Runnable() {
			public void run() {
				// A file that already has this fileName is overwritten.
				final File file = new File(activity.getFilesDir(), fileName);
				try {
					InputStream in = new URL(url).openStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					out.close();
					in.close();
					// The file is opened to reading by all users, because the installer reads it
					// from another process.
					file.setReadable(true, false);		//安装程序需要读取
				} catch (Exception e) {
					// On any failure the partial file is deleted and no install is started.
					SyTool.myLogE("10001", "UpdateAPK e=" + e);
					file.delete();
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
