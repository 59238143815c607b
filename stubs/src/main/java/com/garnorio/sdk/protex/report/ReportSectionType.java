// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.report;

public enum ReportSectionType {
	FILE_INVENTORY, IDENTIFIED_FILES, BILL_OF_MATERIALS, STRING_SEARCHES
}
