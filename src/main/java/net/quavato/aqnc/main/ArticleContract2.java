/*
 * Declares the article list screen's contract: a presenter that loads articles by page id, and a
 * view for first pages, further pages, errors and completion.
 */
package net.quavato.aqnc.main;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Article;

interface ArticleContract2 {

    interface View2 extends Typed<Presenter> {

        void showError(String msg);

        void showArticles(List<Article> articles);

        void showMoreArticles(List<Article> articles);

        void showComplete();
    }

    interface Presenter extends Lifecycle {

        void loadArticles(String pageId);
    }

}
