// Stand-in for the connection pool's exception sorter (not served by any registry): decides whether an SQL error makes a pooled connection unusable.
package com.zoho.cp;

import java.sql.SQLException;

public interface ExceptionSorter
{
	void checkAndSetFatality(SQLException sqlException);

	boolean isExceptionFatal(SQLException sqlException);
}
