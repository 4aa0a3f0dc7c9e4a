package com.zoho.reports.framework.template;

/**
 * Tells a copy of reports (ZDBTemplateCreator) which objects of the destination database stand
 * for the objects of the source: tables, columns, formulas, folders and views. A lookup gives null
 * when the destination has no counterpart. It also holds the suffixes that copied view and folder
 * names get.
 */
public abstract class TemplateVisitor
{
	private String suffix = "";
	private String folderSuffix = "";

	public abstract Long getDestinationDBId();

	/** Fails when the view may not be copied to the destination. */
	public abstract void checkViewCopied(TempDBIdNameHolder viewHolder) throws Exception;

	public abstract Long getObjectIdForName(TempDBIdNameHolder objHolder) throws Exception;

	/** The relationship model's details of the destination table; index 2 is its table name. */
	public abstract Object[] getTableDetails(TempDBIdNameHolder tableHolder) throws Exception;

	public abstract Long getTableTblId(TempDBIdNameHolder tableHolder) throws Exception;

	public abstract Long getTableObjId(TempDBIdNameHolder tableHolder) throws Exception;

	public abstract Long getColumnId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception;

	/** The destination column's name; fails when the table or column is missing there. */
	public abstract String getDestColName(TempDBIdNameHolder tableHolder, TempDBIdNameHolder colHolder) throws Exception;

	public abstract Long getFormulaId(TempDBIdNameHolder tableHolder, TempDBIdNameHolder formulaHolder) throws Exception;

	public abstract Long getFolderId(TempDBIdNameHolder folderHolder) throws Exception;

	/** The id of the global conditional style the destination already has for the column, or null. */
	public abstract Long checkAndGetIfCSGlobalPresent(Long colId) throws Exception;

	public String getSuffix()
	{
		return suffix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public String getFolderSuffix()
	{
		return folderSuffix;
	}

	public void setFolderSuffix(String folderSuffix)
	{
		this.folderSuffix = folderSuffix;
	}
}
