/*
 * Wired trigger with interface 3 and one parameter; it supplies no user to its actions.
 */
package vallalia.triggers;

import vallalia.WiredTrigger;

public class WiredTimerTrigger extends WiredTrigger
{
	@Override
	protected int getInterface()
	{
		return 3;
	}
	
	@Override
	protected int getAmountOfParams()
	{
		return 1;
	}
	
	@Override
	protected boolean suppliesUser()
	{
		return false;
	}
}
