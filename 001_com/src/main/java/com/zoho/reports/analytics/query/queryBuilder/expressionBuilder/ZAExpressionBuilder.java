/*
 * Turns report columns and filter criteria into SQL expression nodes. Each expression is an Object
 * array that mixes SQL text fragments with nested nodes or arrays, and the inherited helpers
 * getDimNode, getAggNode, getFilterNode and getWindowNode wrap it into a node. getSelCol loads the
 * table's ViewConfig, takes the column's base node and wraps it for the operation in date-part,
 * bucketing or aggregate SQL. getFormattedSelCol builds display text for some date and boolean
 * operations and hands the rest to getSelCol, while getFilterSelCol gives the WHERE-clause column
 * form. getFilterCol picks one of those column forms by filter type and wraps it in an IN list, a
 * comparison chain, a rank window or a LIKE pattern, all steered by the fiscal and week settings
 * held in the fields.
 */
package com.zoho.reports.analytics.query.queryBuilder.expressionBuilder;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.FiscalYear;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.ZAConstants;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZAFilterConstants;
import com.adventnet.zoho.za.ZAFilterUtil;
import com.adventnet.zoho.za.ZAMathUtil;
import com.adventnet.zoho.za.operation.FiscalWeekYearQueryGenrator;
import com.adventnet.zoho.za.operation.MeaCategoryOperation;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;
import com.zoho.reports.analytics.query.model.ZAQueryDataUtil;
import com.zoho.reports.analytics.query.queryBuilder.ZAQBConstants;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLColumn;
import com.zoho.reports.analytics.query.queryBuilder.query.AQLCriteria;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.formula.ZDBFormulaConfig;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

/**
 * This class creates all the expressionNodes
 *
 */
public class ZAExpressionBuilder extends ZAExpressionUtil implements ZADataConstants, ZAQBConstants, ZAFilterConstants
{
    /**
     * Shared class-wide logger; in this class only the failure path of getFilterCol writes to it.
     */
    public static final Logger LOGGER = Logger.getLogger(ZAExpressionBuilder.class.getName());
    /**
     * Source of the request, fiscal and week settings and graph model when the first constructor
     * is used; the second constructor leaves it null, so getGraphModel only works on builders made
     * from a ZAQueryIO.
     */
    ZAQueryIO queryIo = null;
    ZDBRequest req = null;
    /**
     * Fiscal year settings; when null every date operation uses calendar years, quarters and
     * months, otherwise the ZR_f* functions and fiscal-month arithmetic are emitted.
     */
    FiscalYear fiscalProp = null;
    /**
     * Week start day, compared with 2 and used in modular SQL arithmetic; on the plain week() and
     * yearweek() paths it must be a key of ZAConstants.WKPROP_TO_SQLMODE.
     */
    Integer weekStartDay = 1;
    /**
     * A value of 2 selects the inline ceil(dayofyear...) week formulas; any other value uses the
     * ZR_* week functions or week() and yearweek().
     */
    Integer weekMode = 1;
    /**
     * Chooses the ABSWEEK label in getFormattedSelCol: 2 gives a date span, 0 a "W" prefix,
     * anything else a "WEEK " prefix.
     */
    Integer weekYearFormat = 0;
    /**
     * Passed to ZAQueryDataUtil.getTruncatedExpressionNode when a filter works on double values.
     */
    Long dbId = null;
    /**
     * Instance-wide case flag, OR-ed with each column's own flag in the AQLColumn and AQLCriteria
     * overloads.
     */
    boolean caseInSensitive = false;

    public ZAExpressionBuilder(ZAQueryIO queryIo)
    {
        // The week-year format and the case flag are copied only in this constructor; the other
        // constructor leaves them at 0 and false.
        this.queryIo = queryIo;
        this.req = queryIo.req;
        this.fiscalProp = queryIo.fiscalProp;
        this.weekStartDay = queryIo.weekStartDay;
        this.weekMode = queryIo.weekMode;
        this.weekYearFormat = queryIo.weekYearFormat;
        // dbId is read from the graph model rather than from a field of queryIo.
        this.dbId = ZRGraphUtil.getDBID(queryIo.graphModel);
        this.caseInSensitive = queryIo.caseInSensitive;
    }

    /**
     * Builds without a ZAQueryIO, so queryIo stays null, weekYearFormat stays 0 until
     * setWeekYearFormat is called, and caseInSensitive stays false.
     */
    public ZAExpressionBuilder(ZDBRequest req, FiscalYear fiscalProp, Integer weekStartDay, Integer weekMode, Long dbId)
    {
        this.req = req;
        this.fiscalProp = fiscalProp;
        this.weekStartDay = weekStartDay;
        this.weekMode = weekMode;
        this.dbId = dbId;
    }

    /**
     * The only way to change the ABSWEEK label format after construction; it must run before
     * getFormattedSelCol to take effect.
     */
    public void setWeekYearFormat(int weekYearFormat)
    {
        this.weekYearFormat = weekYearFormat;
    }

    public ZRGraphModel getGraphModel()
    {
        // Reads through queryIo, so this throws NullPointerException on a builder made with the
        // second constructor.
        return this.queryIo.graphModel;
    }

    /**
     * {@link ZAExpressionBuilder#getSelCol(Long, Long, String)}
     */
    public ZAExpressionNode getSelCol(AQLColumn c) throws Exception
    {
        // Expression columns skip the metadata lookup and are parsed straight from their formula
        // text; their operation, case flag and range interval play no part.
        if (c.isExpression())
        {
            return ZDBFormulaParserUtil.constructExpressionNode(c.getTableObjId(), c.getExpression(), req);
        }
        // The column is case-insensitive if either this builder or the column says so, and the
        // column's range interval reaches the MEACATEGORY bucketing.
        return getSelCol(c.getTableObjId(), c.getColumnId(), c.getOperation(), this.caseInSensitive || c.isCaseInSensitive(), c.getRangeInterval());
    }

    public ZAExpressionNode getFilterCol(AQLColumn c) throws Exception
    {
        // Goes through getFilterSelCol, so only the WHERE-clause forms of DATE, TIMESTAMP, MONTH
        // and WEEKDAY differ from the select forms.
        return getFilterSelCol(c.getTableObjId(), c.getColumnId(), c.getOperation(), this.caseInSensitive || c.isCaseInSensitive());
    }

    /**
     * This Method will return the ExpressionNode for the specified column
     *
     * @param tableObjId
     * @param colId
     * @param operation
     * @return
     * @throws Exception
     */
    public ZAExpressionNode getSelCol(Long tableObjId, Long colId, String operation) throws Exception
    {
        // Case-sensitive and with no range interval, so a MEACATEGORY operation here makes
        // getSelCol look up the column's min and max to choose a width.
        return getSelCol(tableObjId, colId, operation, false, null);
    }

    /**
     * This Method will return the ExpressionNode for the specified column
     * with case sensitivity specified by caseInSensitive param
     *
     * @param tableObjId
     * @param colId
     * @param operation
     * @param caseInSensitive
     * @return
     * @throws Exception
     */
    public ZAExpressionNode getSelCol(Long tableObjId, Long colId, String operation, boolean caseInSensitive) throws Exception
    {
        return getSelCol(tableObjId, colId, operation, caseInSensitive, null);
    }

    /**
     * This Method will return the ExpressionNode for the specified column
     * with case sensitivity specified by caseInSensitive param
     *
     * @param tableObjId
     * @param colId
     * @param operation
     * @param caseInSensitive
     * @param rangeInterval
     * @return
     * @throws Exception
     */
    public ZAExpressionNode getSelCol(Long tableObjId, Long colId, String operation, boolean caseInSensitive, Double rangeInterval) throws Exception
    {
        ZAExpressionNode expNode = null;
        // The ViewConfig is fetched first because both the formula shortcut and the column
        // metadata need it.
        ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);
        // operation must not be null, since equals is called on it; AGG_FORMULA columns return the
        // formula's ready-made select node, and none of the wrapping below applies.
        if (operation.equals("AGG_FORMULA"))
        {
            ZDBFormulaConfig fc = vc.getFormulaConfig(colId, req);
            return fc.getSelExprNode(req);
        }
        Object[] colMetaData = vc.getColMetaModelByColId(colId);
        // Index 1 of the column metadata is read as the table name, which the aggregate nodes and
        // the min/max lookup use; index 12 is compared in the DATE case.
        String tableName = (String) colMetaData[1];
        // Every branch below starts from this base column node; cases that only change the SQL
        // text reuse the node through setExpr, while aggregates wrap it in a new node.
        expNode = getDimNode(tableObjId, colId, req);
        Object expr = expNode.expr;
        // The date operation is recorded on the base node before the switch, so for aggregate, DC_
        // and MX/MI cases it stays on the inner node and not on the returned one.
        if (expNode.isDate)
        {
            expNode.dateOperation = operation;
        }
        switch (operation)
        {
            case "GROUPBY":
            case "GEO":
                // Grouping keeps the raw column value, only wrapped for case-sensitive or
                // case-insensitive comparison as the flag says.
                expr = (caseInSensitive) ? ZDBGeneralUtil.getCaseInSensitiveSelExp(expr) : ZDBGeneralUtil.getCaseSensitiveSelExp(expr);
                expNode.setExpr(expr);
                break;

            case "YEAR":
                // With fiscal settings the year comes from ZR_fYearDt with the fiscal add-month
                // offset; otherwise plain year() is used.
                if (fiscalProp != null)
                {
                    expr = new Object[]
                    {
                        "ZR_fYearDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                }
                else
                {
                    expr = new Object[]
                    {
                        "year(", expr, ")"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "ABSQUARTER":
                if (fiscalProp != null)
                {
                    expr = new Object[]
                    {
                        "ZR_fQuarterYearDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                }
                else
                {
                    expr = new Object[]
                    {
                        "((year(", expr, ")*10)+quarter(", expr, "))"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "ABSMONTH":
                // year*100+month, so July 2023 becomes 202307; this case has no fiscal variant.
                expr = new Object[]
                {
                    "((year(", expr, ")*100)+month(", expr, "))"
                };
                expNode.setExpr(expr);
                break;
            case "ABSWEEK":
                // In week mode 2 the week number is computed inline and prefixed with the year as
                // year*100+week, so week 5 of 2024 gives 202405.
                if (weekMode == 2)
                {
                    if (fiscalProp == null)
                    {
                        // The week is ceil((dayofyear + offset)/7), where offset = (dayofweek of 1
                        // January + 7 - weekStartDay) % 7 pads the first partial week. With
                        // weekStartDay 1 and 1 January on a Wednesday (dayofweek 4) the offset is
                        // 3, so 1 to 4 January are week 1 and Sunday 5 January starts week 2.
                        expr = new Object[]
                        {
                            "year(", expr, ")*100 + ceil(((dayofyear(", expr, ") + (dayofweek( STR_TO_DATE(concat(year(", expr, "),'-01-01'), '%Y-%m-%d')) + 7 - ", weekStartDay.toString(), ") %7 )*1.0) /7 )"
                        };
                    }
                    else
                    {
                        // Fiscal form of the same formula: the year is raised by one for months at
                        // or after the fiscal start month, and days are counted with datediff from
                        // the first day of that fiscal year's start month instead of with
                        // dayofyear.
                        expr = new Object[]
                        {
                            "if(month(", expr, ")<", Integer.toString(fiscalProp.getFiscalMonth()), ",year(", expr, "),year(", expr, ")+1)*100+ ceil(((datediff(", expr, ",STR_TO_DATE(concat(if(month(", expr, ")<", Integer.toString(fiscalProp.getFiscalMonth()), ",year(", expr, ")-1,year(", expr, ")),'-',", Integer.toString(fiscalProp.getFiscalMonth()), ",'-01'), '%Y-%m-%d'))+1 +  (DAYOFWEEK(STR_TO_DATE(concat(if(month(", expr, ")<", Integer.toString(fiscalProp.getFiscalMonth()), ",year(", expr, ")-1,year(", expr, ")),'-',", Integer.toString(fiscalProp.getFiscalMonth()), ",'-01') , '%Y-%m-%d') )+ 7 - ", weekStartDay.toString(), ")%7  )*1.0)/7) "
                        };
                    }
                }
                else
                {
                    // The default start month of 1 only feeds getWeekStartDayValue on the
                    // non-fiscal ZR branch.
                    int startMonth = 1;
                    if (fiscalProp != null)
                    {
                        startMonth = fiscalProp.getFiscalMonth();
                        String startMonthStr = Integer.toString(startMonth);
                        // The start date is zero-padded to two digits, so fiscal month 4 gives
                        // "-04-01" and month 11 gives "-11-01".
                        String startDate = startMonth < 10 ? ("-0" + startMonthStr + "-01") : ("-" + startMonthStr + "-01");
                        // weekStartDay 2 uses the plain fiscal week-year function; any other start
                        // day passes a value from FiscalWeekYearQueryGenrator.getWeekStartDayValue
                        // to the NwkStrtDay variant.
                        if (weekStartDay == 2)
                        {
                            expr = new Object[]
                            {
                                "ZR_fWeekYearDt(", expr, ",", startMonthStr, ",'", startDate, "',100)"
                            };
                        }
                        else
                        {
                            expr = new Object[]
                            {
                                "ZR_fWeekYearDtNwkStrtDay(", expr, ",", startMonthStr, ",'", startDate, "',", Integer.toString(FiscalWeekYearQueryGenrator.getWeekStartDayValue(startMonth, weekStartDay)), " ,100)"
                            };
                        }
                    }
                    else if (weekStartDay > 2)
                    {
                        // Without fiscal settings, start days above 2 go through
                        // ZR_WeekYearDtNwkStrtDay with start month 1.
                        expr = new Object[]
                        {
                            "ZR_WeekYearDtNwkStrtDay(", expr, ",", Integer.toString(FiscalWeekYearQueryGenrator.getWeekStartDayValue(startMonth, weekStartDay)), ")"
                        };
                    }
                    else
                    {
                        // Start days of 2 or less use yearweek() with the mode looked up in
                        // WKPROP_TO_SQLMODE; a missing key makes get return null and toString
                        // throw.
                        expr = new Object[]
                        {
                            "yearweek(", expr, ",", ZAConstants.WKPROP_TO_SQLMODE.get(weekStartDay).toString(), ")"
                        };
                    }
                }
                expNode.setExpr(expr);
                break;
            case "DATE":
                // Produces the start of the day as a number: the unix-timestamp expression minus
                // the time of day scaled by 1000.
                Object dateVal = expr;
                Object longVal = ZDBGeneralUtil.getUnixTimeStampMySQLFunctionForSelExp(expr);
                // For DOUBLE or INTEGER columns the value modulo 1000 is subtracted as well; at
                // 10:00:00.250 that removes 36,000,000 plus 250, leaving the value for midnight.
                if (colMetaData[12] == "DOUBLE" || colMetaData[12] == "INTEGER")
                {
                    expr = new Object[]
                    {
                        "(", longVal, "-((TIME_TO_SEC(", dateVal, ")*1000) + (", longVal, "%1000)) )"
                    };
                }
                else
                {
                    expr = new Object[]
                    {
                        "(", longVal, "-((TIME_TO_SEC(", dateVal, ")*1000)) )"
                    };
                }
                expNode.setExpr(expr);
                break;

            case "TIMESTAMP":
                // The unix-timestamp expression itself, which MX_DATE and MI_DATE reuse.
                expr = ZDBGeneralUtil.getUnixTimeStampMySQLFunctionForSelExp(expr);
                expNode.setExpr(expr);
                break;
            case "QUARTER":
                // Fiscal quarters come from ZR_fQuarterDt with the add-month offset, calendar
                // quarters from quarter().
                if (fiscalProp != null)
                {
                    expr = new Object[]
                    {
                        "ZR_fQuarterDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                }
                else
                {
                    expr = new Object[]
                    {
                        "quarter(", expr, ")"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "MONTH":
                // The fiscal month rotates the calendar month so the fiscal start month becomes 1:
                // with fiscal month 4, April gives mod(4+12-4,12)+1 = 1 and March gives
                // mod(3+12-4,12)+1 = 12.
                if (fiscalProp != null)
                {
                    expr = new Object[]
                    {
                        "(mod((month(", expr, ")+12-", Integer.toString(fiscalProp.getFiscalMonth()), "),12)+1)"
                    };
                }
                else
                {
                    expr = new Object[]
                    {
                        "month(", expr, ")"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "WEEK":
                // Same week-number rules as ABSWEEK but without the year*100 prefix, so the value
                // repeats every year.
                if (weekMode == 2)
                {
                    if (fiscalProp == null)
                    {
                        expr = new Object[]
                        {
                            "ceil(((dayofyear(", expr, ") + (dayofweek( STR_TO_DATE(concat(year(", expr, "),'-01-01'), '%Y-%m-%d')) + 7 - ", weekStartDay.toString(), ") %7 )*1.0) /7 )"
                        };
                    }
                    else
                    {
                        expr = new Object[]
                        {
                            "ceil(((datediff(", expr, ",STR_TO_DATE(concat(if(month(", expr, ")<", Integer.toString(fiscalProp.getFiscalMonth()), ",year(", expr, ")-1,year(", expr, ")),'-',", Integer.toString(fiscalProp.getFiscalMonth()), ",'-01'), '%Y-%m-%d'))+1 +  (DAYOFWEEK(STR_TO_DATE(concat(if(month(", expr, ")<", Integer.toString(fiscalProp.getFiscalMonth()), ",year(", expr, ")-1,year(", expr, ")),'-',", Integer.toString(fiscalProp.getFiscalMonth()), ",'-01') , '%Y-%m-%d') )+ 7 - ", weekStartDay.toString(), ")%7  )*1.0)/7) "
                        };
                    }
                }
                else
                {
                    int startMonth = 1;
                    if (fiscalProp != null)
                    {
                        startMonth = fiscalProp.getFiscalMonth();
                        String startMonthStr = Integer.toString(startMonth);
                        String startDate = startMonth < 10 ? ("-0" + startMonthStr + "-01") : ("-" + startMonthStr + "-01");
                        // Mirrors the fiscal ABSWEEK branch but calls the week-only ZR functions
                        // without the trailing 100 argument.
                        if (weekStartDay == 2)
                        {
                            expr = new Object[]
                            {
                                "ZR_fWeekDt(", expr, ",", startMonthStr, ",'", startDate, "')"
                            };
                        }
                        else
                        {
                            expr = new Object[]
                            {
                                "ZR_fWeekDtNwkStrtDay(", expr, ",", startMonthStr, ",'", startDate, "',", Integer.toString(FiscalWeekYearQueryGenrator.getWeekStartDayValue(startMonth, weekStartDay)), ")"
                            };
                        }
                    }
                    else if (weekStartDay > 2)
                    {
                        expr = new Object[]
                        {
                            "ZR_WeekDtNwkStrtDay(", expr, ",", Integer.toString(FiscalWeekYearQueryGenrator.getWeekStartDayValue(startMonth, weekStartDay)), ")"
                        };
                    }
                    else
                    {
                        // Plain week() with the mode from WKPROP_TO_SQLMODE; the same key
                        // requirement as ABSWEEK holds.
                        expr = new Object[]
                        {
                            "week(", expr, ",", ZAConstants.WKPROP_TO_SQLMODE.get(weekStartDay).toString(), ")"
                        };
                    }
                }
                expNode.setExpr(expr);
                break;
            case "WEEKDAY":
                // weekday() counts 0 for Monday to 6 for Sunday; adding 9 - weekStartDay modulo 7
                // moves the chosen start day to 0. With weekStartDay 1 the shift is 8, so Sunday
                // gives (6+8)%7 = 0 and Monday gives 1.
                expr = new Object[]
                {
                    "((weekday(", expr, ")+", Integer.toString(9 + (weekStartDay * -1)), ")%7)"
                };
                expNode.setExpr(expr);
                break;
            case "DAY":
                expr = new Object[]
                {
                    "day(", expr, ")"
                };
                expNode.setExpr(expr);
                break;
            case "HOUR":
                expr = new Object[]
                {
                    "hour(", expr, ")"
                };
                expNode.setExpr(expr);
                break;
            case "MEACATEGORY":
                // Buckets a measure into text ranges of width interval: with interval 10 a value
                // of 37 gives FLOOR(3.7)*10 = 30 and (3+1)*10 = 40, that is "30 to 40".
                String interval = null;
                // A supplied range interval wins; only when it is null does the code call
                // MeaCategoryOperation.getMinMaxVal and let getInterval pick the width from that
                // min and max.
                if (rangeInterval != null)
                {
                    interval = ZAMathUtil.remDecimalZero(rangeInterval);
                }
                else
                {
                    // The base node's text is passed here, so this must run before expr is
                    // replaced below.
                    double[] minMaxVal = MeaCategoryOperation.getMinMaxVal(tableName, expNode.toString(), tableObjId, vc.getDBID(), req);
                    interval = ZAMathUtil.remDecimalZero(MeaCategoryOperation.getInterval(minMaxVal[0], minMaxVal[1]).doubleValue());
                }
                expr = new Object[]
                {
                    "CONCAT(FLOOR(", expr, "/"+interval+")*"+interval+" ,' to ', (FLOOR(", expr, "/"+interval+")+1)*"+interval+")"
                };
                expNode.setExpr(expr);
                break;
            case "SUM":
            case "MIN":
            case "MAX":
            case "AVG":
            case "VARIANCE":
                // Plain aggregates use the operation name itself as the SQL function and nest the
                // whole base node, not just its expr, inside a new aggregate node.
                expr = new Object[]
                {
                    operation, "(", expNode, ")"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "MEDIAN":
            case "STATS_MODE":
                // MEDIAN and STATS_MODE append *1 to the aggregate call.
                expr = new Object[]
                {
                    operation, "(", expNode, ")*1"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "STDDEV":
            case "STD":
                // STDDEV and STD both emit stddev(), so the two names give the same SQL.
                expr = new Object[]
                {
                    "stddev(", expNode, ")"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "COUNT":
                expr = new Object[]
                {
                    operation, "(", expNode, ")"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "DC":
                // Counts distinct raw values of the column.
                expr = new Object[]
                {
                    "count(distinct(", expNode, "))"
                };
                expNode = getAggNode(expr, tableName);
                break;

            case "DC_YEAR":
            case "DC_ABSQUARTER":
            case "DC_ABSMONTH":
            case "DC_ABSWEEK":
            case "DC_DATE":
            case "DC_TIMESTAMP":
            case "DC_QUARTER":
            case "DC_MONTH":
            case "DC_WEEK":
            case "DC_WEEKDAY":
            case "DC_DAY":
            case "DC_HOUR":
                // strip the "DC_" prefix to get the underlying date operation
                expNode = getSelCol(tableObjId, colId, operation.substring(3), caseInSensitive, rangeInterval);
                expr = new Object[]
                {
                    "count(distinct(", expNode, "))"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "MX_DATE":
                // MX_DATE and MI_DATE take max or min over the TIMESTAMP form, so the result is a
                // unix-timestamp number rather than a date.
                expNode = getSelCol(tableObjId, colId, "TIMESTAMP", caseInSensitive, rangeInterval);
                expr = new Object[]
                {
                    "max(", expNode, ")"
                };
                expNode = getAggNode(expr, tableName);
                break;
            case "MI_DATE":
                expNode = getSelCol(tableObjId, colId, "TIMESTAMP", caseInSensitive, rangeInterval);
                expr = new Object[]
                {
                    "min(", expNode, ")"
                };
                expNode = getAggNode(expr, tableName);
                break;

            case "CONTINUOUS":
            case "DISCRETE":
            case "GROUPBY_BOOLEAN":
            default:
                // These operations, and any unrecognised name, return the base node unchanged
                // apart from the date operation set above.
                break;
        }
        return expNode;
    }

    /**
     * Returns display-text versions of date and boolean values, which text-matching filters
     * compare against; operations not listed fall back to getSelCol with the same arguments.
     */
    public ZAExpressionNode getFormattedSelCol(Long tableObjId, Long colId, String operation, boolean caseInSensitive, Double rangeInterval) throws Exception
    {
        ZAExpressionNode expNode = null;
        ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);

        // Formula columns short-circuit exactly as in getSelCol.
        if (operation.equals("AGG_FORMULA"))
        {
            ZDBFormulaConfig fc = vc.getFormulaConfig(colId, req);
            return fc.getSelExprNode(req);
        }
        vc.getColMetaModelByColId(colId);
        expNode = getDimNode(tableObjId, colId, req);
        Object expr = expNode.expr;
        if (expNode.isDate)
        {
            expNode.dateOperation = operation;
        }
        switch (operation)
        {
            case "YEAR":
                // The fiscal year number from ZR_fYearDt becomes a label by year format: 0 gives
                // "FY " with the number minus one, 1 gives "FY " with the number, 2 gives a span,
                // and any other format keeps the bare number.
                if (fiscalProp != null)
                {
                    expr = new Object[]
                    {
                        "ZR_fYearDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                    switch (fiscalProp.getYearFormat())
                    {
                        case 0:
                            expr = new Object[]
                            {
                                "concat('", "FY", " ' , (", expr, "-1))"
                            };
                            break;
                        case 1:
                            expr = new Object[]
                            {
                                "concat('", "FY", " ' , ", expr, ")"
                            };
                            break;
                        case 2:
                            // Format 2 for year 2024 yields "2023-24": the second part is
                            // MOD(Y,100), or MOD(Y,1000) when Y is a multiple of 100, or the full
                            // year when Y is a multiple of 1000, so 2000 gives "1999-2000".
                            expr = new Object[]
                            {
                                "concat( (", expr, "-1),'-', if(MOD(", expr, ",1000)=0 , ", expr, " , (if(MOD(", expr, ",100)=0 , (MOD(", expr, ",1000)) , (MOD(", expr, ",100))))))"
                            };
                            break;
                    }
                }
                else
                {
                    expr = new Object[]
                    {
                        "year(", expr, ")"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "ABSQUARTER":
                if (fiscalProp != null)
                {
                    // Year and quarter are computed separately with the fiscal functions and
                    // joined as "Q<quarter> ..." using the same year formats as YEAR; unlike YEAR,
                    // an unknown format falls back to the format-1 label.
                    Object yearExpr = new Object[]
                    {
                        "ZR_fYearDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                    Object quarterExpr = new Object[]
                    {
                        "ZR_fQuarterDt(", expr, ", ", Integer.toString(fiscalProp.getAddMonth()), ")"
                    };
                    switch (fiscalProp.getYearFormat())
                    {
                        case 0:
                            expr = new Object[]
                            {
                                "concat('Q',", quarterExpr, ",' ", "FY", " ',(", yearExpr, "-1))"
                            };
                            break;
                        case 1:
                            expr = new Object[]
                            {
                                "concat('Q',", quarterExpr, ",' ", "FY", " ',", yearExpr, ")"
                            };
                            break;
                        case 2:
                            expr = new Object[]
                            {
                                "concat('Q',", quarterExpr, ",' ',(", yearExpr, "-1),'-',if(MOD(", yearExpr, ",1000)=0 , ", yearExpr, " , (if(MOD(", yearExpr, ",100)=0 , (MOD(", yearExpr, ",1000)) , (MOD(", yearExpr, ",100))))))"
                            };
                            break;
                        default:
                            expr = new Object[]
                            {
                                "concat('Q',", quarterExpr, ",' ", "FY", " ',", yearExpr, ")"
                            };
                            break;
                    }
                }
                else
                {
                    // Calendar label such as "Q3 2023".
                    expr = new Object[]
                    {
                        "concat('Q' , quarter((", expr, ")) , ' ' , year(", expr, "))"
                    };
                }
                expNode.setExpr(expr);
                break;
            case "ABSMONTH":
                // Label such as "Jul 2023": the first three letters of monthname() followed by the
                // year.
                expr = new Object[]
                {
                    "concat(substring(monthname(", expr, "),1,3),' ',year(", expr, "))"
                };
                expNode.setExpr(expr);
                break;
            case "ABSWEEK":
                // Format 2 spells out the week's date span; other formats reuse the numeric
                // ABSWEEK value from getSelCol and split it into week and year.
                int startMonth = 1;
                if (fiscalProp != null)
                {
                    startMonth = fiscalProp.getFiscalMonth();
                }
                if (weekYearFormat == 2)
                {
                    if (2 == weekMode)
                    {
                        if (fiscalProp == null)
                        {
                            // The week's first day is date_add(d, (weekStartDay-7-DAYOFWEEK(d))%7
                            // days), which steps back 0 to 6 days because the remainder keeps the
                            // sign of the negative dividend; the last day is six days later. With
                            // weekStartDay 1 and a Wednesday (DAYOFWEEK 4), (1-7-4)%7 = -3, so the
                            // week runs Sunday to Saturday. Week 53 ends at the month's last day,
                            // week 1 starts at "01", and other weeks read "08 - 14 Jan 2024", "29
                            // Jan - 04 Feb 2024" or two full dates across years.
                            expr = new Object[]
                            {
                                "if((ceil(((dayofyear(", expr, ") + (dayofweek( STR_TO_DATE(concat(year(", expr, "),'-01-01'), '%Y-%m-%d')) + 7 -  ", weekStartDay, ") %7 )*1.0) /7)) = 53, Concat((LPAD(day(date_add(", expr, ", INTERVAL (( ", weekStartDay, "-7- DAYOFWEEK(", expr, "))%7) DAY)) , 2 ,'0')),' ','-',' ',date_format(last_day(", expr, "),'%d %b %Y')),if((ceil(((dayofyear(", expr, ") + (dayofweek( STR_TO_DATE(concat(year(", expr, "),'-01-01'), '%Y-%m-%d')) + 7 -  ", weekStartDay, ") %7 )*1.0) /7)) = 1,Concat('01',' ','-',' ',date_format((date_add(", expr, ", INTERVAL ((( ", weekStartDay, "-7- DAYOFWEEK(", expr, "))%7)+6) DAY)),'%d %b %Y')),concat(if(Month(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK( ", expr, "  ))%7) DAY))=Month(date_add( ", expr, " , INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat((LPAD(day(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)) , 2 ,'0')),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),if(year(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY))=year(date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b %Y'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')))))))"
                            };
                        }
                        else
                        {
                            // Fiscal version: the week-53 and week-1 tests use the fiscal week
                            // formula from getSelCol's ABSWEEK, while the span text is built the
                            // same way from the actual dates.
                            expr = new Object[]
                            {
                                "if( (ceil(((datediff(", expr, ",STR_TO_DATE(concat(if(month(", expr, ")<", startMonth, ",year(", expr, ")-1,year(", expr, ")),'-',", startMonth, ",'-01'), '%Y-%m-%d'))+1 +  (DAYOFWEEK(STR_TO_DATE(concat(if(month(", expr, ")<", startMonth, ",year(", expr, ")-1,year(", expr, ")),'-',", startMonth, ",'-01'), '%Y-%m-%d'))+ 7 - ", weekStartDay, ")%7  )*1.0)/7)) = 53, Concat((LPAD(day(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, "))%7) DAY)) , 2 ,'0')),' ','-',' ',date_format(last_day(", expr, "),'%d %b %Y')),if( (ceil(((datediff(", expr, ",STR_TO_DATE(concat(if(month(", expr, ")<", startMonth, ",year(", expr, ")-1,year(", expr, ")),'-',", startMonth, ",'-01'), '%Y-%m-%d'))+1 +  (DAYOFWEEK(STR_TO_DATE(concat(if(month(", expr, ")<", startMonth, ",year(", expr, ")-1,year(", expr, ")),'-',", startMonth, ",'-01'), '%Y-%m-%d'))+ 7 - ", weekStartDay, ")%7  )*1.0)/7))  = 1,Concat('01',' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, "))%7)+6) DAY)),'%d %b %Y')),concat(if(Month(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK( ", expr, "  ))%7) DAY))=Month(date_add( ", expr, " , INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat((LPAD(day(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)) , 2 ,'0')),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),if(year(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY))=year(date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b %Y'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')))))))"
                            };
                        }
                    }
                    else
                    {
                        // Outside week mode 2 there is no week-1 or week-53 clipping; every week
                        // is labelled by its full seven-day span.
                        expr = new Object[]
                        {
                            "concat(if(Month(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY))=Month(date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat((LPAD(day(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)) , 2 ,'0')),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),if(year(date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY))=year(date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')),Concat(date_format((date_add(", expr, ", INTERVAL ((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7) DAY)),'%d %b %Y'),' ','-',' ',date_format((date_add(", expr, ", INTERVAL (((", weekStartDay, "-7- DAYOFWEEK(", expr, " ))%7)+6) DAY)),'%d %b %Y')))))"
                        };
                    }
                }
                else
                {
                    // The node is replaced by getSelCol's ABSWEEK node, whose expr is a
                    // year*100+week number such as 202407.
                    expNode = getSelCol(tableObjId, colId, operation, caseInSensitive, rangeInterval);
                    expr = expNode.expr;
                    // Integer division by 100 recovers the year, e.g. 202407 DIV 100 = 2024.
                    Object yearExpr = new Object[]
                    {
                        "(", expr, ") DIV 100"
                    };
                    String append = "";
                    Object weekExpr = null;
                    // Format 0 keeps the text from the fifth character on, so 202407 gives "07"
                    // and the label "W07 2024"; other formats use MOD(...,100), giving 7 and "WEEK
                    // 7 2024".
                    if (weekYearFormat == 0)
                    {
                        append = "W";
                        weekExpr = new Object[]
                        {
                            "substring(", expr, ",5)"
                        };
                    }
                    else
                    {
                        append = "WEEK ";
                        weekExpr = new Object[]
                        {
                            "(MOD(", expr, ",100))"
                        };
                    }

                    // With fiscal settings the year part follows the YEAR formats; a format
                    // outside 0 to 2 leaves expr as the numeric week value.
                    if (fiscalProp != null)
                    {
                        switch (fiscalProp.getYearFormat())
                        {
                            case 0:
                                expr = new Object[]
                                {
                                    "CONCAT('", append, "',", weekExpr, ",' ", "FY", " ',((", yearExpr, ")-1))"
                                };
                                break;
                            case 1:
                                expr = new Object[]
                                {
                                    "CONCAT('", append, "',", weekExpr, ",' ", "FY", " ',(", yearExpr, "))"
                                };
                                break;
                            case 2:
                                expr = new Object[]
                                {
                                    "CONCAT('", append, "',", weekExpr, ",' ',((", yearExpr, ")-1),'-', if(MOD((", yearExpr, "),1000)=0 , (", yearExpr, ") , (if(MOD((", yearExpr, "),100)=0 , (MOD((", yearExpr, "),1000)) , (MOD((", yearExpr, "),100))))))"
                                };
                                break;
                        }
                    }
                    else
                    {
                        expr = new Object[]
                        {
                            "CONCAT('", append, "',", weekExpr, ",' ',", yearExpr, ")"
                        };
                    }
                }
                expNode.setExpr(expr);
                break;
            case "DATE":
                // Day label such as "05 Jul 2023".
                expr = new Object[]
                {
                    "DATE_FORMAT(", expr, " , '%d %b %Y')"
                };
                expNode.setExpr(expr);
                break;
            case "TIMESTAMP":
                // The timestamp pattern comes from the column's own display settings, converted to
                // a SQL date format by ZDBSheetFormat.
                Object[] viewColDet = vc.getViewColDetByColId(colId);
                String dtFormat = ZDBSheetFormat.getSQLDateFormat(viewColDet, TIMESTAMP);
                expr = new Object[]
                {
                    "DATE_FORMAT(", expr, ",'", dtFormat, "')"
                };
                expNode.setExpr(expr);
                break;
            case "GROUPBY_BOOLEAN":
                // Booleans become "Yes" for 1, "No" for 0 and "Unknown" for NULL; any other value
                // passes through unchanged.
                expr = new Object[]
                {
                    "CASE WHEN ", expr, " = 1 THEN 'Yes' WHEN ", expr, " = 0 THEN 'No' WHEN ", expr, " is NULL THEN '", "Unknown", "' ELSE ", expr, " END"
                };
                expNode.setExpr(expr);
                break;
            default:
                // Other operations, such as MONTH or GROUPBY, get the numeric select form.
                expNode = getSelCol(tableObjId, colId, operation, caseInSensitive, rangeInterval);
                break;

        }
        return expNode;
    }

    /**
     * Used for Filter (WHERE clause). Do not use this for query (select clause)
     *
     * @param tableObjId
     * @param id
     * @param operation
     * @param caseInSensitive
     * @return
     * @throws Exception
     */
    public ZAExpressionNode getFilterSelCol(Long tableObjId, Long id, String operation, boolean caseInSensitive) throws Exception
    {
        ZAExpressionNode expNode = null;
        ViewConfig vc = ZDBCacheAPI.getConfig(tableObjId, req);

        if (operation.equals("AGG_FORMULA"))
        {
            ZDBFormulaConfig fc = vc.getFormulaConfig(id, req);
            return fc.getSelExprNode(req);
        }
        Long colId = id;
        vc.getColMetaModelByColId(colId);
        expNode = getDimNode(tableObjId, colId, req);
        Object expr = expNode.expr;
        if (expNode.isDate)
        {
            expNode.dateOperation = operation;
        }
        // In WHERE clauses dates and timestamps are compared as formatted text, and MONTH and
        // WEEKDAY use plain month() and weekday() without fiscal or week-start shifts, so filter
        // values follow the raw ranges 1 to 12 and 0 (Monday) to 6.
        switch (operation)
        {
            case "DATE":
                expr = new Object[]
                {
                    "DATE_FORMAT(", expr, " , '%d %b %Y')"
                };
                expNode.setExpr(expr);
                break;
            case "TIMESTAMP":
                // Timestamps keep the time down to seconds, e.g. "05 Jul 2023 14:30:00".
                expr = new Object[]
                {
                    "DATE_FORMAT(", expr, " , '%d %b %Y %H:%i:%s')"
                };
                expNode.setExpr(expr);
                break;
            case "MONTH":
                expr = new Object[]
                {
                    "month(", expr, ")"
                };
                expNode.setExpr(expr);
                break;
            case "WEEKDAY":
                expr = new Object[]
                {
                    "weekday(", expr, ")"
                };
                expNode.setExpr(expr);
                break;
            default:
                // Everything else uses getSelCol with no range interval, so a MEACATEGORY filter
                // computes its interval from the column's min and max.
                expNode = getSelCol(tableObjId, id, operation, caseInSensitive);
                break;
        }
        return expNode;
    }

    public ZAExpressionNode getFilterCol(AQLCriteria c) throws Exception
    {
        // Unpacks the criterion's column, filter type, value list and filter mode; the filter mode
        // becomes the exclude flag.
        return getFilterCol(c.getColumn().getTableObjId(), c.getColumn().getColumnId(), c.getColumn().getOperation(), c.getFilterType(), c.getCriteriaList(), c.isFilterMode(), this.caseInSensitive || c.getColumn().isCaseInSensitive());
    }

    /**
     * This method will return the ExpressionNode which represents the Filter
     *
     * @param tableObjId
     * @param id
     * @param operation
     * @param filterType
     * @param value
     * @param exclude
     * @return
     * @throws Exception
     */
    public ZAExpressionNode getFilterCol(Long tableObjId, Long id, String operation, int filterType, JSONArray value, boolean exclude) throws Exception
    {
        // Case-sensitive overload.
        return getFilterCol(tableObjId, id, operation, filterType, value, exclude, false);
    }

    public ZAExpressionNode getFilterCol(Long tableObjId, Long id, String operation, int filterType, JSONArray value, boolean exclude, boolean caseInSensitive) throws Exception
    {
        try
        {
            // filExp collects the final predicate and filSelExpr the column side that every filter
            // type below compares against.
            Object filExp = null;
            Object filSelExpr = null;
            ZAExpressionNode filterSelExpNode = null;

            // text-matching filter types (6, 7, 8) and 9 work on the formatted column value
            switch (filterType)
            {
                case 6:
                case 7:
                case 8:
                case 9:
                    // Text-matching filters compare against display labels from
                    // getFormattedSelCol, wrapped by getCaseInSensitiveSelExp when caseInSensitive
                    // is set.
                    filterSelExpNode = getFormattedSelCol(tableObjId, id, operation, caseInSensitive, null);
                    if (caseInSensitive)
                    {
                        Object[] expr = ZDBGeneralUtil.getCaseInSensitiveSelExp(filterSelExpNode.expr);
                        filterSelExpNode.setExpr(expr);
                    }
                    break;
                default:
                    filterSelExpNode = getFilterSelCol(tableObjId, id, operation, caseInSensitive);
                    break;
            }

            // Double-valued operations compare through a truncated node built for dbId; all others
            // wrap the node in a one-element array, so both branches give an Object to embed.
            boolean isDouble = ZAQueryDataUtil.isDoubleValueCriteria(operation);
            if (isDouble)
            {
                filSelExpr = ZAQueryDataUtil.getTruncatedExpressionNode(filterSelExpNode, dbId);
            }
            else
            {
                filSelExpr = new Object[]{filterSelExpNode};
            }
            boolean containsNull = false;
            switch (filterType)
            {
                // value list (IN / NOT IN)
                case 1:
                case 9:
                    // The quote character is chosen once, from the first non-null value: if it is
                    // a String every value is quoted, otherwise none are. For ["a", null, "b"] the
                    // list becomes 'a','b' and containsNull is set.
                    StringBuilder critValue = new StringBuilder();
                    String quoteStr = null;
                    for (int i = 0; i < value.length(); i++)
                    {
                        if (value.isNull(i))
                        {
                            containsNull = true;
                        }
                        else
                        {
                            if (quoteStr == null)
                            {
                                quoteStr = (value.get(i) instanceof String) ? "'" : "";
                            }
                            critValue.append(quoteStr).append(EscapeUtil.escSplCharsAsSQL(value.get(i))).append(quoteStr).append(",");
                        }
                    }
                    String critValueStr = critValue.toString();
                    // Drops the trailing comma left by the loop; when every value was null the
                    // list stays empty.
                    if (critValueStr.trim().length() > 0)
                    {
                        critValueStr = critValueStr.substring(0, critValueStr.length() - 1);
                    }

                    // Literals are lowercased when caseInSensitive is set.
                    critValueStr = caseInSensitive ? critValueStr.toLowerCase() : critValueStr;
                    if (!exclude)
                    {
                        // Include with 'a','b' and a null gives (x IN ('a','b') OR x IS NULL); a
                        // list of only nulls gives (x IS NULL).
                        if (critValueStr.length() > 0 && containsNull)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " IN (", critValueStr, ") OR ", filSelExpr, " IS NULL)"
                            };
                        }
                        else if (critValueStr.length() > 0)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " IN (", critValueStr, "))"
                            };
                        }
                        else if (containsNull)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " IS NULL)"
                            };
                        }
                    }
                    else
                    {
                        // NOT IN yields unknown for a NULL column value, so those rows fall out;
                        // AND IS NOT NULL states this when null was among the excluded values, and
                        // OR IS NULL keeps NULL rows when it was not.
                        if (critValueStr.length() > 0 && containsNull)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " NOT IN (", critValueStr, ") AND ", filSelExpr, " IS NOT NULL)"
                            };
                        }
                        else if (critValueStr.length() > 0)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " NOT IN (", critValueStr, ") OR ", filSelExpr, " IS NULL)"
                            };
                        }
                        else if (containsNull)
                        {
                            filExp = new Object[]
                            {
                                "(", filSelExpr, " IS NOT NULL)"
                            };
                        }
                    }
                    break;
                // range / custom comparisons
                case 2:
                case 5:
                    // On exclude each operator is swapped for its reverse from
                    // ZAFilterUtil.FOP_REVERSE_MAP and the parts are joined with and, so NOT (A or
                    // B) becomes (not A and not B).
                    String filterJoinOperator = exclude ? " and " : " or ";
                    List resultExpList = new ArrayList();
                    resultExpList.add("(");
                    for (int i = 0; i < value.length(); i++)
                    {
                        // Each entry is [operator, value] or, for between and not between (3 and
                        // 4), [operator, low, high]; [[3,10,20],[5,50]] gives ((x between 10 and
                        // 20) or (x > 50)).
                        JSONArray rangeVal = value.getJSONArray(i);
                        int filterOp = rangeVal.getInt(0);
                        filterOp = exclude ? ZAFilterUtil.FOP_REVERSE_MAP.get(filterOp) : filterOp;
                        switch (filterOp)
                        {
                            case 1:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " = ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                            case 2:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " != ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                            case 3:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " between ", getRangeLiteral(rangeVal.get(1)), " and ", getRangeLiteral(rangeVal.get(2)), ")"
                                };
                                break;
                            case 4:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " not between ", getRangeLiteral(rangeVal.get(1)), " and ", getRangeLiteral(rangeVal.get(2)), ")"
                                };
                                break;
                            case 5:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " > ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                            case 6:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " >= ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                            case 7:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " < ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                            case 8:
                                filExp = new Object[]
                                {
                                    "(", filSelExpr, " <= ", getRangeLiteral(rangeVal.get(1)), ")"
                                };
                                break;
                        }
                        resultExpList.add(filExp);
                        resultExpList.add(filterJoinOperator);
                    }
                    // Removes the join operator added after the last comparison before the group
                    // is closed.
                    resultExpList.remove(resultExpList.size() - 1);
                    resultExpList.add(")");
                    filExp = resultExpList.toArray();
                    break;
                // bottom / top N
                case 3:
                    Object botExp = null;
                    Object topExp = null;
                    // value[0] is the bottom count and value[1] the top count, each a numeric
                    // string parsed with Long.parseLong; either may be JSON null, and when both
                    // are set the two rank tests are joined with or.
                    if (!value.isNull(0))
                    {
                        botExp = getTopBotFilterExp(filSelExpr, "asc", Long.parseLong(value.getString(0)), exclude);
                        filExp = new Object[]
                        {
                            botExp
                        };
                    }
                    if (!value.isNull(1))
                    {
                        topExp = getTopBotFilterExp(filSelExpr, "desc", Long.parseLong(value.getString(1)), exclude);
                        filExp = new Object[]
                        {
                            topExp
                        };
                    }
                    if (!value.isNull(0) && !value.isNull(1))
                    {
                        filExp = new Object[]
                        {
                            botExp, " or ", topExp
                        };
                    }
                    break;
                // bottom / top N percent
                case 4:
                    Object botPerExp = null;
                    Object topPerExp = null;
                    // Same layout as the top and bottom N case, but each entry is a percentage.
                    if (!value.isNull(0))
                    {
                        botPerExp = getTopBotPercentFilterExp(filSelExpr, "asc", Long.parseLong(value.getString(0)), exclude);
                        filExp = new Object[]
                        {
                            botPerExp
                        };
                    }
                    if (!value.isNull(1))
                    {
                        topPerExp = getTopBotPercentFilterExp(filSelExpr, "desc", Long.parseLong(value.getString(1)), exclude);
                        filExp = new Object[]
                        {
                            topPerExp
                        };
                    }
                    if (!value.isNull(0) && !value.isNull(1))
                    {
                        filExp = new Object[]
                        {
                            botPerExp, " or ", topPerExp
                        };
                    }
                    break;
                // contains (6), starts with (7), ends with (8)
                case 6:
                case 7:
                case 8:
                    // The search text is escaped for LIKE and lowercased when caseInSensitive is
                    // set; type 6 wraps it as %text%, 7 as text% and 8 as %text.
                    String containsCrit = EscapeUtil.escSplCharsAsSQLForLike(value.getString(0));
                    containsCrit = caseInSensitive ? containsCrit.toLowerCase() : containsCrit;
                    String startsWith = (filterType == 7) ? "" : "%";
                    String endsWith = (filterType == 8) ? "" : "%";
                    if (!exclude)
                    {
                        filExp = new Object[]
                        {
                            "(", filSelExpr, " LIKE '", startsWith + containsCrit + endsWith, "')"
                        };
                    }
                    else
                    {
                        filExp = new Object[]
                        {
                            "(", filSelExpr, " NOT LIKE '", startsWith + containsCrit + endsWith, "')"
                        };
                    }
                    break;
            }
            ZAExpressionNode filExpNode = getFilterNode(filExp);
            // The null-include flag is true only for include-mode value lists that named null;
            // every other filter type leaves containsNull false.
            filExpNode.setIsNullInclude((!exclude && containsNull));
            return filExpNode;
        }
        catch (Exception ex)
        {
            // Logs every input at SEVERE and rethrows the same exception, so callers still see the
            // failure.
            LOGGER.log(Level.SEVERE, "$$FILTER_DEBUG$$ Exception in creating filter col table tableObjId : {0}  id: {1} operation : {2}  filterType : {3}  value : {4}  exclude:{5} caseInSensitive  : {6}", new Object[]{tableObjId, id, operation, filterType, value, exclude, caseInSensitive});
            throw ex;
        }
    }

    /**
     * Ascending rank picks the smallest values and descending the largest; ties share a rank, so
     * more than N rows can pass. Include tests rank <= N, exclude tests rank > N.
     */
    public static Object getTopBotFilterExp(Object filSelExpr, String sortOrder, Long val, boolean exclude)
    {
        Object resultExp = new Object[]
        {
            "(rank() over(order by ", filSelExpr, " ", sortOrder, "))"
        };
        ZAExpressionNode windowNode = getWindowNode(resultExp);
        String operator = exclude ? " > " : " <= ";
        resultExp = new Object[]
        {
            windowNode, operator, val
        };
        return resultExp;
    }

    /**
     * Keeps rows whose rank falls within val percent scaled over count-1: with 101 non-null values
     * and val 10 the limit is 0.1*(101-1)+1 = 11, so ranks 1 to 11 pass. val/100.0 is
     * floating-point, so 5 gives 0.05 rather than 0.
     */
    public static Object getTopBotPercentFilterExp(Object filSelExpr, String sortOrder, Long val, boolean exclude)
    {
        Object resultExp = new Object[]
        {
            "(rank() over(order by ", filSelExpr, " ", sortOrder, "))"
        };
        ZAExpressionNode lhsWindowNode = getWindowNode(resultExp);

        resultExp = new Object[]
        {
            "(count(", filSelExpr, ") over ())"
        };
        // rhsWindowNode holds the count, so it needs no order by
        ZAExpressionNode rhsWindowNode = getWindowNode(resultExp);
        String operator = exclude ? " > " : " <= ";
        resultExp = new Object[]
        {
            lhsWindowNode, operator, "(", val / 100.0, "*(", rhsWindowNode, "-1)+1)"
        };
        return resultExp;
    }

    /**
     * Numbers print as they are; strings that parse as BigDecimal go in unquoted after trimming,
     * so " 12.5 " becomes 12.5; anything else is escaped and single-quoted, so abc becomes 'abc'.
     */
    private static String getRangeLiteral(Object val)
    {
        if (val instanceof Number)
        {
            return val.toString();
        }
        String str = String.valueOf(val).trim();
        try
        {
            new BigDecimal(str);
            return str;
        }
        catch (NumberFormatException e)
        {
            return "'" + EscapeUtil.escSplCharsAsSQL(str) + "'";
        }
    }
}
