package com.pelridor.pump.ppm.solution.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App upgrade: shows the upgrade message, downloads the package from the URL on a worker thread
 * and installs it. Progress goes to the caller's Handler: 1 download started (show progress),
 * 4 download ended (hide progress), then 2 done (the caller calls startPackageInstall) or 3 failed
 * (the caller retries through reFileDownloadTask).
 */
public class UpgradePackage {

    private static final String TAG = UpgradePackage.class.getSimpleName();

    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_DOWNLOAD_FAIL = 3;
    private static final int MSG_HIDE_PROGRESS = 4;

    private static final String APK_DIR = "upgrade";
    private static final String APK_FILE_NAME = "upgrade.apk";
    /**
     * Must match the authority of the FileProvider declared in the manifest.
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileprovider";

    private Context mContext;
    private String mUrl;
    private Handler mHandler;
    private File mApkFile;
    private AlertDialog mMsgDialog;
    private Thread mDownloadThread;
    private volatile boolean mIsCleared = false;

    /**
     * The only caller passes true and null for the two arguments after the message: the upgrade is
     * forced, so the message offers only a confirm button, which starts the download.
     */
    public UpgradePackage(Activity activity, String url, String msg, boolean isForce, Object obj, Handler handler) {
        mContext = activity.getApplicationContext();
        mUrl = url;
        mHandler = handler;
        mApkFile = new File(new File(mContext.getCacheDir(), APK_DIR), APK_FILE_NAME);

        mMsgDialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fileDownloadTask();
                    }
                })
                .create();
        mMsgDialog.show();
    }

    /**
     * Stops this package: closes the message, and a running download ends without reporting.
     */
    public void clear() {
        mIsCleared = true;

        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
        }
        mMsgDialog = null;

        if (mDownloadThread != null && mDownloadThread.isAlive()) {
            mDownloadThread.interrupt();
            // The progress shown for the stopped download is hidden here, as no end message
            // follows.
            mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
        }
        mDownloadThread = null;
    }

    public void reFileDownloadTask() {
        fileDownloadTask();
    }

    private void fileDownloadTask() {
        if (mIsCleared) {
            return;
        }

        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = download();

                if (mIsCleared) {
                    return;
                }

                mHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
                mHandler.sendEmptyMessage(success ? MSG_DOWNLOAD_DONE : MSG_DOWNLOAD_FAIL);
            }
        });
        mDownloadThread.start();
    }

    private boolean download() {
        HttpURLConnection conn = null;
        try {
            File dir = mApkFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "download, response code : " + responseCode);
                return false;
            }

            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(mApkFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    if (mIsCleared || Thread.currentThread().isInterrupted()) {
                        return false;
                    }
                    fos.write(buffer, 0, read);
                }
            } finally {
                fos.close();
                is.close();
            }

            LogUtil.i(TAG, "download, done : " + mApkFile.getPath() + ", " + mApkFile.length());
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "download, fail : " + e.toString());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Hands the downloaded package to the system installer. From API 24 a file: URI may not leave
     * the app, so the file is shared through the app's FileProvider.
     */
    public void startPackageInstall() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, mApkFile);
        } else {
            uri = Uri.fromFile(mApkFile);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
