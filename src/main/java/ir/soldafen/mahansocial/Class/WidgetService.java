package ir.soldafen.mahansocial.Class;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * The remote-views service behind the to-do widget's list: it hands the widget a
 * WidgetDataProvider, which fills one row per to-do of the list the intent names.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetDataProvider(getApplicationContext(), intent);
    }
}
