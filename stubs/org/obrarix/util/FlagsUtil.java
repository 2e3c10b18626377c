// Stand-in for the ObraRix server: bit flags.
package org.obrarix.util;

public class FlagsUtil
{
	public static boolean isSet(int value, int flag)
	{
		return (value & flag) == flag;
	}
}
