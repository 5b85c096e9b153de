/*
 * Receives one newly created Keyword to add to a list.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Model.Keyword;

public interface addNewKeywordCallback {
    void addKeywordToList(Keyword keyword);
}
