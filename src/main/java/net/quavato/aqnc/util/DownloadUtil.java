/*
 * Thin wrappers over the system DownloadManager, fetched from the application context on each
 * call. enqueueDownload starts a download and returns its id, and the other methods take that id
 * to read progress or status or to cancel. Both query methods close their cursor on every return
 * path.
 */
package net.quavato.aqnc.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import net.quavato.aqnc.app.AppContext;

/**
 * Android系统提供的下载工具
 */
public class DownloadUtil {
    public static long enqueueDownload(String url, File saveFile) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible while the download runs, and the file is written to the
        // given File's URI.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("安全内参");
        request.setDescription("安全内参下载中。。。");
        request.setDestinationUri(Uri.fromFile(saveFile));

        DownloadManager manager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    public static float getProgress(long id) {
        DownloadManager manager = (DownloadManager)AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        // An id with no matching row, for example one already removed, reads as 0 progress.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }

        long soFar_size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long total_size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

        cursor.close();

        // The result is a fraction from 0 to 1; for example, 512 of 2,048 bytes gives 0.25. The
        // float cast keeps long division from truncating it to 0.
        return soFar_size / (float) total_size;
    }

    /**
     * 查询下载状态，找不到下载任务时返回失败状态
     */
    public static int getStatus(long id) {
        DownloadManager manager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return DownloadManager.STATUS_FAILED;
        }

        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        cursor.close();

        return status;
    }

    public static void cancelDownload(long id) {
        DownloadManager manager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        // Removing by id cancels the download; getStatus then finds no row and reports
        // STATUS_FAILED.
        manager.remove(id);
    }
}
