/*
 * Loads the alert's stored rows, runs the report it watches to get processed data, and returns
 * true at the first data row that meets every ZACriteria rule. Each rule is matched to a result
 * column once, before any row is read. For each cell, isMet builds a Jep expression and evaluates
 * it, applying the exclude flag last.
 */
package com.zoho.reports.alert;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.singularsys.jep.Jep;
import com.zoho.reports.analytics.query.model.ZADataProcessor;
import com.zoho.reports.analytics.query.model.ZADataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One alert checked against its report's data: the alert holds when a row of the report meets
 * all its rules. A rule is a ZACriteria row as AlertUtil stores it: the value is either an
 * operator template of AlertConstants ("L:10," and kin, "B:10:20,"), a list of values (commas
 * inside a value written "--C--") or empty with subtype 105; the exclude flag negates it.
 */
public class Alert implements AlertConstants
{
	/**
	 * For "B:10:20," group 1 is "B" and group 2 is everything before the trailing comma, here
	 * "10:20".
	 */
	private static final Pattern TEMPLATE_VALUE = Pattern.compile("^([LGlgB]):(.*),$");

	private final long alertId;
	private final ZDBRequest req;

	public Alert(long alertId, ZDBRequest req)
	{
		this.alertId = alertId;
		this.req = req;
	}

	public boolean checkAlertJep() throws Exception
	{
		DataObject alertDo = AlertUtil.getAlertDOByAlertID(alertId);
		// Column 3 of the ZRAlert row serves as the object id whose view config holds the report.
		long objId = (long) alertDo.getRow("ZRAlert").get(3);
		AnalysisViewConfig vc = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, req);
		ChartContext ctx = ZDBAnalysisUtil.getBestChart(vc.getClonedFullDO(req), req);
		ZADataProvider dataProvider = new ZADataProcessor(ctx).getProcessedResult();

		List<Row> rules = new ArrayList<Row>();
		List<Integer> ruleColumns = new ArrayList<Integer>();
		Iterator<Row> criteria = alertDo.getRows("ZACriteria");
		while(criteria.hasNext())
		{
			Row rule = criteria.next();
			rules.add(rule);
			// A rule names its column by column 3, or by column 13 when 3 is null. An id missing
			// from the result makes getColumnIndex throw, which fails the whole check.
			ruleColumns.add(getColumnIndex(dataProvider, rule.get(3) != null ? rule.get(3) : rule.get(13)));
		}
		for(Object dataRow : dataProvider.getDataList())
		{
			Object[] values = (Object[]) dataRow;
			boolean allMet = true;
			// Stops at the first unmet rule. With no rules, allMet stays true, so any report with
			// at least one row meets the alert.
			for(int i = 0; i < rules.size() && allMet; i++)
			{
				allMet = isMet(rules.get(i), values[ruleColumns.get(i)]);
			}
			if(allMet)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Ids are compared as strings, so Long and String ids match. The result is the provider's
	 * index for that field, not the loop position.
	 */
	private static int getColumnIndex(ZADataProvider dataProvider, Object colOrFormulaId) throws Exception
	{
		for(int i = 0; i < dataProvider.fieldIns.length; i++)
		{
			ZAFieldInstance fieldIns = dataProvider.fieldIns[i];
			if(String.valueOf(fieldIns.getId()).equals(String.valueOf(colOrFormulaId)))
			{
				return dataProvider.getIndex(fieldIns);
			}
		}
		throw new IllegalStateException("Alert " + colOrFormulaId + " column is not in the report");
	}

	private static boolean isMet(Row rule, Object value) throws Exception
	{
		String criteria = (String) rule.get(6);
		boolean exclude = Boolean.TRUE.equals(rule.get(8));
		Object subType = rule.get(9);
		// Subtype 105 tests emptiness only: isempty (exclude false) is met for a null or "" value,
		// and isnotempty (exclude true) for any other value.
		if(subType != null && ((Number) subType).intValue() == 105)
		{
			boolean empty = value == null || value.toString().isEmpty();
			return exclude != empty;
		}
		// A null cell meets no template or list, so only an excluding rule is met.
		if(value == null)
		{
			return exclude;
		}
		Jep jep = new Jep();
		Matcher template = TEMPLATE_VALUE.matcher(criteria == null ? "" : criteria);
		String expression;
		if(template.matches())
		{
			// Template rules compare numerically; a cell that does not parse as a double throws
			// NumberFormatException.
			jep.addVariable("v", Double.valueOf(value.toString()));
			String arg = template.group(2);
			switch(template.group(1))
			{
				case "L": expression = "v < " + Double.parseDouble(arg); break;
				case "G": expression = "v > " + Double.parseDouble(arg); break;
				case "l": expression = "v <= " + Double.parseDouble(arg); break;
				case "g": expression = "v >= " + Double.parseDouble(arg); break;
				default:
					String[] range = arg.split(":");
					// Only B reaches here: "10:20" gives "v >= 10.0 && v <= 20.0", inclusive at
					// both ends, and notbetween's exclude flag negates it.
					expression = "v >= " + Double.parseDouble(range[0]) + " && v <= " + Double.parseDouble(range[1]);
			}
		}
		else
		{
			jep.addVariable("v", value.toString());
			StringBuilder anyOf = new StringBuilder();
			int count = 0;
			for(String item : (criteria == null ? "" : criteria).split(","))
			{
				if(item.isEmpty())
				{
					continue;
				}
				// Each listed value gets its own variable: "a,b--C--c," gives c0 "a" and c1 "b,c",
				// so the expression becomes "v == c0 || v == c1".
				jep.addVariable("c" + count, item.replaceAll("--C--", ","));
				anyOf.append(count > 0 ? " || " : "").append("v == c").append(count++);
			}
			// A list with no values evaluates to 0, which counts as not met.
			expression = anyOf.length() > 0 ? anyOf.toString() : "0";
		}
		jep.parse(expression);
		Object result = jep.evaluate();
		// Jep may return a Boolean or a number; any non-zero number counts as met.
		boolean met = result instanceof Boolean ? (Boolean) result : ((Number) result).doubleValue() != 0;
		return exclude != met;
	}
}
