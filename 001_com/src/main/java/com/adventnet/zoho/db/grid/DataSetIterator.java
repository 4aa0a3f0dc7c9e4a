package com.adventnet.zoho.db.grid;

import com.zoho.reports.framework.query.TableDatasetModel;

/**
 * Receives the rows of a large result one batch at a time: the rows startIndex to endIndex
 * (exclusive) of the model.
 */
public interface DataSetIterator
{
	void iterate(TableDatasetModel tdm, int startIndex, int endIndex) throws Exception;
}
