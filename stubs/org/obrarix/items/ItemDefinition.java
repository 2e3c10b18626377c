// Stand-in for the ObraRix server: a kind of furniture in the catalogue.
package org.obrarix.items;

import org.obrarix.ObraRix;

public class ItemDefinition
{
	public final int id;
	public final int displayId;
	public final String name;
	public final float height = 1;
	private final String flags;
	
	public ItemDefinition(int id, String name, String flags)
	{
		this.id = this.displayId = id;
		this.name = name;
		this.flags = flags;
	}
	
	public boolean is(char flag)
	{
		return this.flags.indexOf(flag) >= 0;
	}
	
	public Item newInstance()
	{
		Class<?> impl = ObraRix.getInstance().itemImpls.get(this.name);
		Item item;
		
		try
		{
			item = impl != null ? (Item)impl.getDeclaredConstructor().newInstance() : new Item() {};
		}
		catch(ReflectiveOperationException ex)
		{
			throw new IllegalStateException(ex);
		}
		
		item.definition = this;
		return item;
	}
}
