/* Stand-in for the bundle (suite) platform library, which is not part of this program. */
package com.adventnet.zoho.bundle.action;

public class ZohoBundleException extends Exception
{
	public enum ErrorCode
	{
		UNKNOWN_ERROR, UNSUPPORTED_OPERATION
	}

	private final ErrorCode errorCode;

	public ZohoBundleException(ErrorCode errorCode)
	{
		this(errorCode, errorCode.name());
	}

	public ZohoBundleException(ErrorCode errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode()
	{
		return errorCode;
	}
}
