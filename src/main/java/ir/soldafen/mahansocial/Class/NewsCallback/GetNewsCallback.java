/*
 * Callback that receives a single News object through getNews.
 */
package ir.soldafen.mahansocial.Class.NewsCallback;

import ir.soldafen.mahansocial.Model.News.News;

public interface GetNewsCallback {
    void getNews(News newsList);
}
