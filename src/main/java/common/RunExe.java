/*
 * Starts an external program by path without waiting for it or reading its output.
 */
package common;

import java.io.IOException;

public class RunExe 
{
	/**
	 * void openExe 
	 * 启动指定路径的程序，失败时记录日志
	 * @param path
	 */
	public static void openExe(String path)
	{
		try
		{
			// One-element array: a path containing spaces stays one argument.
			Runtime.getRuntime().exec(new String[] { path });
		}
		catch(IOException e)
		{
			System.out.println("[RunExe] openExe: ERROR="+e.getMessage());
		}
	}
}
