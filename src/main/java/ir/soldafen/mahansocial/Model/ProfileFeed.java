/*
 * Keeps posts in a Vector with a separate count that addItem raises by one each time; with no way
 * to remove items, the count always matches the list size. getItem throws for an index outside
 * that range.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class ProfileFeed implements Serializable
{

	private static final long serialVersionUID = 1L;

	private int _itemcount = 0;	
	private List<Post> _itemlist = new Vector<Post>(0);
	
	/**
	 * @param _newitem
	 *            Add single instance
	 */
	public void addItem(final Post _newitem)
	{
		this._itemlist.add(_newitem);
		this._itemcount++;
	}

	public Post getItem(final int in_index)
	{
		return this._itemlist.get(in_index);
	}

	public int getItemCount()
	{
		return this._itemcount;
	}

}
