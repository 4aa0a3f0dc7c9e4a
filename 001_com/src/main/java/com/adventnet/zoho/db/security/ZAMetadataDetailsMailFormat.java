package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The part of a mail that lists what a change of ownership touches: the shares, admins, groups and
 * schedules of the workspaces (mode 1, for the workspaces given), or those the user takes part in
 * (mode 2, for the user given).
 */
public class ZAMetadataDetailsMailFormat
{
	private final List dbIds;
	private final Long zuId;
	private final int mode;

	public ZAMetadataDetailsMailFormat(List dbIds, Long zuId, int mode)
	{
		this.dbIds = dbIds;
		this.zuId = zuId;
		this.mode = mode;
	}

	/** An HTML section per kind of entry that has rows, each a table of its rows. */
	public StringBuilder generateDetails(ZDBRequest req) throws Exception
	{
		StringBuilder html = new StringBuilder();
		Object[][] byDB = {{"DBIDS", dbIds}};
		Object[][] byUser = {{"ZUID", zuId}};
		if(mode == 1)
		{
			section(html, req, "zrpt.metadatamail.shares", "ZAMetadataDetailsForWorkspaces", byDB);
			section(html, req, "zrpt.metadatamail.admins", "ZAMetadataDetailsForWorkspaceAdmins", byDB);
			section(html, req, "zrpt.metadatamail.groups", "ZAMetadataDetailsForGroup", byDB);
			section(html, req, "zrpt.metadatamail.mailschedules", "ZAMetadataDetailsForMailSchedule", byDB);
		}
		else
		{
			section(html, req, "zrpt.metadatamail.shares", "ZAUOMetadataDetailsForWorkspaces", new Object[][]{{"DBIDS", dbIds}, {"ZUID", zuId}});
			section(html, req, "zrpt.metadatamail.admins", "ZAUOMetadataDetailsForWorkspaceAdmins", byUser);
			section(html, req, "zrpt.metadatamail.groups", "ZAUOMetadataDetailsForGroup", byUser);
		}
		section(html, req, "zrpt.metadatamail.importschedules", ZDBGeneralUtil.isPGBuild() ? "ZAMetadataDetailsForImportSchedule_pgsql" : "ZAMetadataDetailsForImportSchedule", byUser);
		section(html, req, "zrpt.metadatamail.backups", "ZAMetadataDetailsForBackUp", byUser);
		return html;
	}

	private void section(StringBuilder html, ZDBRequest req, String titleKey, String query, Object[][] args) throws Exception
	{
		ArrayList<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString(query, args), new RptSQLAdapter());
		if(rows.isEmpty())
		{
			return;
		}
		html.append("<p><b>").append(StringEscapeUtils.escapeHtml(I18NAPI.getValForRequest(req, titleKey))).append("</b></p><table>");
		for(Object[] row : rows)
		{
			html.append("<tr>");
			for(Object cell : row)
			{
				html.append("<td>").append(StringEscapeUtils.escapeHtml(cell == null ? "" : cell.toString())).append("</td>");
			}
			html.append("</tr>");
		}
		html.append("</table>");
	}
}
