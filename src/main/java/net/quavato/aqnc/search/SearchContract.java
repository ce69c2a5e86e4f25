package net.quavato.aqnc.search;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Article;

interface SearchContract {

    /**
     * First-page results replace the list and later pages are appended. showError receives
     * error and failure text.
     */
    interface View2 extends Typed<SearchContract.Presenter> {

        void showResults(List<Article> articles);

        void showMoreResults(List<Article> articles);

        void showError(String msg);
    }

    interface Presenter extends Lifecycle {
        /**
         * Pages count from 1. Page 1 means a fresh search.
         */
        void search(String keyword, int page);
    }
}
