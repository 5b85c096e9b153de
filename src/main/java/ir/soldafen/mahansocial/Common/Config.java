/*
 * Static ticket feature switches and receiver names for the app.
 */
package ir.soldafen.mahansocial.Common;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class Config {

    public static boolean TICET_IS_ENABLE = true;
    public static boolean TICET_BY_LOGIN = true;
    public static boolean TICET_WITH_FILE = true;
    /**
     * The two receiver names are read from string resources when the class loads, so the
     * application context must already exist.
     */
    public static String[] TICET_RECIVERS = {mahanApplicationGlobal.getContext().getString(R.string.supportUnit) ,mahanApplicationGlobal.getContext().getString(R.string.saleUnit)};


    private String avalableTags;

}
