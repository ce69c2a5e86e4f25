/*
 * Pairs the article detail screen's callbacks with its presenter. The screen shows an article, a
 * comment list, an error text or a posted-comment message. The lifecycle-bound presenter loads
 * detail and comments and submits a comment.
 */
package net.quavato.aqnc.articledetail;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.ArticleDetail;
import net.quavato.aqnc.entity.Comment;

interface DetailContract {
    interface DetailView extends Typed<DetailPresenter> {
        void onCommentPosted(String msg);

        void showDetail(ArticleDetail detail);

        void showComments(List<Comment> comments);

        void showError(String err);
    }

    interface DetailPresenter extends Lifecycle {
        void loadDetail(String articleId);

        void loadComments(String articleId);

        void submitComment(String token, String articleId, String content);
    }
}
