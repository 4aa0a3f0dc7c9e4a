/*
 * Names one query that returns the FORMULA_ID of every ZDBInvAggFormulaCols row whose
 * REFERREDFORMULAID equals the given value.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVAGGFORMULACOLS {
public static final String QUERY_NAME = "ZDBGetInvAggFormulaCols";
/**
 * The argument is named FORMULA_ID, but it is compared with REFERREDFORMULAID and not with the
 * FORMULA_ID column that is returned.
 */
public static final String TEMPLATE_QUERY = "select FORMULA_ID from ZDBInvAggFormulaCols where  REFERREDFORMULAID = ${FORMULA_ID:LONG}";
public static final String DUMMY_QUERY = "select FORMULA_ID from ZDBInvAggFormulaCols where  REFERREDFORMULAID = 1";
public static final int FORMULA_ID = 0;
public static final String FORMULA_ID_KEY = "FORMULA_ID";
public static class ARGS
{
public static final String FORMULA_ID = "FORMULA_ID";
public static final String FORMULA_ID_TYPE = "LONG";
}}
