package com.zoho.reports.framework.common;

/**
 * An exception that carries a short error code beside its message.
 */
public class CodedException extends Exception
{
	private final String code;

	public CodedException(String code, String message)
	{
		super(message);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}

	@Override
	public String toString()
	{
		return code + ": " + getMessage();
	}
}
