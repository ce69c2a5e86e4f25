/*
 * Declares the topic screen's presenter, which loads a topic by id, and the view it reports to
 * through showTopic or showError.
 */
package net.quavato.aqnc.topic;

import net.quavato.aqnc.base.Lifecycle;
import net.quavato.aqnc.base.Typed;
import net.quavato.aqnc.entity.Topic;

public class TopicContract {

    interface TopicView extends Typed<TopicPresenter> {
        void showTopic(Topic topic);

        void showError(String message);
    }

    interface TopicPresenter extends Lifecycle {
        void loadTopic(String topicId);
    }

}
