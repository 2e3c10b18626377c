// Stand-in for the ObraRix server: a message from the client, its values read in order ("" is an empty text).
package org.obrarix.communication;

public class ClientMessage
{
	public final int header;
	private final String[] values;
	private int next;
	
	public ClientMessage(int header, String... values)
	{
		this.header = header;
		this.values = values;
	}
	
	public int readInt()
	{
		return Integer.parseInt(this.values[this.next++]);
	}
	
	public boolean readBool()
	{
		String value = this.values[this.next++];
		return value.equals("1") || value.equals("true");
	}
	
	public String readStr()
	{
		String value = this.values[this.next++];
		return value.equals("\"\"") ? "" : value;
	}
}
