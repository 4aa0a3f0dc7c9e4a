package com.adventnet.zoho.za.sheet;

/** The table view of a chart's data: the chart's columns as a grid. */
public class ChartTableViewComponent extends ZAGridComponent
{
}
