package com.adventnet.zoho.za.zrmaps.geocoder;

/** Marker of the map chart classes; the callers read none of its own. */
public interface ZRJSGeoConstants
{
}
