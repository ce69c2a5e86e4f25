/*
 * Downloads a URL to path + name on a new background thread, sending the stored access token as a
 * Bearer Authorization header. downloadSync deletes any existing file first, streams the response
 * into place through FileUtil.saveStream and turns every failure into false. downloadAsync then
 * passes the outcome and the joined path to an optional callback.
 */
package net.quavato.aqnc.util;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.quavato.aqnc.data.UserUtils;

public class UrlDownloader {

    private static String TAG = "LocalDownloadUtil";

    /**
     * Both methods run on the download thread, not the main thread, so any UI work in them must be
     * posted back.
     */
    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure(String path);
    }

    /**
     * 异步下载文件到本地
     *
     * @param urlStr   下载地址
     * @param path     存放到本地的目录
     * @param name     存放到本地的文件名
     * @param callback 下载结果回调，可为null
     */
    public static void downloadAsync(final String urlStr, final String path, final String name,
                                     final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = downloadSync(urlStr, path, name);
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(path + name);
                    } else {
                        callback.onFailure(path + name);
                    }
                }
            }
        }).start();
    }

    private static boolean downloadSync(final String urlStr,
                                        final String path, final String name) {

        InputStream inputStream = null;
        try {
            // The existing file is deleted before connecting, so the old copy is gone even if the
            // download then fails.
            if (FileUtil.fileExists(path + name)) {
                File file = new File(path + name);
                file.delete();
            }

            URL url = new URL(urlStr);
            URLConnection urlConnection = url.openConnection();

            // The header must be set before getInputStream opens the connection, because request
            // properties can no longer be changed after that.
            urlConnection.setRequestProperty("Authorization", "Bearer " + UserUtils.getAccessToken());
            inputStream = urlConnection.getInputStream();

            // saveStream does not close the stream; the finally block below closes it on both
            // success and failure.
            File file = FileUtil.saveStream(path, name, inputStream);

            if (file != null) {
                Log.e(TAG, "Success urlStr: " + urlStr);
                return true;
            } else {
                Log.e(TAG, "fail urlStr: " + urlStr);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception urlStr: " + urlStr);
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
