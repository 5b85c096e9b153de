/*
 * Wraps the app's default SharedPreferences with one typed setter and getter per value type. Each
 * setter opens a new editor, puts one value and calls apply, and each getter returns the given
 * default when the key is absent.
 */
package ir.soldafen.mahansocial.IdroClass.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.Set;

public class SharedPreferenceHelper {
    /**
     * Fetched once when the helper is constructed, so the context from
     * mahanApplicationGlobal.getmContext() must be usable by then.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mahanApplicationGlobal.getmContext());
    private SharedPreferences.Editor editor;

    public void setString(String key,String value)
    {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply() ;
    }

    public void setInteger(String key,int value)
    {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setBoolean(String key,Boolean value)
    {
        editor = prefs.edit();
        // value is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setStringSet(String key,Set<String> values)
    {
        editor = prefs.edit();
        editor.putStringSet(key, values);
        editor.apply() ;
    }

    public void setLong(String key,long value)
    {
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }



    public String getString(String key,String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }

    public int getInteger(String key,int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key,boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues){
        return prefs.getStringSet(key, defaultValues);
    }

    public long getLong(String key, long defaultValue)
    {
        return prefs.getLong(key, defaultValue);
    }

}
