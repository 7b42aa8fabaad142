/*
 * checkUpdateInfo and showUpdataDialog are the entry points, and both lead to downloadApk with a
 * flag saying whether the update is forced. downloadApk shows a progress dialog and runs download
 * on a new thread. Through mHandler, that thread posts progress to the dialog and posts the
 * finished file, or null, to onDownloadEnd on the main thread. onDownloadEnd closes the dialog and
 * then either opens the installer or reports the failure; in the forced case it offers the update
 * dialog again. mContext must stay valid for dialogs until the download ends.
 */
package com.obbetor.cr.lovesailor.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a newer version of the app (the callers compare the versions) and downloads its apk into
 * the app's files dir with a progress dialog, then opens it for installing.
 */
public class UpdateManger {

    private Context mContext;
    private ProgressDialog mDownloadDialog;
    /**
     * Bound to the main looper, so the posted runnables that touch the dialogs run on the UI
     * thread even though the handler is created inside an object built anywhere.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManger(Context context) {
        mContext = context;
    }

    /**
     * Optional update: the user may put it off.
     */
    public void checkUpdateInfo(final String downUrl) {
        // Dismissing with the negative button, back or an outside tap only closes the dialog;
        // nothing else is called.
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage("有新版本可以下载，是否现在更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(downUrl, false);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Forced update: the dialog cannot be put off, and a failed download offers it again.
     */
    public void showUpdataDialog(final String downUrl) {
        // Without cancelable false, back would close the dialog and skip the forced download.
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage("当前版本已不能使用，请更新到最新版本。")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(downUrl, true);
                    }
                })
                .show();
    }

    private void downloadApk(final String downUrl, final boolean forced) {
        // A new dialog is created on each call and replaces the previous one in the field.
        // Progress updates and onDownloadEnd use whichever dialog is in the field when they run.
        mDownloadDialog = new ProgressDialog(mContext);
        mDownloadDialog.setTitle("正在下载");
        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadDialog.setMax(100);
        // The dialog cannot be cancelled, so it stays until onDownloadEnd dismisses it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apkFile = null;
                // Only IOException is caught here, and it leaves apkFile null. A non-OK status is
                // turned into an IOException, so it also counts as a failure.
                try {
                    apkFile = download(downUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File result = apkFile;
                // The result goes back to the main thread before any dialog is touched, because
                // dialogs must be changed on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadEnd(result, downUrl, forced);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs off the main thread.
     */
    private File download(String downUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
        try {
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            // Any status other than 200, including redirects that are not followed, is turned into
            // an IOException so the caller treats it as a failed download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + downUrl);
            }
            // This is -1 when the server sends no length. The progress updates below are then
            // skipped, and the bar stays at 0 until it is dismissed.
            int length = conn.getContentLength();
            // External app storage is used when present; otherwise the internal files dir holds
            // the apk.
            File dir = mContext.getExternalFilesDir(null);
            if (dir == null) {
                dir = mContext.getFilesDir();
            }
            // The file name is the last path segment of the URL, so ".../app-release.apk" becomes
            // "app-release.apk". A file of the same name is overwritten.
            File apkFile = new File(dir, downUrl.substring(downUrl.lastIndexOf('/') + 1));
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int count = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    if (length > 0) {
                        // The long multiplier keeps count * 100 from overflowing int for large
                        // files. For example, with a length of 5,000,000 and a count of 2,500,000,
                        // the progress is 50.
                        final int progress = (int) (count * 100L / length);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadDialog.setProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                // The file stream is closed before the input stream, and both are closed even when
                // a read or write throws. The exception still reaches the caller.
                out.close();
                in.close();
            }
            // The installer runs as another app and must be able to read the file.
            apkFile.setReadable(true, false);
            return apkFile;
        } finally {
            // The outer finally releases the connection on both success and failure, including the
            // status check throwing.
            conn.disconnect();
        }
    }

    private void onDownloadEnd(File apkFile, final String downUrl, final boolean forced) {
        // The dialog closes first in both outcomes, because the failure dialog and the installer
        // both need the screen.
        mDownloadDialog.dismiss();
        if (apkFile == null) {
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("下载失败，请检查网络后重试！")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a forced update reopens its dialog after a failed download; a
                            // failed optional update just ends here.
                            if (forced) {
                                showUpdataDialog(downUrl);
                            }
                        }
                    })
                    .show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk MIME type makes the system package installer handle the file.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the install intent, the user is at least told where the
            // downloaded file is.
            ToastUtil.show(mContext, "下载完成：" + apkFile.getPath());
        }
    }
}
