/*
 * Callback that receives a list of News objects through getListOfNews.
 */
package ir.soldafen.mahansocial.Class.NewsCallback;

import ir.soldafen.mahansocial.Model.News.News;

import java.util.List;

public interface GetListOfNewsCallback {
    void getListOfNews(List<News> newsList);
}
