// Stand-in for the ObraRix server: a message to the client, kept as "[header] value value ...".
package org.obrarix.communication;

public class ServerMessage
{
	public int header = -1;
	private final StringBuilder body = new StringBuilder();
	
	public ServerMessage() {}
	
	public ServerMessage(int header)
	{
		this.init(header);
	}
	
	public void init(int header)
	{
		this.header = header;
		this.body.setLength(0);
	}
	
	public void appendInt(int value)
	{
		this.body.append(' ').append(value);
	}
	
	public void appendStr(Object value)
	{
		this.body.append(' ').append(value);
	}
	
	public void appendBool(boolean value)
	{
		this.body.append(' ').append(value);
	}
	
	public void appendObject(SerializableObject object)
	{
		object.serialize(this);
	}
	
	@Override
	public String toString()
	{
		return "[" + this.header + "]" + this.body;
	}
}
