/*
 * Remembers each column's cursor index by name, so the cursor is asked only on the first lookup of
 * that name.
 */
package ir.soldafen.mahansocial.DataBaseClasses;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;

public class ColumnIndexCache
{
	private ArrayMap<String,Integer> mMap = new ArrayMap<>();

	public int getColumnIndex(Cursor cursor,
			String columnName)
	{
		if (!mMap.containsKey(columnName))
			mMap.put(columnName,cursor.getColumnIndex(columnName));
		return mMap.get(columnName).intValue();
	}

	public void clear()
	{
		mMap.clear();
	}
}
