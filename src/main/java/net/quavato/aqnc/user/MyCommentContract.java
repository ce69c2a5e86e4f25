/*
 * Pairs the comment-list presenter, which loads comments for an access id, with the view that
 * receives the list or an error message.
 */
package net.quavato.aqnc.user;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.MyComment;

interface MyCommentContract {

    interface MyCommentPresenter extends Lifecycle {

        void loadComments(String accessId);

    }

    interface MyCommentView extends Typed<MyCommentPresenter> {

        void showComments(List<MyComment> data);

        void showError(String message);

    }

}
