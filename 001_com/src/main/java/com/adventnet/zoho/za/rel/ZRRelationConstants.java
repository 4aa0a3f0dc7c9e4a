package com.adventnet.zoho.za.rel;

/** Marker of the classes that handle table relations; the callers read none of its own. */
public interface ZRRelationConstants
{
}
