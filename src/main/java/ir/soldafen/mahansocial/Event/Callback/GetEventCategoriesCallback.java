/*
 * Single-method listener that is handed a list of event categories in one call.
 */
package ir.soldafen.mahansocial.Event.Callback;

import ir.soldafen.mahansocial.Event.Model.EventCategory;

import java.util.List;

public interface GetEventCategoriesCallback {
    public void getEventCategories(List<EventCategory> eventCategories);
}
