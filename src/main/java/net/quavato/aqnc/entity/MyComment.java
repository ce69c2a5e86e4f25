/*
 * Holds one comment by the logged-in user: its text, its creation time and the id of the article
 * it is on, all as strings, plus the Article object. article_id is a String while Article.getId()
 * is an int, and the two are stored separately, so nothing here keeps them in agreement.
 */
package net.quavato.aqnc.entity;

/**
 * A comment of the logged-in user, with the article it is about.
 */
public class MyComment {

    private String article_id;
    private String content;
    private String created_at;
    private Article article;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
}
