/*
 * A single operation that takes and returns an untyped object and may throw any exception.
 */
package com.zoho.bi.serverframework.common;

public interface Task
{
	public Object execute(Object obj) throws Exception;
}
