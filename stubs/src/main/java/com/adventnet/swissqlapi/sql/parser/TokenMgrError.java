// Stand-in for the SQL dialect converter (not served by any registry; this stand-in converts nothing: every statement comes back unchanged for the target dialect): a statement with characters the converter cannot read.
package com.adventnet.swissqlapi.sql.parser;

public class TokenMgrError extends Error
{
	public TokenMgrError(String message)
	{
		super(message);
	}
}
