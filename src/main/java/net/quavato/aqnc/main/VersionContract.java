package net.quavato.aqnc.main;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;

/**
 * Contract for update checks. The view receives the finished download's id, version data, download
 * progress from 0 upward and error messages. startDownload takes a DownloadManager download id.
 */
interface VersionContract {

    interface View2 extends Typed<Presenter>{

        void showDownloadComplete(long downloadId);

        void showVersion(DataBean<Version> version);

        void showError(String message);

        void showDownloadProgress(float progress);
    }

    interface Presenter extends Lifecycle{

        void checkUpdate();

        void startDownload(long downloadId);
    }
}
