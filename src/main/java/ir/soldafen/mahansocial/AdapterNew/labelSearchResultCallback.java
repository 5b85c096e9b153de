/*
 * Delivers a list of Label search results for refreshing.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Model.Label;

import java.util.List;

public interface labelSearchResultCallback {
    void refreshlabelList(List<Label> labelSearchResult);
}
