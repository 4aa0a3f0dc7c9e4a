/*
 * Implements ZDBCopyDBTask for copying chosen objects of a template. execute first creates the
 * empty destination workspace, because the handler and ZDBTemplateCreator need its id. It then
 * picks the copy handler and records copyWithData as a request parameter. Finally it lets
 * ZDBTemplateCreator copy the selected ids in dependency order. All settings are fixed at
 * construction, so one instance describes one copy.
 */
package com.adventnet.zoho.db.copydb;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.zoho.reports.framework.template.DefaultTemplateVisitor;
import com.zoho.reports.framework.template.ZDBCopyReportHandler;
import com.zoho.reports.framework.template.ZDBTemplateCreator;

/**
 * Copies the selected objects of a template workspace into a new workspace of the request's user:
 * the workspace is created (named dbName, made by createdByService), then the objects are copied
 * in their dependency order, with the tables' data when copyWithData. With onlyTables the selection
 * holds tables only.
 */
public class ZDBBasicCopyDBTask extends ZDBCopyDBTask
{
	private static final Logger LOGGER = Logger.getLogger(ZDBBasicCopyDBTask.class.getName());

	private final long templateDBId;
	private final String dbName;
	private final String description;
	private final boolean isPublic;
	private final boolean copyWithData;
	private final String createdByService;
	private final boolean onlyTables;
	private final ArrayList<Long> selectedObjIds;
	private final ZDBCopyDBOptsHandler optsHandler;

	public ZDBBasicCopyDBTask(long templateDBId, String dbName, String description, boolean isPublic, boolean copyWithData, String createdByService, boolean onlyTables, ArrayList<Long> selectedObjIds, ZDBCopyDBOptsHandler optsHandler)
	{
		this.templateDBId = templateDBId;
		this.dbName = dbName;
		this.description = description;
		this.isPublic = isPublic;
		this.copyWithData = copyWithData;
		this.createdByService = createdByService;
		this.onlyTables = onlyTables;
		this.selectedObjIds = selectedObjIds;
		this.optsHandler = optsHandler;
	}

	@Override
	public long execute(ZDBRequest req) throws Exception
	{
		// The destination exists from here on; if a later step throws, it stays with whatever was
		// copied so far.
		Long destDBId = ZDBMetaDataAPI.createEmptyDB(dbName, description, isPublic, createdByService, req);
		ZDBCopyReportHandler handler;
		// A CopyDBHandlerForSelObj is built without ids, so it gets the template, destination and
		// request here. Any other ZDBCopyReportHandler is used as given. Anything else, including
		// null, is replaced by a plain handler.
		if(optsHandler instanceof CopyDBHandlerForSelObj)
		{
			((CopyDBHandlerForSelObj) optsHandler).init(templateDBId, destDBId, req);
			handler = (ZDBCopyReportHandler) optsHandler;
		}
		else if(optsHandler instanceof ZDBCopyReportHandler)
		{
			handler = (ZDBCopyReportHandler) optsHandler;
		}
		else
		{
			handler = new ZDBCopyReportHandler(templateDBId, destDBId, req);
		}
		// The flag reaches the copy as the ZOHO_COPY_WITHDATA parameter in String[] form,
		// replacing any value the request already had.
		req.paramMap.put("ZOHO_COPY_WITHDATA", new String[]{String.valueOf(copyWithData)});
		ZDBTemplateCreator creator = new ZDBTemplateCreator(templateDBId, destDBId, req, new DefaultTemplateVisitor(req, destDBId), true, handler);
		// A fresh list is passed, so changes the creator makes to its list leave selectedObjIds,
		// whose size is logged next, as it was.
		creator.copyZDBObjects(new ArrayList<Long>(selectedObjIds));
		LOGGER.log(Level.INFO, "Workspace {0} copied from template {1}: {2} objects{3}", new Object[]{destDBId, templateDBId, selectedObjIds.size(), onlyTables ? " (tables only)" : ""});
		return destDBId;
	}
}
