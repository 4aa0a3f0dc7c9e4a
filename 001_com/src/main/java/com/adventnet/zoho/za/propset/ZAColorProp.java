package com.adventnet.zoho.za.propset;

import java.awt.Color;

/** A colour property, stored as "#rrggbb". */
public class ZAColorProp
{
	public final Color color;

	public ZAColorProp(String value)
	{
		this.color = Color.decode(value.startsWith("#") ? value : "#" + value);
	}

	/** The colour as "#rrggbb" (a plain colour starts and ends with it). */
	public String getStartClrHex()
	{
		return String.format("#%06x", color.getRGB() & 0xffffff);
	}
}
