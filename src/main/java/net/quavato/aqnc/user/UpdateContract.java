/*
 * Pairs the update screen's view and presenter: the presenter checks the latest version and
 * follows a download, and the view receives the version bean, percent progress, completion by
 * download id, or error text.
 */
package net.quavato.aqnc.user;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;

interface UpdateContract {

    interface UpdateView extends Typed<UpdatePresenter> {
        void showError(String msg);
        void showVersion(DataBean<Version> version);
        void showProgress(float progress);
        void showDownloadComplete(long downloadId);
    }

    interface UpdatePresenter extends Lifecycle {
        void checkUpdate();
        void startDownload(long downloadId);
    }

}
