// Stand-in for the ObraRix server: escapes text for an SQL statement.
package org.obrarix.storage;

public class SQLHelper
{
	public static String escape(String value)
	{
		return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
