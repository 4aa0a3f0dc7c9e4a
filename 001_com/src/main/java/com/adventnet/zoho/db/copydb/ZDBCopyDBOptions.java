package com.adventnet.zoho.db.copydb;

/**
 * How objects of a workspace are copied: the handler of unresolved references, whether views are
 * copied as a template copy, whether formulas are copied apart, whether source and destination are
 * the same workspace, the source (template) workspace, and whether table data is copied too.
 */
public class ZDBCopyDBOptions
{
	public final ZDBCopyDBOptsHandler handler;
	public final boolean isTemplateCopy;
	public final boolean copyFormulaSep;
	public final boolean isSameDB;
	public final Long templateDBId;
	private boolean copyWithData = false;

	public ZDBCopyDBOptions()
	{
		this(null, false, false, false, null);
	}

	public ZDBCopyDBOptions(ZDBCopyDBOptsHandler handler, boolean isTemplateCopy)
	{
		this(handler, isTemplateCopy, false, false, null);
	}

	public ZDBCopyDBOptions(ZDBCopyDBOptsHandler handler, boolean isTemplateCopy, boolean copyFormulaSep, boolean isSameDB, Long templateDBId)
	{
		this.handler = handler;
		this.isTemplateCopy = isTemplateCopy;
		this.copyFormulaSep = copyFormulaSep;
		this.isSameDB = isSameDB;
		this.templateDBId = templateDBId;
	}

	public boolean isCopyWithData()
	{
		return copyWithData;
	}

	public void setCopyWithData(boolean copyWithData)
	{
		this.copyWithData = copyWithData;
	}
}
