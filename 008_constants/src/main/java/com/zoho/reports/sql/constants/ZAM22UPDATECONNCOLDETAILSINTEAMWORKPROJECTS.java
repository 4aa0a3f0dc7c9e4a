/*
 * Holds a named update that renames connector field 'project-id' to 'projectId' in ConnColDetails,
 * for columns of modules 'Risks' and 'Task List' under connector 20.
 */
package com.zoho.reports.sql.constants;

public class ZAM22UPDATECONNCOLDETAILSINTEAMWORKPROJECTS {
	public static final String QUERY_NAME = "ZAM22UpdateConnColDetailsInTeamworkProjects";
	/**
	 * All filters sit in the ON clauses, which with inner joins has the same effect as a WHERE: a
	 * column whose module or connector fails any test is skipped. Renamed rows fail the
	 * 'project-id' test, so a rerun does nothing.
	 */
	public static final String TEMPLATE_QUERY = "update ConnColDetails ccd inner JOIN ZDBColumn zc on zc.ID= ccd.COLUMNID and ccd.FIELDNAME = 'project-id' inner join ConnectorModuleInfo cmi  on cmi.OBJID=zc.PARENTVIEWID and cmi.MODULEIDENTIFIER in ('Risks','Task List') inner join ConnectorDBInfo cdi on cdi.CONNDBINFOID = cmi.CONNDBINFOID and cdi.CONNECTOR=20 set ccd.FIELDNAME='projectId'";
	public static final String DUMMY_QUERY = "update ConnColDetails ccd inner JOIN ZDBColumn zc on zc.ID= ccd.COLUMNID and ccd.FIELDNAME = 'project-id' inner join ConnectorModuleInfo cmi  on cmi.OBJID=zc.PARENTVIEWID and cmi.MODULEIDENTIFIER in ('Risks','Task List') inner join ConnectorDBInfo cdi on cdi.CONNDBINFOID = cmi.CONNDBINFOID and cdi.CONNECTOR=20 set ccd.FIELDNAME='projectId'";

	public static class ARGS{
	}
}
