package com.adventnet.zoho.za;

/** Marker of the chart classes that share the analysis constants; the callers read none of its own. */
public interface ZAUIConstants
{
}
