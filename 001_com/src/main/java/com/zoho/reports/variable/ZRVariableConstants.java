/*
 * Column indexes for variable rows and view-mapping rows, plus the markers and the pattern for
 * ${name} references.
 */
package com.zoho.reports.variable;

import java.util.regex.Pattern;

public interface ZRVariableConstants 
{
	public static final int ZRVAR_VARID = 0;
	public static final int ZRVAR_DBID = 1;
	public static final int ZRVAR_VARNAME = 2;
	public static final int ZRVAR_EMAILID = 3;
	public static final int ZRVAR_ZUID = 4;
	public static final int ZRVAR_VALUE = 5;
	public static final int ZRVAR_ZAID = 6;
	
	public static final int VMF_ID = 0;
	public static final int VMF_VIEWID = 1;
	public static final int VMF_DEFCR = 2;
	public static final int VMF_DEFDISPCR = 3;
	
	public static final String VAR_RES_KEY = "system."; 
	/**
	 * START_PATTERN and END_PATTERN wrap a name, so "x" becomes "${x}".
	 */
	public static final String START_PATTERN = "${";//No I18N
	public static final String END_PATTERN = "}";//No I18N
	/**
	 * Matches a ${name} that stands as a whole comma-separated item, with none of the listed
	 * punctuation in the name.
	 */
	public static final Pattern VAR_NAME_PATTERN = Pattern.compile("(,|^)\\$\\{[^~`!@#\\$%^&*()+={}\\[\\]'/;,\\\\?\\{\\}<>\"]*\\}(,|$)");
	

}
