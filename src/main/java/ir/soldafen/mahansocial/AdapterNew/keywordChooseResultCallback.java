/*
 * Passes one selected Keyword so chosen keywords can refresh.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Model.Keyword;

public interface keywordChooseResultCallback {
    void refreshChoosesKeywords(Keyword selectedKeyword);
}
