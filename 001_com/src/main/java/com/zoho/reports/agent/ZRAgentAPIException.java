/*
 * A checked exception that carries a message and its underlying cause.
 */
package com.zoho.reports.agent;

public class ZRAgentAPIException extends Exception
{
	public ZRAgentAPIException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
