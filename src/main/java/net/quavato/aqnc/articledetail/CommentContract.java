/*
 * Defines a view that receives the success or error message of an application request. It also
 * defines a lifecycle-bound presenter that submits real name, company, position, article id and
 * reason.
 */
package net.quavato.aqnc.articledetail;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;

interface CommentContract {
    interface CommentView extends Typed<CommentPresenter> {
        void onApplySuccess(String msg);

        void onApplyError(String msg);
    }

    interface CommentPresenter extends Lifecycle {
        void applyForCore(String realname,
                          String company,
                          String position,
                          String articleId,
                          String reason
        );
    }
}
