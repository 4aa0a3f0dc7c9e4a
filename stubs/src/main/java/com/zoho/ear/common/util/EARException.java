// Stand-in for the encryption-at-rest library (not served by any registry): a failed encryption or decryption.
package com.zoho.ear.common.util;

public class EARException extends Exception
{
	public EARException(String message)
	{
		super(message);
	}

	public EARException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
