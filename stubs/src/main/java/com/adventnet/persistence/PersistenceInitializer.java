// Stand-in for the persistence platform's initialiser (not served by any registry): tells whether this start is the first one on the database.
package com.adventnet.persistence;

public class PersistenceInitializer
{
	static volatile boolean coldStart;

	/** True when DataAccess.initialize found a database this persistence layer had never used. */
	public static boolean isColdStart()
	{
		return coldStart;
	}
}
