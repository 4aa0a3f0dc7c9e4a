/*
 * Parses a comma-separated font value into name, style, size and colour, and builds an AWT Font
 * from the first three.
 */
package com.adventnet.zoho.za.propset;

import java.awt.Color;
import java.awt.Font;

/** A font property, stored as "family,style,size,#rrggbb" (style as java.awt.Font's PLAIN/BOLD/ITALIC bits). */
public class ZAFontProp
{
	public final String fontName;
	public final int fontStyle;
	public final int fontSize;
	public final Color fontColor;

	public ZAFontProp(String value)
	{
		// Missing trailing parts fall back to plain style, size 12 and black, but a style or size
		// that is not a number throws NumberFormatException.
		String[] parts = value.split(",");
		this.fontName = parts[0].trim();
		this.fontStyle = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : Font.PLAIN;
		this.fontSize = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 12;
		this.fontColor = parts.length > 3 ? Color.decode(parts[3].trim()) : Color.BLACK;
	}

	public Font getFont()
	{
		return new Font(fontName, fontStyle, fontSize);
	}
}
