// Stand-in for the data agent's shared classes (not served by any registry): the agent's error codes with their message keys.
package com.zoho.agent.exception.errorcode;

public enum ZRAgentErrorCodes
{
	ERROR_REACHING_AGENT(9001, "zrpt.agent.error.reaching.agent");

	private final int code;
	private final String i18nKey;

	ZRAgentErrorCodes(int code, String i18nKey)
	{
		this.code = code;
		this.i18nKey = i18nKey;
	}

	public int getCode()
	{
		return code;
	}

	public String getI18nKey()
	{
		return i18nKey;
	}
}
