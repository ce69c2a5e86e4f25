/*
 * Pairs a view that shows a list of topics or an error message with a presenter that loads them
 * and has lifecycle callbacks.
 */
package net.quavato.aqnc.main;

import java.util.List;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Topic;

interface TopicContract {

    interface View2 extends Typed<TopicContract.Presenter>{

        void showTopics(List<Topic> topics);

        void showError(String error);
    }

    interface Presenter extends Lifecycle{

        void loadTopics();
    }
}
