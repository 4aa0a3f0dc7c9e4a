// Stand-in for the sign-in service's client library (not served by any registry): a refused or failed sign-in call.
package com.adventnet.iam;

public class IAMException extends Exception
{
	public IAMException(String message)
	{
		super(message);
	}
}
