package net.quavato.aqnc.articledetail;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface CommentContract {
    interface CommentView extends Typed<CommentPresenter> {
        void logLifecycle(String msg);

        void onCommentError(String msg);
    }

    interface CommentPresenter extends Lifecycle {
        void submitComment(String articleId,
                           String userId,
                           String nickname,
                           String toParent,
                           String content
        );
    }
}
