package com.adventnet.zoho.db.api;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Resolves the objects a report API request names: the URL /api/&lt;owner e-mail&gt;/&lt;workspace
 * name&gt;/&lt;table name&gt; names a table of the owner's workspace.
 */
public class ZDBReportAPIServlet implements ZDBReportAPIErrorCodes
{
	/**
	 * The table the request's URL names: {object id, name, workspace id, type}.
	 */
	public static Object[] getTableDetails(ZDBRequest req, boolean tableOnly, boolean checkReadPermission) throws Exception
	{
		String[] parts = req.getRequestURI().split("/");
		int api = Arrays.asList(parts).indexOf("api");
		if(api < 0 || parts.length < api + 4)
		{
			throw new ZDBException(INVALID_PARAMETER_VALUE, new Object[]{"URL"}, null);
		}
		String owner = URLDecoder.decode(parts[api + 1], StandardCharsets.UTF_8);
		Long zuid = ZDBZIDUtil.getZUIDFromEmailId(owner);
		return getTableDetails(req, tableOnly, checkReadPermission, zuid, URLDecoder.decode(parts[api + 2], StandardCharsets.UTF_8), URLDecoder.decode(parts[api + 3], StandardCharsets.UTF_8));
	}

	/**
	 * The view of that name in the user's workspace of that name: {object id, name, workspace id,
	 * type}. tableOnly refuses a view that is no table; checkReadPermission refuses a user who may
	 * not read it.
	 */
	public static Object[] getTableDetails(ZDBRequest req, boolean tableOnly, boolean checkReadPermission, Long zuid, String dbName, String tableName) throws Exception
	{
		Long dbId = ZDBMetaDataUtil.getDBIDFromZuId(dbName, zuid, false);
		if(dbId == null)
		{
			throw new ZDBException(INVALID_PARAMETER_VALUE, new Object[]{dbName}, null);
		}
		String sql = SQLQueryAPI.getSQLString("ZDBGetViewIdFromViewName", new Object[][]{{"DBID", dbId}, {"VIEWNAMESLIST", Arrays.asList(tableName)}});
		Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(dbId));
		if(row == null)
		{
			throw new ZDBException(INVALID_PARAMETER_VALUE, new Object[]{tableName}, null);
		}
		Long objId = ((Number) row[1]).longValue();
		int type = ((Number) row[2]).intValue();
		if(tableOnly && type != 0)
		{
			throw new ZDBException(INVALID_VIEW_TYPE_IN_REQUEST, new Object[]{tableName}, null);
		}
		if(checkReadPermission)
		{
			ZDBSecurityAPI.validateIfOperationAllowed(objId, req, "CANREAD", " " + I18NAPI.getValForRequest(req, "zrpt.rpt.throw_exception.to_view_rpt"));
		}
		return new Object[]{objId, row[0], dbId, type};
	}

	public static Long getFolderIdFromFolderName(Long dbId, String folderName) throws Exception
	{
		Object id = SQLQueryAPI.getFirstValue("ZDBGetFolderInDB", new Object[][]{{"DBID", dbId}, {"FOLDERNAME", folderName}}, new RptSQLAdapter(dbId));
		return id == null ? null : ((Number) id).longValue();
	}
}
