/*
 * After each timeout it re-arms itself with parameter 0 pulses, so it keeps firing. A parameter of
 * 0 sets no timer, and the repeating stops.
 */
package vallalia.triggers;

import vallalia.WiredTrigger;

public class WiredRepeatTrigger extends WiredTrigger
{
	@Override
	protected int getInterface()
	{
		return 6;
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
	
	@Override
	protected void onTimeout()
	{
		super.onTimeout();
		this.setTimeout(this.getParam(0));
	}
}
