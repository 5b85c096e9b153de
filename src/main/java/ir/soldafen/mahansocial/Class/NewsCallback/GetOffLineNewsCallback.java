/*
 * Callback that receives a list of News objects together with a hash code string.
 */
package ir.soldafen.mahansocial.Class.NewsCallback;

import ir.soldafen.mahansocial.Model.News.News;

import java.util.List;

public interface GetOffLineNewsCallback {
    void getOfflineNewsCallback(List<News> newsList, String hashCode);
}
