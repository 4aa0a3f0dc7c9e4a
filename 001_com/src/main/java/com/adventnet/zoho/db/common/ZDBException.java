package com.adventnet.zoho.db.common;

import java.text.MessageFormat;

import org.json.JSONObject;

import com.adventnet.zoho.db.i18n.I18NAPI;

/**
 * The product's exception, unchecked (servlet overrides such as AgentAdminTools.doPost declare it,
 * which HttpServlet's do not). It carries a ZDBErrorCode, the values that fill the message
 * ({0}, {1}, ...), an optional cause or additional JSON detail, and extra values for the log.
 */
public class ZDBException extends RuntimeException
{
	public final ZDBErrorCode errCode;
	public final int errorNumCode;
	public final String errorName;
	public final Object[] valsToReplace;
	public final JSONObject additionalInfo;
	public final Object[] args;

	public ZDBException(ZDBErrorCode errCode)
	{
		this(errCode, null, null);
	}

	public ZDBException(ZDBErrorCode errCode, Object[] valsToReplace, Object detail, Object... args)
	{
		super(errCode.errorName + " (" + errCode.errorCode + ")" + (valsToReplace != null ? " " + java.util.Arrays.toString(valsToReplace) : "") + (args != null && args.length > 0 ? " " + java.util.Arrays.toString(args) : ""), detail instanceof Throwable ? (Throwable) detail : null);
		this.errCode = errCode;
		this.errorNumCode = errCode.errorCode;
		this.errorName = errCode.errorName;
		this.valsToReplace = valsToReplace;
		this.additionalInfo = detail instanceof JSONObject ? (JSONObject) detail : null;
		this.args = args;
	}

	/**
	 * For the parts that number their errors with plain ints (agent, alerts): the code gets that
	 * number as its name and the message key zrpt.javaerr.<number>.
	 */
	public ZDBException(int errorNumCode)
	{
		this(errorNumCode, null, null);
	}

	public ZDBException(int errorNumCode, Object[] valsToReplace, Object detail, Object... args)
	{
		this(new ZDBErrorCode(errorNumCode, String.valueOf(errorNumCode), "zrpt.javaerr." + errorNumCode, 500), valsToReplace, detail, args);
	}

	public boolean isInstanceOf(ZDBErrorCode code)
	{
		return errCode.equals(code);
	}

	public boolean isInstanceOf(String name)
	{
		return errorName.equals(name);
	}

	/**
	 * The message in the request's language, with the values filled in.
	 */
	public String getMsgForClient(ZDBRequest req)
	{
		String msg = I18NAPI.getValForRequest(req, errCode.errorMsgKey);
		if(msg == null)
		{
			msg = errCode.errorMsgKey;
		}
		if(valsToReplace != null && valsToReplace.length > 0)
		{
			msg = MessageFormat.format(msg.replace("'", "''"), valsToReplace);
		}
		return msg;
	}

	/**
	 * The message for the server log: the error's name and number, then the message.
	 */
	public String getMsgForLogging(ZDBRequest req)
	{
		return errorName + " (" + errCode.errorCode + ") " + getMsgForClient(req);
	}
}
