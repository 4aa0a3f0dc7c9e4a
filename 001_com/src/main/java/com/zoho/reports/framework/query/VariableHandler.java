/*
 * Single-method callback returning a variable's string value, given name, position and source
 * object.
 */
package com.zoho.reports.framework.query;

public interface VariableHandler
{
     public String getVariableValue(String varName,int prevPos,Object srcObj) throws Exception;
}
