// Stand-in for the data agent's shared classes (not served by any registry): an agent error with its code and message values.
package com.zoho.agent.exception;

import com.zoho.agent.exception.errorcode.ZRAgentErrorCodes;

public class ZRAgentException extends Exception
{
	private final ZRAgentErrorCodes errorCode;
	private final String[] valsToReplace;

	public ZRAgentException(ZRAgentErrorCodes errorCode, String[] valsToReplace, Throwable cause)
	{
		super(errorCode.getI18nKey(), cause);
		this.errorCode = errorCode;
		this.valsToReplace = valsToReplace;
	}

	public ZRAgentErrorCodes getErrorCode()
	{
		return errorCode;
	}

	public String[] getValsToReplace()
	{
		return valsToReplace;
	}
}
