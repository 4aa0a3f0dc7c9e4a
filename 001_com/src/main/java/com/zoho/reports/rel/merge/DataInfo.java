package com.zoho.reports.rel.merge;

/**
 * Layout of the rows being merged: the indexes of the measure columns, which a merge takes from
 * the right-hand row.
 */
public class DataInfo
{
	int[] measureIndex;
}
