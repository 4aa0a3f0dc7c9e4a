package com.adventnet.zoho.za.customsort;

/** Marker of the classes that apply custom sort orders; the callers read none of its own. */
public interface ZASortConstants
{
}
