package com.adventnet.zoho.db.common;

/**
 * One error of the product: its number, its name, the i18n key of its message and the HTTP status
 * the client gets. The optional flag marks failures on the server or connection side.
 */
public class ZDBErrorCode
{
	public final int errorCode;
	public final String errorName;
	public final String errorMsgKey;
	public final int httpStatusCode;
	public final boolean isServerSideError;

	public ZDBErrorCode(int errorCode, String errorName, String errorMsgKey, int httpStatusCode)
	{
		this(errorCode, errorName, errorMsgKey, httpStatusCode, false);
	}

	public ZDBErrorCode(int errorCode, String errorName, String errorMsgKey, int httpStatusCode, boolean isServerSideError)
	{
		this.errorCode = errorCode;
		this.errorName = errorName;
		this.errorMsgKey = errorMsgKey;
		this.httpStatusCode = httpStatusCode;
		this.isServerSideError = isServerSideError;
	}

	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof ZDBErrorCode) && ((ZDBErrorCode) obj).errorCode == errorCode;
	}

	@Override
	public int hashCode()
	{
		return errorCode;
	}

	@Override
	public String toString()
	{
		return errorCode + ":" + errorName;
	}
}
