// Stand-in for the ObraRix server: the catalogue and the store of items.
package org.obrarix.items;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.storage.SQLHelper;

public class ItemManager
{
	private final List<ItemDefinition> definitions = new ArrayList<ItemDefinition>();
	private int lastId;
	
	public ItemManager()
	{
		this.define("chair", "SC");
		this.define("bed", "SB");
		this.define("table", "SO");
		this.define("block", "S");
	}
	
	public static ItemManager getInstance()
	{
		return ObraRix.getInstance().items;
	}
	
	public void define(String name, String flags)
	{
		this.definitions.add(new ItemDefinition(this.definitions.size() + 1, name, flags));
	}
	
	public ItemDefinition getDefinition(int id)
	{
		return id > 0 && id <= this.definitions.size() ? this.definitions.get(id - 1) : null;
	}
	
	public ItemDefinition getDefinition(String name)
	{
		for(ItemDefinition definition : this.definitions)
			if(definition.name.equals(name))
				return definition;
		
		return null;
	}
	
	public int nextId()
	{
		return ++this.lastId;
	}
	
	public void storeItem(Item item)
	{
		item.id = this.nextId();
		ObraRix.getInstance().getDb().execute("INSERT INTO items (id,definition_id,owner_id,state) VALUES (" + item.id + "," + item.definition.id + "," + item.ownerId + ",'" + SQLHelper.escape(item.state) + "')");
	}
}
