/*
 * Implements the date-based distinct-count operations in one class, choosing behaviour from a
 * shared static table keyed by operation code. The static block builds one six-slot entry per
 * code, holding the code, two parsed query templates and three message keys, all addressed through
 * the index constants. The constructor picks the entry for a code, and every instance method then
 * reads that entry. The display methods resolve its message keys for the request, and the
 * expression methods fill its templates with a column name taken from the supplied column
 * metadata.
 */
package com.zoho.reports.framework.formula;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.rdb.RemoteDBAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.ZAQueryFormats;
import com.adventnet.zoho.za.ZAUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateDistinctCount implements ZDBFormulaOp {
	
	/**
	 * Filled once in the static block and only read afterwards; each code maps to an Object[6]
	 * laid out by the index constants below.
	 */
	private static Map<String, Object[]> opMap = new HashMap<>();
	/**
	 * The entry chosen by the public constructor, which never leaves it null.
	 */
	private Object[] opDet;
	
	//Unique Key for Array Object
	private static final int OPNAME = 0;
	/**
	 * Template for the executable query; its placeholder carries a :COLUMN_NAME qualifier that the
	 * display template lacks.
	 */
	private static final int QUERY = 1;
	/**
	 * Template for the displayed expression, filled with a plain column name.
	 */
	private static final int DISPQUERY = 2;
	private static final int DISPLAYNAMEKEY = 3;
	private static final int DISPLAYLABELKEY = 4;
	private static final int DISPLAYOPKEY = 5;
	
	static {
		//DDC-DateDistinctCount
		Object[] opInfo = new Object[6]; //Date Dist Count
		opInfo[OPNAME] =  "DDC"; // OperationName
		// DATE_FORMAT with day, month and year drops the time of day, so all values on the same
		// calendar day count once.
		opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(DATE_FORMAT(${COL_NAME:COLUMN_NAME} ,  '%d%m%Y')))");
		opInfo[DISPQUERY] =  ZAQueryFormats.parse("Count(distinct(DATE_FORMAT(${COL_NAME} ,  '%d%m%Y')))");
		opInfo[DISPLAYNAMEKEY] =  "zrpt.za.analysis.date.disCount";
		opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.date.disCount.with.bracket";
		opInfo[DISPLAYOPKEY] = "zrpt.chartview.date.discount";
		opMap.put("DDC", opInfo);
		//DTDC-DateTimeDistinctCount
        opInfo = new Object[6]; //Time Dist Count
        opInfo[OPNAME] =  "DTDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(${COL_NAME})");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(${COL_NAME})");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.time.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.time.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.date.time.discount";
        opMap.put("DTDC", opInfo);
        //WYDC-WeekYearDistinctCount
        opInfo = new Object[6]; //Week-Year Dist Count
        opInfo[OPNAME] =  "WYDC"; // OperationName
        // Week and year are concatenated so the same week number in different years counts as
        // separate values; the month-year and quarter-year entries below do the same.
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(concat(week(${COL_NAME:COLUMN_NAME}),year(${COL_NAME:COLUMN_NAME}))))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(concat(week(${COL_NAME}),year(${COL_NAME}))))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.week.year.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.week.year.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.week.year.discount";
        opMap.put("WYDC", opInfo);
        //MYDC-MonthYearDistinctCount
        opInfo = new Object[6]; //Month-Year Dist Count
        opInfo[OPNAME] =  "MYDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(concat(month((${COL_NAME:COLUMN_NAME})),year((${COL_NAME:COLUMN_NAME})))))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(concat(month(${COL_NAME}),year(${COL_NAME}))))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.month.year.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.month.year.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.month.year.discount";
        opMap.put("MYDC", opInfo);
        //QYDC-QuarterYearDistinctCount
        opInfo = new Object[6]; //Quarter-Year Dist Count
        opInfo[OPNAME] =  "QYDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(concat(quarter(${COL_NAME:COLUMN_NAME}),year((${COL_NAME:COLUMN_NAME})))))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(concat(quarter(${COL_NAME}),year(${COL_NAME}))))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.quarter.year.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.quarter.year.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.quarter.year.discount";
        opMap.put("QYDC", opInfo);
        //YDC-YearDistinctCount
        opInfo = new Object[6]; //Year Dist Count
        opInfo[OPNAME] =  "YDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(YEAR((${COL_NAME:COLUMN_NAME}))))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(YEAR(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.year.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.year.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.year.discount";
        opMap.put("YDC", opInfo);
        //QDC-QuarterDistinctCount
        opInfo = new Object[6]; //Quarter Dist Count
        opInfo[OPNAME] =  "QDC"; // OperationName
        // Unlike the combined forms, the single-part codes such as this one count the part alone,
        // so the same quarter in different years counts once.
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(QUARTER(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(QUARTER(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.quarter.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.quarter.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.quarter.discount";
        opMap.put("QDC", opInfo);
        //MDC-MonthDistinctCount
        opInfo = new Object[6]; //Month Dist Count
        opInfo[OPNAME] =  "MDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(MONTH(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(MONTH(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.month.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.month.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.month.discount";
        opMap.put("MDC", opInfo);
        //WDC-WeekDistinctCount
        opInfo = new Object[6]; //Week Dist Count
        opInfo[OPNAME] =  "WDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(WEEK(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(WEEK(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.week.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.week.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.week.discount";
        opMap.put("WDC", opInfo);
        //WDDC-WeekDayDistinctCount
        opInfo = new Object[6]; //Week Day Dist Count
        opInfo[OPNAME] =  "WDDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(WEEKDAY(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(WEEKDAY(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.week.day.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.week.day.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.week.day.discount";
        opMap.put("WDDC", opInfo);
        //DMDC-DayOfMonthDistinctCount
        opInfo = new Object[6]; //Day of Month Dist Count
        opInfo[OPNAME] =  "DMDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(DAY(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(DAY(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.day.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.day.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.day.discount";
        opMap.put("DMDC", opInfo);
        //HDC-HourDistinctCount
        opInfo = new Object[6]; //Hour Dist Count
        opInfo[OPNAME] =  "HDC"; // OperationName
        opInfo[QUERY] = ZAQueryFormats.parse("Count(distinct(HOUR(${COL_NAME:COLUMN_NAME})))");
        opInfo[DISPQUERY] = ZAQueryFormats.parse("Count(distinct(HOUR(${COL_NAME})))");
        opInfo[DISPLAYNAMEKEY] = "zrpt.za.analysis.hour.disCount";
        opInfo[DISPLAYLABELKEY] = "zrpt.za.analysis.hour.disCount.with.bracket";
        opInfo[DISPLAYOPKEY] = "zrpt.chartview.hour.discount";
        opMap.put("HDC", opInfo);
        
	}
	
	private DateDistinctCount() {
		//Don't allow to create an instance directly
	}
	
	/**
	 * Unknown codes fail at once with IllegalStateException, so every other method may assume
	 * opDet holds a full entry.
	 */
	public DateDistinctCount(String operation) {
		opDet = opMap.get(operation);
		if(opDet == null) {
			throw new IllegalStateException();
		}
	}
	
	@Override
	public String getDisplayName(String colName, ZDBRequest req) {
		// The column name fills the argument of the entry's message key, localized for the
		// request.
		return I18NAPI.get(req).f((String)opDet[DISPLAYNAMEKEY], colName);
	}
	
	@Override
	public String getDisplayValueForLabel(String colName, ZDBRequest req) {
		return I18NAPI.get(req).f((String)opDet[DISPLAYLABELKEY], colName);
	}

	@Override
	public String getOperation() {
		return (String) opDet[OPNAME];
	}

	@Override
	public Object[] getFormattedViewCol(Object[] viewCol, ZDBRequest req) throws Exception {
		Long formuaId = (Long)viewCol[0];
		Long parentTableId = (Long) viewCol[30];
		ViewConfig vc = ZDBCacheAPI.getConfig(parentTableId, req);
		ZDBFormulaConfig fc = vc.getFormulaConfig(formuaId, req);
		vc.getColMetaModelByColId(fc.getViewColId());
		Object[] modifiedViewCol = viewCol.clone();
		ZAUIUtil.updateSubType(viewCol, ZAUIUtil.getDecimalSubTypeData());
		modifiedViewCol[31] = "Right";
		return modifiedViewCol;
	}

	@Override
	public String[] getParsedExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		ViewConfig vc = ZDBCacheAPI.getConfig(tblObjId, req);
		boolean isRemoteDB = RemoteDBAPI.isRemoteDB(vc.getDBID(), req);
		boolean dateAsDate = false;
		// Only the exact value DATE_AS_DATE in slot 10 sets the flag; any other value leaves it
		// false.
		if(colMetaData[10].equals("DATE_AS_DATE")) {
			dateAsDate = true;
		}
		// A remote database has the same effect, so either condition alone skips the conversion.
		boolean dateIsNotMillisecond = isRemoteDB || dateAsDate; // if the date is a pure date, no need to add from_unixtime()
		return new String[]{
				ZAQueryFormats.format((Object[]) opDet[QUERY], new Object[][]{{"COL_NAME",ZDBGeneralUtil.getFromUnixTimeSQL(colMetaData[3].toString(), dateIsNotMillisecond)}})
				,ZAQueryFormats.format((Object[]) opDet[DISPQUERY],new Object[][] {{"COL_NAME",colMetaData[3]}})};
	}

	@Override
	public List<Long> getInvolvedColList(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		Long colId = (Long) colMetaData[0];
		List<Long> invColList = new ArrayList<Long>(1);
		invColList.add(colId);
		return invColList;
	}
	
	@Override
	public String getDisplayOperation(ZDBRequest req) {
		// The operation key is resolved without arguments, unlike the name and label keys that
		// take the column name.
		return I18NAPI.get(req).g((String) opDet[DISPLAYOPKEY]);
	}
	@Override
	public String getDispExpr(Long tblObjId, Object[] colMetaData, ZDBRequest req) throws Exception {
		return ZAQueryFormats.format((Object[]) opDet[DISPQUERY],new Object[][] {{"COL_NAME",colMetaData[4]}});
	}
	
}
