/*
 * Callback that passes on the id string of a news item through deleteNews.
 */
package ir.soldafen.mahansocial.Class.NewsCallback;

public interface DeleteNewsCallback {
    void deleteNews(String news_id);
}
