package net.quavato.aqnc.main;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;

/**
 * Contract for update checks. The view receives the file size, version data, download progress
 * from 0 upward and lifecycle log lines. loadVersion takes a numeric versionCode.
 */
interface VersionContract {

    interface View2 extends Typed<Presenter>{

        void showFileSize(long size);

        void showVersion(DataBean<Version> version);

        void logLifecycle(String lifecycle);

        void showDownloadProgress(float progress);
    }

    interface Presenter extends Lifecycle{

        void checkUpdate();

        void loadVersion(long versionCode);
    }
}
