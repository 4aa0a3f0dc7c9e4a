/*
 * Holds the SQL that reads design details for the columns of one view from PostgreSQL, in a
 * placeholder form and a filled-in form. Starting from ColumnDetails, the query left-joins
 * ZDBColumn metadata, the foreign-key target column and table, the relation tables used when
 * LOOKUPINFO is 20, and the drill-down rows stored for the view. Almost every output is
 * array_agg(...)[1], the first aggregated value, while the drill-down output folds all aggregated
 * drill-down rows into one string. The WHERE clause keeps only columns whose ZDBColumn row has the
 * requested PARENTVIEWID, so the ZDBColumn left join acts as an inner join. Rows with LOOKUPINFO
 * 20 also need the relation chain through relcolchild and cdrelcol resolved, with both
 * zdbobjrelcol and zdbrelcol at STATUS 1.
 */
package com.zoho.reports.sql.constants;

/**
 * Query constants for ZDBTableDesign_pgsql: lists the design details of the
 * columns of a view, with their lookup references and drill-down settings.
 */
public class ZDBTABLEDESIGN_PGSQL {

    /**
     * Name of the query; the class name is its upper-case form.
     */
    public static final String QUERY_NAME = "ZDBTableDesign_pgsql";
    /**
     * Output 7 is a dotted reference path built with concat, which skips null arguments, and each
     * part is wrapped in a case that gives null, so a missing part drops out together with its
     * dot. With no foreign-key target (ptd.TABLE_ID null) and LOOKUPINFO 20, the path comes from
     * the relation chain: rptd table 5, relcolpk 7, cdrelcol 9 and table name Orders give
     * 5.7.9.Orders.__ZDBID. Otherwise it is ptd.TABLE_ID, pcd.COLUMN_ID, REFERREDCOL,
     * ptd.TABLE_NAME and pcd.COLUMN_NAME joined the same way. Output 5 inverts ISNULLABLE: false
     * gives 'true', while true or null gives 'false'. Outputs 13 to 15 are literal nulls, which
     * keeps COLUMN_NAME at position 16.
     */
    public static final String TEMPLATE_QUERY = "select(array_agg(cd.COLUMN_ID))[1]::BIGINT,(array_agg(cd.DISPLAY_NAME))[1]::TEXT,(array_agg(zdc.SUBTYPE))[1]::BIGINT,(array_agg(zdst.DISPLAYNAME))[1]::TEXT,(array_agg(case cd.ISNULLABLE when false then 'true' else 'false' end))[1]::TEXT,(array_agg(cd.DEFAULT_VALUE))[1]::TEXT,(array_agg(case when ptd.TABLE_ID IS NULL and zdc.LOOKUPINFO = 20 then concat(case when rptd.TABLE_ID is null then null else concat(rptd.TABLE_ID,'.') end, case when relcolpk.COLUMN_ID is null then null else concat(relcolpk.COLUMN_ID,'.') end, case when cdrelcol.COLUMN_ID is null then null else concat( cdrelcol.COLUMN_ID,'.') end, case when rptd.TABLE_NAME is null then null else concat( rptd.TABLE_NAME,'.') end,'__ZDBID') else concat(case when ptd.TABLE_ID is null then null else concat(ptd.TABLE_ID,'.') end, case when pcd.COLUMN_ID is null then null else concat(pcd.COLUMN_ID, '.') end,case when zdc.REFERREDCOL is null then null else concat(zdc.REFERREDCOL,'.') end, case when ptd.TABLE_NAME is null then null else concat(ptd.TABLE_NAME,'.') end,pcd.COLUMN_NAME) end))[1]::TEXT,(array_agg(case when rcd.DISPLAY_NAME IS NULL then concat(case when cdrelcol.DISPLAY_NAME is null then null else concat( cdrelcol.DISPLAY_NAME,' in  ') end ,zdbobjrelcol.DISPLAYNAME) else concat(case when rcd.DISPLAY_NAME is null then null else concat(rcd.DISPLAY_NAME,' in  ') end ,dbobj.DISPLAYNAME) end))[1]::TEXT REFDESC,trim(case when dbc.SUBTYPE!=9 then concat('[', trim(array_agg(concat('[',dd.ID,',', dd.COLUMN_ID, ',',dd.DRILL_COLID,',\\'',dd.ADDONTYPE, '\\',\\'',dd.OPERATION,'\\',\\'', dd.DRILLCOL_ADDONTYPE, '\\',\\'',dd.DRILLCOL_OPERATION,'\\',\\'',cd.DISPLAY_NAME,'\\',\\'',ddc.DISPLAY_NAME,'\\',\\'',dbc.PARENTVIEWID,'\\',\\'',ddbc.PARENTVIEWID,'\\']'))::text,'{}')  ,']')::text else max(dd.ID)::text end, '\\\"'),(array_agg(zdc.DISP_FORMULA))[1]::TEXT,(array_agg(case zdc.ISPIICOL when true then 'true' else 'false' end))[1]::TEXT,(array_agg(cd.COLUMN_DESC))[1]::TEXT,null,null,null,(array_agg(cd.COLUMN_NAME))[1]::TEXT,(array_agg(ddp.ENABLED_OPERATIONS))[1]::TEXT,(array_agg(zdc.GEOROLE))[1]::TEXT,(array_agg(zdc.SYNONYMS))[1]::TEXT,(array_agg(zdc.DEFAULT_FUNCTION))[1]::TEXT,(array_agg(zdc.COLUMN_PRIORITY))[1]::TEXT"
            + " from ColumnDetails cd"
            + " left join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and SUBTYPE != ${AUTOTYPEID:LONG} and zdc.STATUS !=0 and zdc.TOBELISTED = true"
            + " left join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_ID"
            + " left join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_ID"
            + " left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"
            + " left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"
            + " left join ZDBSubType zdst on zdst.ID=zdc.SUBTYPE"
            + " left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID"
            + " left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID"
            + " left join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO= 20 and zrl.STATUS = 1"
            + " left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"
            + " left join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnID"
            + " left join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1"
            + " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLE"
            + " left join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_ID"
            + " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"
            + " left join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'"
            + "left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"
            + " left join ZDBDrillDown dd on dd.COLUMN_ID=zdc.ID and dd.VIEWID = ${OBJID:LONG}"
            + "left join ZDBDrillDownProp ddp on ddp.COLUMN_ID=zdc.ID"
            + " left join ZDBColumn dbc on dbc.ID = dd.COLUMN_ID"
            + " left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID"
            + " left join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0"
            + " left join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_ID" + " where zdc.PARENTVIEWID=${OBJID:LONG} and"
            + "(((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";

    /**
     * Same text as TEMPLATE_QUERY, with the literal 1 written in for AUTOTYPEID and for both uses
     * of OBJID, so it needs no arguments. In both queries the drill-down output casts the
     * aggregated array of bracketed entries to text, trims the surrounding braces, wraps the
     * result in square brackets and then trims backslash and double-quote characters from both
     * ends. When dbc.SUBTYPE is 9 it returns max(dd.ID) instead. With no drill-down row,
     * dbc.SUBTYPE is null, so the != 9 test is not true, the else branch runs and the output is
     * null.
     */
    public static final String DUMMY_QUERY = "select(array_agg(cd.COLUMN_ID))[1]::BIGINT,(array_agg(cd.DISPLAY_NAME))[1]::TEXT,(array_agg(zdc.SUBTYPE))[1]::BIGINT,(array_agg(zdst.DISPLAYNAME))[1]::TEXT,(array_agg(case cd.ISNULLABLE when false then 'true' else 'false' end))[1]::TEXT,(array_agg(cd.DEFAULT_VALUE))[1]::TEXT,(array_agg(case when ptd.TABLE_ID IS NULL and zdc.LOOKUPINFO = 20 then concat(case when rptd.TABLE_ID is null then null else concat(rptd.TABLE_ID,'.') end, case when relcolpk.COLUMN_ID is null then null else concat(relcolpk.COLUMN_ID,'.') end, case when cdrelcol.COLUMN_ID is null then null else concat( cdrelcol.COLUMN_ID,'.') end, case when rptd.TABLE_NAME is null then null else concat( rptd.TABLE_NAME,'.') end,'__ZDBID') else concat(case when ptd.TABLE_ID is null then null else concat(ptd.TABLE_ID,'.') end, case when pcd.COLUMN_ID is null then null else concat(pcd.COLUMN_ID, '.') end,case when zdc.REFERREDCOL is null then null else concat(zdc.REFERREDCOL,'.') end, case when ptd.TABLE_NAME is null then null else concat(ptd.TABLE_NAME,'.') end,pcd.COLUMN_NAME) end))[1]::TEXT,(array_agg(case when rcd.DISPLAY_NAME IS NULL then concat(case when cdrelcol.DISPLAY_NAME is null then null else concat( cdrelcol.DISPLAY_NAME,' in  ') end ,zdbobjrelcol.DISPLAYNAME) else concat(case when rcd.DISPLAY_NAME is null then null else concat(rcd.DISPLAY_NAME,' in  ') end ,dbobj.DISPLAYNAME) end))[1]::TEXT REFDESC,trim(case when dbc.SUBTYPE!=9 then concat('[', trim(array_agg(concat('[',dd.ID,',', dd.COLUMN_ID, ',',dd.DRILL_COLID,',\\'',dd.ADDONTYPE, '\\',\\'',dd.OPERATION,'\\',\\'', dd.DRILLCOL_ADDONTYPE, '\\',\\'',dd.DRILLCOL_OPERATION,'\\',\\'',cd.DISPLAY_NAME,'\\',\\'',ddc.DISPLAY_NAME,'\\',\\'',dbc.PARENTVIEWID,'\\',\\'',ddbc.PARENTVIEWID,'\\']'))::text,'{}')  ,']')::text else max(dd.ID)::text end, '\\\"'),(array_agg(zdc.DISP_FORMULA))[1]::TEXT,(array_agg(case zdc.ISPIICOL when true then 'true' else 'false' end))[1]::TEXT,(array_agg(cd.COLUMN_DESC))[1]::TEXT,null,null,null,(array_agg(cd.COLUMN_NAME))[1]::TEXT,(array_agg(ddp.ENABLED_OPERATIONS))[1]::TEXT,(array_agg(zdc.GEOROLE))[1]::TEXT,(array_agg(zdc.SYNONYMS))[1]::TEXT,(array_agg(zdc.DEFAULT_FUNCTION))[1]::TEXT,(array_agg(zdc.COLUMN_PRIORITY))[1]::TEXT"
            + " from ColumnDetails cd"
            + " left join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and SUBTYPE != 1 and zdc.STATUS !=0 and zdc.TOBELISTED = true"
            + " left join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_ID"
            + " left join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_ID"
            + " left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"
            + " left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"
            + " left join ZDBSubType zdst on zdst.ID=zdc.SUBTYPE"
            + " left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID"
            + " left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID"
            + " left join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO= 20 and zrl.STATUS = 1"
            + " left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"
            + " left join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnID"
            + " left join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1"
            + " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLE"
            + " left join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_ID"
            + " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"
            + " left join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'"
            + "left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"
            + " left join ZDBDrillDown dd on dd.COLUMN_ID=zdc.ID and dd.VIEWID = 1"
            + " left join ZDBDrillDownProp ddp on ddp.COLUMN_ID=zdc.ID"
            + " left join ZDBColumn dbc on dbc.ID = dd.COLUMN_ID"
            + " left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID"
            + " left join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0"
            + " left join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_ID" + " where zdc.PARENTVIEWID=1 and"
            + "(((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";

    /**
     * Placeholder names and their types, both LONG here; each NAME and NAME_TYPE pair matches a
     * ${NAME:TYPE} token in TEMPLATE_QUERY.
     */
    public static class ARGS {

        /**
         * AUTOTYPEID appears only in the ZDBColumn join condition, as a SUBTYPE to exclude. A
         * column with that subtype gets no ZDBColumn match, so its PARENTVIEWID is null and the
         * WHERE clause drops it.
         */
        public static final String AUTOTYPEID = "AUTOTYPEID";
        public static final String AUTOTYPEID_TYPE = "LONG";
        /**
         * OBJID fills two places, zdc.PARENTVIEWID in WHERE and dd.VIEWID in the drill-down join,
         * so only drill-down rows stored for the same view are folded into the output.
         */
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

}
