/*
 * Delivers a list of Keyword search results for refreshing.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Model.Keyword;

import java.util.List;

public interface keywordSearchResultCallback {
    void refreshkeywordList(List<Keyword> keywordSearchResult);
}
