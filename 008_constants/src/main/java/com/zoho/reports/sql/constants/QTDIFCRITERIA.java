/*
 * Supplies only the opening of an SQL if(condition,( expression for ${DATE_COL}, with the fiscal
 * quarter start given by ${START_MONTH}, which is inserted unquoted. The caller appends the
 * branches after the trailing parenthesis.
 */
package com.zoho.reports.sql.constants;

public class QTDIFCRITERIA {	

public static class ARGS {
	public static final String START_MONTH = "START_MONTH";
	public static final String START_MONTH_TYPE = "NOT_DEFINED";
	public static final String DATE_COL = "DATE_COL";
	public static final String DATE_COL_TYPE = "NOT_DEFINED";
}

public static final String QUERY_NAME = "QtdIfCriteria";
/**
 * (12+month-START_MONTH)%3+1 gives a month's position, 1 to 3, within its quarter; adding 12 keeps
 * the dividend positive for START_MONTH 1 to 12. With START_MONTH 1 and today the 10th of month 5,
 * today's position is 16%3+1 = 2. Day 20 of month 4 has position 1, which is below 2, so it passes
 * despite 20 > 10. Day 20 of month 5 has position 2, so it fails because the day is later.
 */
public static final String TEMPLATE_QUERY = "if((Year(${DATE_COL})<=Year(now()) and (Month(${DATE_COL})<=Month(now()) OR Year(${DATE_COL})<Year(now())) and ((12+Month(${DATE_COL})-${START_MONTH})%3 +1) <= ((12+Month(now())-${START_MONTH})%3 +1) and (day(${DATE_COL})<=day(now()) or ((12+Month(${DATE_COL})-${START_MONTH})%3 +1) < ((12+Month(now())-${START_MONTH})%3 +1))),(";
public static final String DUMMY_QUERY = "if((Year(UNVALIDATED_DATE_COL)<=Year(now()) and (Month(UNVALIDATED_DATE_COL)<=Month(now()) OR Year(UNVALIDATED_DATE_COL)<Year(now())) and ((12+Month(UNVALIDATED_DATE_COL)-UNVALIDATED_START_MONTH)%3 +1) <= ((12+Month(now())-UNVALIDATED_START_MONTH)%3 +1) and (day(UNVALIDATED_DATE_COL)<=day(now()) or ((12+Month(UNVALIDATED_DATE_COL)-UNVALIDATED_START_MONTH)%3 +1) < ((12+Month(now())-UNVALIDATED_START_MONTH)%3 +1))),(";

}
