// Stand-in for the SDK, which can't be had (see README.md): written from what the project calls.
package com.garnorio.sdk.protex.client.util;

import com.garnorio.sdk.protex.comparison.FileComparisonApi;
import com.garnorio.sdk.protex.component.custom.CustomComponentApi;
import com.garnorio.sdk.protex.component.standard.StandardComponentApi;
import com.garnorio.sdk.protex.component.version.ComponentVersionApi;
import com.garnorio.sdk.protex.license.LicenseApi;
import com.garnorio.sdk.protex.obligation.ObligationApi;
import com.garnorio.sdk.protex.policy.PolicyApi;
import com.garnorio.sdk.protex.project.ProjectApi;
import com.garnorio.sdk.protex.project.bom.BomApi;
import com.garnorio.sdk.protex.project.codetree.CodeTreeApi;
import com.garnorio.sdk.protex.project.codetree.discovery.DiscoveryApi;
import com.garnorio.sdk.protex.project.codetree.identification.IdentificationApi;
import com.garnorio.sdk.protex.project.localcomponent.LocalComponentApi;
import com.garnorio.sdk.protex.report.ReportApi;
import com.garnorio.sdk.protex.role.RoleApi;
import com.garnorio.sdk.protex.user.ExternalIdApi;
import com.garnorio.sdk.protex.user.UserApi;

import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Hands out SOAP clients of the server's APIs, each at its own address under the server URI,
 * authenticated with HTTP basic credentials.
 */
public class ProtexServerProxyV6_3 {
	private final String serverUri;
	private final String username;
	private final String password;
	private final Long connectionTimeout;

	public ProtexServerProxyV6_3(String serverUri, String username, String password) {
		this(serverUri, username, password, null);
	}

	public ProtexServerProxyV6_3(String serverUri, String username, String password, Long connectionTimeout) {
		this.serverUri = serverUri;
		this.username = username;
		this.password = password;
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * The address at which the server publishes an API, shared with the stand-in server.
	 */
	public static String address(String serverUri, Class<?> api) {
		return serverUri.replaceAll("/+$", "") + "/sdk/" + api.getSimpleName();
	}

	private <T> T create(Class<T> api) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(address(serverUri, api));
		factory.setUsername(username);
		factory.setPassword(password);
		T client = factory.create(api);
		if (connectionTimeout != null) {
			HTTPClientPolicy policy = new HTTPClientPolicy();
			policy.setConnectionTimeout(connectionTimeout);
			policy.setReceiveTimeout(connectionTimeout);
			((HTTPConduit) ClientProxy.getClient(client).getConduit()).setClient(policy);
		}
		return client;
	}

	public BomApi getBomApi() { return create(BomApi.class); }
	public CodeTreeApi getCodeTreeApi() { return create(CodeTreeApi.class); }
	public ComponentVersionApi getComponentVersionApi() { return create(ComponentVersionApi.class); }
	public CustomComponentApi getCustomComponentApi() { return create(CustomComponentApi.class); }
	public DiscoveryApi getDiscoveryApi() { return create(DiscoveryApi.class); }
	public FileComparisonApi getFileComparisonApi() { return create(FileComparisonApi.class); }
	public IdentificationApi getIdentificationApi() { return create(IdentificationApi.class); }
	public LicenseApi getLicenseApi() { return create(LicenseApi.class); }
	public LocalComponentApi getLocalComponentApi() { return create(LocalComponentApi.class); }
	public ObligationApi getObligationApi() { return create(ObligationApi.class); }
	public PolicyApi getPolicyApi() { return create(PolicyApi.class); }
	public ProjectApi getProjectApi() { return create(ProjectApi.class); }
	public ReportApi getReportApi() { return create(ReportApi.class); }
	public RoleApi getRoleApi() { return create(RoleApi.class); }
	public StandardComponentApi getStandardComponentApi() { return create(StandardComponentApi.class); }
	public UserApi getUserApi() { return create(UserApi.class); }
	public ExternalIdApi getExternalIdApi() { return create(ExternalIdApi.class); }
}
