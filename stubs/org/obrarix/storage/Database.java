// Stand-in for the ObraRix server: its database prints each statement and keeps it, storing nothing.
package org.obrarix.storage;

import java.util.ArrayList;
import java.util.List;

public class Database
{
	public final List<String> statements = new ArrayList<String>();
	
	public void execute(String sql)
	{
		this.statements.add(sql);
		System.out.println("SQL: " + sql);
	}
}
