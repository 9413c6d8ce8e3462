/*
 * Sends an empty POST to a fixed URL through Static.WebPost and prints the reply.
 */
package test;

import common.Static;

public class WebPost {
	
	public static void main(String[] args) {
	 	String ret = Static.WebPost("http://home.example/app/bin/house/item.do?id=K10924591661538757591-1096903615", "");
	 	System.out.println(ret);
	}
}
