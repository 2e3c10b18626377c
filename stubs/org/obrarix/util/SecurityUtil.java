// Stand-in for the ObraRix server: cleans text that users send.
package org.obrarix.util;

public class SecurityUtil
{
	public static String filterStr(String value)
	{
		return value.replaceAll("\\p{Cntrl}", "");
	}
}
