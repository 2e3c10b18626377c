// Stand-in for the ObraRix server: one row of a query's result.
package org.obrarix.storage;

import java.util.HashMap;
import java.util.Map;

public class DatabaseResult
{
	private final Map<String, Object> columns = new HashMap<String, Object>();
	
	public DatabaseResult(Object... namesAndValues)
	{
		for(int i = 0; i < namesAndValues.length; i += 2)
			this.columns.put((String)namesAndValues[i], namesAndValues[i + 1]);
	}
	
	public int getInt(String column)
	{
		return ((Number)this.columns.get(column)).intValue();
	}
	
	public float getFloat(String column)
	{
		return ((Number)this.columns.get(column)).floatValue();
	}
	
	public byte getByte(String column)
	{
		return ((Number)this.columns.get(column)).byteValue();
	}
	
	public String getString(String column)
	{
		return (String)this.columns.get(column);
	}
}
