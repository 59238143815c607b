// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.util;

import com.garnorio.sdk.protex.project.ProjectInfoColumn;

public class PageFilterFactory {

	/**
	 * A filter for every row. The stand-in server keeps its own order, so the column is not sent.
	 */
	public static PageFilter getAllRows(ProjectInfoColumn sortedColumn) {
		PageFilter filter = new PageFilter();
		filter.setLastRowIndex(Integer.MAX_VALUE);
		return filter;
	}
}
