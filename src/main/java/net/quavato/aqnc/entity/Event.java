/*
 * Groups articles under one title within a Topic; the list given to setArticles is stored and
 * returned as the same reference, and both fields start null.
 */
package net.quavato.aqnc.entity;

import java.util.List;

/**
 * A titled group of articles inside a Topic.
 */
public class Event {

    private String title;
    private List<Article> articles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
