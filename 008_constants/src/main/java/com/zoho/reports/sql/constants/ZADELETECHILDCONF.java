/*
 * Holds, as string constants, one multi-table DELETE that clears the child configuration rows tied
 * to one analysis view, plus the name and type of the single argument a caller supplies.
 * TEMPLATE_QUERY carries the ${OBJID:LONG} slot for the view ID. DUMMY_QUERY has the same text
 * with the literal 1 wherever that slot appears. ARGS names that slot. Each of the 17 target
 * tables also has a matching _PGSQL class in this package whose statement deletes from that table
 * alone.
 */
package com.zoho.reports.sql.constants;

public class ZADELETECHILDCONF
{	public static final String QUERY_NAME = "ZADeleteChildConf";
	/**
	 * Names 17 target tables before USING and left-joins each one to ZAAnalysisView. Most join
	 * directly by VIEWID or ID; ZAVCIProp, ZACSToView and ZARange join through ZAViewColInst.
	 * ZAAnalysisView itself is only joined, so the view row survives. OBJID is used twice: in the
	 * final where, and in the subquery that spares ZACriteria rows mapped to an alert of that same
	 * view. Example: with OBJID 42, a criterion mapped to an alert whose VIEWID is 42 is kept,
	 * while one mapped only to an alert of view 7 is deleted. If no view has ID 42, nothing
	 * matches and no row is removed.
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZAViewColInst" 
                                                + ", ZACriteria"
                                                + ", ZAChartProperty"
                                                + ", ZALegendMap"
                                                + ", ZAPVCritProp"
                                                + ", ZAPropertySet"
                                                + ", ZAVMFilters"
                                                + ", ZDBRelatedDBObject"
                                                + ", ZDBRelatedLookup"
                                                + ", ZAVCIProp"
                                                + ", ZACSToView"
                                                + ", ZARange"
                                                + ", ZAViewRelJoinTypeInfo"
                                                + ", ZDBDrillDown"
                                                + ", ZACustomFormat"
                                                + ", ZDBDBObjectProps "
                                                + ", ZAPivotViewProps "
                                                + "USING ZAAnalysisView left join ZAViewColInst on ZAViewColInst.VIEWID= ZAAnalysisView.ID left join ZACriteria ON ZACriteria.VIEWID = ZAAnalysisView.ID AND ZACriteria.ID NOT IN (SELECT ZRAlertCriteriaMapping.CRITERIAID FROM ZRAlert INNER JOIN ZRAlertCriteriaMapping ON ZRAlert.ALERTID=ZRAlertCriteriaMapping.ALERTID WHERE ZRAlert.VIEWID=${OBJID:LONG}) left join ZAChartProperty on ZAAnalysisView.ID = ZAChartProperty.VIEWID left join ZALegendMap on ZAAnalysisView.ID = ZALegendMap.VIEWID left join ZAPVCritProp on ZAAnalysisView.ID = ZAPVCritProp.VIEWID left join ZAPropertySet on ZAAnalysisView.ID = ZAPropertySet.VIEWID left join ZAVMFilters on ZAAnalysisView.ID = ZAVMFilters.VIEWID left join ZAVCIProp on ZAViewColInst.ID = ZAVCIProp.ID left join ZDBRelatedDBObject on ZAAnalysisView.ID = ZDBRelatedDBObject.ID left join ZDBRelatedLookup on  ZAAnalysisView.ID=ZDBRelatedLookup.ID left join ZACSToView on ZAViewColInst.ID = ZACSToView.VIEWCOLID left join ZARange on ZAViewColInst.ID = ZARange.VCID left join ZAViewRelJoinTypeInfo on ZAViewRelJoinTypeInfo.VIEWID = ZAAnalysisView.ID left join ZDBDrillDown on ZAAnalysisView.ID = ZDBDrillDown.VIEWID left join ZACustomFormat on ZACustomFormat.VIEWID = ZAAnalysisView.ID left join ZDBDBObjectProps on ZDBDBObjectProps.OBJID = ZAAnalysisView.ID left join ZAPivotViewProps on ZAPivotViewProps.ID = ZAAnalysisView.ID where ZAAnalysisView.ID=${OBJID:LONG}";
	/**
	 * Matches TEMPLATE_QUERY except that both ${OBJID:LONG} slots hold the literal 1, so no slots
	 * are left to fill.
	 */
	public static final String DUMMY_QUERY = "delete  from ZAViewColInst" 
                                                + ", ZACriteria"
                                                + ", ZAChartProperty"
                                                + ", ZALegendMap"
                                                + ", ZAPVCritProp"
                                                + ", ZAPropertySet"
                                                + ", ZAVMFilters"
                                                + ", ZDBRelatedDBObject"
                                                + ", ZDBRelatedLookup"
                                                + ", ZAVCIProp"
                                                + ", ZACSToView"
                                                + ", ZARange"
                                                + ", ZAViewRelJoinTypeInfo"
                                                + ", ZDBDrillDown"
                                                + ", ZACustomFormat"
                                                + ", ZDBDBObjectProps "
                                                + ", ZAPivotViewProps "
                                                + "USING ZAAnalysisView left join ZAViewColInst on ZAViewColInst.VIEWID= ZAAnalysisView.ID left join ZACriteria ON ZACriteria.VIEWID = ZAAnalysisView.ID AND ZACriteria.ID NOT IN (SELECT ZRAlertCriteriaMapping.CRITERIAID FROM ZRAlert INNER JOIN ZRAlertCriteriaMapping ON ZRAlert.ALERTID=ZRAlertCriteriaMapping.ALERTID WHERE ZRAlert.VIEWID=1) left join ZAChartProperty on ZAAnalysisView.ID = ZAChartProperty.VIEWID left join ZALegendMap on ZAAnalysisView.ID = ZALegendMap.VIEWID left join ZAPVCritProp on ZAAnalysisView.ID = ZAPVCritProp.VIEWID left join ZAPropertySet on ZAAnalysisView.ID = ZAPropertySet.VIEWID left join ZAVMFilters on ZAAnalysisView.ID = ZAVMFilters.VIEWID left join ZAVCIProp on ZAViewColInst.ID = ZAVCIProp.ID left join ZDBRelatedDBObject on ZAAnalysisView.ID = ZDBRelatedDBObject.ID left join ZDBRelatedLookup on  ZAAnalysisView.ID=ZDBRelatedLookup.ID left join ZACSToView on ZAViewColInst.ID = ZACSToView.VIEWCOLID left join ZARange on ZAViewColInst.ID = ZARange.VCID left join ZAViewRelJoinTypeInfo on ZAViewRelJoinTypeInfo.VIEWID = ZAAnalysisView.ID left join ZDBDrillDown on ZAAnalysisView.ID = ZDBDrillDown.VIEWID left join ZACustomFormat on ZACustomFormat.VIEWID = ZAAnalysisView.ID left join ZDBDBObjectProps on ZDBDBObjectProps.OBJID = ZAAnalysisView.ID left join ZAPivotViewProps on ZAPivotViewProps.ID = ZAAnalysisView.ID where ZAAnalysisView.ID=1";		
	
	/**
	 * Declares the only template argument and its type tag, matching the OBJID:LONG slot used
	 * twice in TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
