/*
 * Holds one whole article as a mutable bean: each field is private with a getter and setter that
 * read or write it unchanged. Int fields read 0 and reference fields read null until set. The full
 * constructor fills the 21 stored fields, and tags is filled only through setTags. Unlike Article,
 * it has no industry_tag_title, flag or humansPublishedAt field.
 */
package net.quavato.aqnc.entity;

import java.util.List;

/**
 * A whole article. The first fields are the columns of ArticleDetailDao; tags come only from the
 * server and are not stored.
 */
public class ArticleDetail {

    /**
     * A Long so it can be null, as it is after the no-argument constructor.
     */
    private Long table_id;
    /**
     * Separate from table_id; it reads 0 when never set.
     */
    private int id;
    private String published_at;
    private String title;
    private String summary;
    /**
     * content and summary are independent; neither is derived from the other here.
     */
    private String content;
    private String image_url;
    private String thumb_image_url;
    private String source_url;
    private String source_author;
    /**
     * author_id and author are set separately; nothing keeps them matched.
     */
    private int author_id;
    private String author;
    private int category_id;
    /**
     * hit_num and star_num are plain ints; their setters accept any value, negatives included.
     */
    private int hit_num;
    private int star_num;
    private String status;
    private String audit_reason;
    /**
     * Text rather than a boolean, so it is compared as a string.
     */
    private String is_core;
    private String core_text;
    private String core_file_url;
    private String announce;
    /**
     * Not a constructor argument, so it stays null until setTags is called, and callers must
     * handle null.
     */
    private List<Tag> tags;

    /**
     * Leaves every reference field null and every int 0.
     */
    public ArticleDetail() {
    }

    /**
     * Takes the 21 stored fields in declaration order, and tags stays null. Long runs of String
     * parameters mean two swapped arguments still compile.
     */
    public ArticleDetail(Long table_id, int id, String published_at, String title, String summary, String content, String image_url, String thumb_image_url, String source_url, String source_author, int author_id, String author, int category_id, int hit_num, int star_num, String status, String audit_reason, String is_core, String core_text, String core_file_url, String announce) {
        this.table_id = table_id;
        this.id = id;
        this.published_at = published_at;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.image_url = image_url;
        this.thumb_image_url = thumb_image_url;
        this.source_url = source_url;
        this.source_author = source_author;
        this.author_id = author_id;
        this.author = author;
        this.category_id = category_id;
        this.hit_num = hit_num;
        this.star_num = star_num;
        this.status = status;
        this.audit_reason = audit_reason;
        this.is_core = is_core;
        this.core_text = core_text;
        this.core_file_url = core_file_url;
        this.announce = announce;
    }

    /**
     * Null until a key is set, by setTable_id or by the constructor.
     */
    public Long getTable_id() {
        return table_id;
    }

    public void setTable_id(Long table_id) {
        this.table_id = table_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPublished_at() {
        return published_at;
    }

    /**
     * Stored as the raw string; no date parsing happens here.
     */
    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getSource_author() {
        return source_author;
    }

    public void setSource_author(String source_author) {
        this.source_author = source_author;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getHit_num() {
        return hit_num;
    }

    public void setHit_num(int hit_num) {
        this.hit_num = hit_num;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * audit_reason is stored as given, whatever status holds.
     */
    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    public String getIs_core() {
        return is_core;
    }

    public void setIs_core(String is_core) {
        this.is_core = is_core;
    }

    public String getCore_text() {
        return core_text;
    }

    public void setCore_text(String core_text) {
        this.core_text = core_text;
    }

    public String getCore_file_url() {
        return core_file_url;
    }

    public void setCore_file_url(String core_file_url) {
        this.core_file_url = core_file_url;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    /**
     * Returns the very list that is stored, so changes to it change this object's tags.
     */
    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
