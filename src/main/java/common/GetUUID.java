/*
 * Returns a new random UUID in its 36-character hyphenated text form.
 */
package common;

import java.util.UUID;

public class GetUUID 
{
	/**
	 * string getUUID 
	 * 生成唯一标识
	 */
	public static String getUUID()
	{
		return UUID.randomUUID().toString();
	}
}
