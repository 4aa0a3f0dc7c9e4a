// Stand-in for the expression evaluator (not served by any registry): an operand an operation cannot take, such as text or an empty value in arithmetic.
package com.singularsys.jep.functions;

public class IllegalParameterException extends Exception
{
	public IllegalParameterException(String message)
	{
		super(message);
	}
}
