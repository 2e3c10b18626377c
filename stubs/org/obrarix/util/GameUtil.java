// Stand-in for the ObraRix server: random numbers for games.
package org.obrarix.util;

import java.util.Random;

public class GameUtil
{
	private static final Random RANDOM = new Random();
	
	public static int getRandomInt(int min, int max)
	{
		return min + RANDOM.nextInt(max - min + 1);
	}
	
	public static int getRandomDelta(int min, int max)
	{
		int delta;
		
		do
			delta = getRandomInt(min, max);
		while(delta == 0);
		
		return delta;
	}
	
	public static <T> T getRandomElement(T[] array)
	{
		return array[RANDOM.nextInt(array.length)];
	}
}
