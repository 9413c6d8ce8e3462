/*
 * Holds one shared Dbase reference, which is null until some caller assigns it.
 */
package com.drasalin.init;

import common.Dbase;

public class Static {
	public static Dbase db_lite = null;
}
