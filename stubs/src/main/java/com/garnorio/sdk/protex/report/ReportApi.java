// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.report;

import com.garnorio.sdk.fault.SdkFault;

import jakarta.jws.WebService;

@WebService
public interface ReportApi {
	Report generateAdHocProjectReport(String projectId, ReportTemplateRequest request, ReportFormat format) throws SdkFault;
}
