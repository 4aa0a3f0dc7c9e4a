package com.adventnet.zoho.za.components;

/** Marker of the chart classes that draw thresholds; the callers read none of its own. */
public interface ZAThresholdConstants
{
}
