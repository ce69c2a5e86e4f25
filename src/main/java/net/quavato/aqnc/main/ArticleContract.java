package net.quavato.aqnc.main;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.Module;

/**
 * Contract between the article list and its presenter. showArticles replaces the list,
 * appendArticles adds to it, and onLoadFinished is called only after the offline load.
 */
interface ArticleContract {

    interface View2 extends Typed<Presenter> {

        void showModules(List<Module> modules);

        void showArticles(List<Article> articles);

        void appendArticles(List<Article> articles);

        void showError(String error);

        void onLoadFinished();
    }

    interface Presenter extends Lifecycle {

        void loadModules();

        /**
         * flag is stored on each article as its category. An empty lastPublishedAt makes the result
         * replace the list; a non-empty one makes it append.
         */
        void loadArticles(String flag, String lastPublishedAt);
    }
}
