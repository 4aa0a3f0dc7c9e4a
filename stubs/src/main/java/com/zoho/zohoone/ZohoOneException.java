// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): an error a suite handler reports to the host.
package com.zoho.zohoone;

public class ZohoOneException extends Exception
{
	public enum ErrorCode
	{
		INVALID_REQUST_DATA, UNKNOWN_ERROR, UNSUPPORTED_OPERATION
	}

	private final ErrorCode errorCode;

	public ZohoOneException(ErrorCode errorCode)
	{
		this(errorCode, errorCode.name());
	}

	public ZohoOneException(ErrorCode errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode()
	{
		return errorCode;
	}
}
