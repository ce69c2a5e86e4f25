/*
 * Sends analytics events through MobclickAgent with the context returned by ContextUtil. Each
 * method puts its single argument into a one-entry map under a fixed key and sends it under a
 * fixed event name.
 */
package net.quavato.aqnc.util;

import java.util.HashMap;

public class EventReporter {

    public static void reportArticleDetail(String id) {
        HashMap<String, String> event = new HashMap<>(1);
        event.put("article_id", id);
        com.umeng.analytics.MobclickAgent.onEvent(com.umeng.socialize.utils.ContextUtil.getContext(), "article_detail", event);
    }

    public static void reportTag(String tag) {
        HashMap<String, String> event = new HashMap<>(1);
        event.put("tag", tag);
        com.umeng.analytics.MobclickAgent.onEvent(com.umeng.socialize.utils.ContextUtil.getContext(), "tag", event);
    }

}
