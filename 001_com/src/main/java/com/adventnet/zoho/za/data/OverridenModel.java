package com.adventnet.zoho.za.data;

import java.util.Map;

import javax.swing.table.TableModel;

/**
 * A table model of the points a chart shows when several points fall on one spot: a shown point
 * may stand for (override) hidden ones, whose range it keeps.
 */
public interface OverridenModel extends TableModel
{
	public boolean isOverriden(int row, int col);

	/** Per series key, the range {xMin, xMax, yMin, yMax} of the points the shown point stands for. */
	public Map<Integer, Object[]> getOverridenPtRange(int row, int col);
}
