package com.garnorio.protex.sdk;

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

import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.ResourcesScanner;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;

/**
 * Utilities for simplifed creation of apiManager interfaces.
 */
public class ProtexServerProxyUtils {

	/**
	 * The filter is a name prefix, so subpackages of this package are scanned as well.
	 */
	private static final String PROTEX_SERVER_PROXY_PACKAGE_NAME = "com.garnorio.sdk.protex.client.util";

	/**
	 * Matched as a substring of the fully qualified class name, not as an exact simple name.
	 */
	private static final String PROTEX_SERVER_PROXY_CLASS_NAME = "ProtexServerProxy";

	/**
	 * private method which searches Classpath context and manifest for available Protex Server Proxy class
	 * @return Including class
	 */
	private static Class getProxyApiClass() {

		// Accumulating classloaders
		List<ClassLoader> classLoadersList = new LinkedList<ClassLoader>();
		// Both loaders are collected so that classes visible to either one are found.
		classLoadersList.add(ClasspathHelper.contextClassLoader());
		classLoadersList.add(ClasspathHelper.staticClassLoader());

		// Introspective search of scanners and resources
		Set<URL> urls = ClasspathHelper.forClassLoader(classLoadersList.toArray(new ClassLoader[0]));
		// Adds the Class-Path entries of jar manifests, so proxy jars reachable only through a
		// manifest are scanned too.
		urls.addAll(ClasspathHelper.forManifest());
		// On Java 9 and later the application class loader is no URLClassLoader: the JVM's own class
		// path gives its entries.
		urls.addAll(ClasspathHelper.forJavaClassPath());

		// Find all classes in the Protex Server Proxy package
		Reflections reflections = new Reflections(new ConfigurationBuilder()
				.setScanners(new SubTypesScanner(false), new ResourcesScanner()).setUrls(urls)
				.filterInputsBy(new FilterBuilder().include(FilterBuilder.prefix(PROTEX_SERVER_PROXY_PACKAGE_NAME))));

		// Object's subtypes are returned only because SubTypesScanner is built with false. Its
		// default drops Object as a supertype, which would leave this set empty.
		Set<Class<?>> classes = reflections.getSubTypesOf(Object.class);

		Class proxyClass = null;
		for (Class c : classes) {
			// This is a substring match, so any scanned class whose name contains this text
			// qualifies, nested or subpackage classes included. When several qualify, the last one
			// the set yields is kept, and set order is not defined.
			if (c.getName().contains(PROTEX_SERVER_PROXY_CLASS_NAME)) {
				proxyClass = c;
			}
		}
		// This check runs only with assertions enabled (-ea). Otherwise a null class reaches
		// getProxyApiObject, whose catch turns the resulting NullPointerException into the
		// constructor error message and exits.
		assert (proxyClass != null);

		return proxyClass;
	}

	/**
	 * private method which makes Protex Server Proxy class
	 * @param proxyClass
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return new Object of type based on the name of the including class name
	 */
	private static Object getProxyApiObject(Class proxyClass, String serverUri, String username, String password) {

		Object object = null;

		// Any failure here ends the JVM with exit code 1. Callers never see an exception, and the
		// null return is reached only when construction succeeded.
		try {
			// Constructing new object with credentials
			object = proxyClass.getConstructor(String.class, String.class, String.class).newInstance(serverUri,
					username, password);
		} catch (Exception e) {
			System.err
					.println("False invocation of constructor method for Protex Server Proxy class: expecting (String, String, String) arguments");
			e.printStackTrace();
			System.exit(1);
		}
		return object;
	}

	/**
	 * private method which iterates through the objects of Protex Server Proxy class, and calls the class
	 * @param serverUri
	 * @param username
	 * @param password
	 * @param apiEnum
	 * @return Class named class object
	 */
	private static Object getApi(String serverUri, String username, String password, ProtexApiObject apiEnum) {

		// Make Protex Server Proxy object
		Class proxyClass = getProxyApiClass();
		// Each public getter scans the classpath and builds a new proxy with the given
		// credentials. Nothing is cached between calls.
		Object object = getProxyApiObject(proxyClass, serverUri, username, password);

		// Invoke each no-argument method whose name ends with the API class name
		Method[] methods = proxyClass.getMethods();
		Class apiClass = null;
		Object api = null;
		try {
			// apiEnum.getName() must be a fully qualified class name that Class.forName can load.
			// The simple name of that class drives the method match below.
			apiClass = Class.forName(apiEnum.getName());
		} catch (Exception e1) {
			System.err.println("Illegal class instantiation:" + apiEnum.getName());
			e1.printStackTrace();
			System.exit(1);
		}
		for (int i = 0; i < methods.length; i++) {
			// Matches accessor names such as getBomApi for BomApi. Only no-argument methods
			// qualify, so overloads that take parameters are skipped.
			if (methods[i].getName().endsWith(apiClass.getSimpleName()) && methods[i].getParameterTypes().length == 0) {
				try {
					// Every matching method is invoked, and the result of the last one wins. If
					// none match, api stays null.
					api = methods[i].invoke(object);
				} catch (Exception e) {
					System.err.println("False invocation of method for Protex Server Proxy class");
					e.printStackTrace();
					System.exit(1);
				}
			}
		}
		// A null result passes through the public getters' casts unchanged. A result of another
		// type makes their cast throw ClassCastException.
		return api;
	}

	/**
	 * Public method which returns BomAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return BomAPI object 
	 */
	public static BomApi getBomApi(String serverUri, String username, String password) {
		// The enum constant must name a class whose simple name appears at the end of a proxy
		// accessor name, or null is returned.
		return (BomApi) getApi(serverUri, username, password, ProtexApiObject.BOM_API);
	}

	/**
	 * Public method which returns CodeTreeAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return CodeTreeAPI object
	 */
	public static CodeTreeApi getCodeTreeApi(String serverUri, String username, String password) {
		return (CodeTreeApi) getApi(serverUri, username, password, ProtexApiObject.CODETREE_API);
	}

	/**
	 * Public method which returns ComponentVersionAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return ComponentVersionAPI object
	 */
	public static ComponentVersionApi getComponentVersionApi(String serverUri, String username, String password) {
		return (ComponentVersionApi) getApi(serverUri, username, password, ProtexApiObject.COMPONENT_VERSION_API);
	}

	/**
	 * Public method which returns CustomComponentAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return CustomComponentAPI object
	 */
	public static CustomComponentApi getCustomComponentApi(String serverUri, String username, String password) {
		return (CustomComponentApi) getApi(serverUri, username, password, ProtexApiObject.CUSTOM_COMPONENT_API);
	}

	/**
	 * Public method which returns FileComparisonAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return FileComparisonAPI object
	 */
	public static FileComparisonApi getFileComparisonApi(String serverUri, String username, String password) {
		return (FileComparisonApi) getApi(serverUri, username, password, ProtexApiObject.FILECOMPARISON_API);
	}

	/**
	 * Public method which returns DiscoveryAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return DiscoveryAPI object
	 */
	public static DiscoveryApi getDiscoveryApi(String serverUri, String username, String password) {
		return (DiscoveryApi) getApi(serverUri, username, password, ProtexApiObject.DISCOVERY_API);
	}

	/**
	 * Public method which returns IdentificationAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return IdentificationAPI object
	 */
	public static IdentificationApi getIdentificationApi(String serverUri, String username, String password) {
		return (IdentificationApi) getApi(serverUri, username, password, ProtexApiObject.IDENTIFICATION_API);
	}

	/**
	 * Public method which returns LicenseAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return LicenseAPI object
	 */
	public static LicenseApi getLicenseApi(String serverUri, String username, String password) {
		return (LicenseApi) getApi(serverUri, username, password, ProtexApiObject.LICENSE_API);
	}

	/**
	 * Public method which returns LocalComponentAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return LocalComponentAPI object
	 */
	public static LocalComponentApi getLocalComponentApi(String serverUri, String username, String password) {
		return (LocalComponentApi) getApi(serverUri, username, password, ProtexApiObject.LOCAL_COMPONENT_API);
	}

	/**
	 * Public method which returns StandardComponentAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return StandardComponentAPI object
	 */
	public static StandardComponentApi getStandardComponentApi(String serverUri, String username, String password) {
		return (StandardComponentApi) getApi(serverUri, username, password, ProtexApiObject.STANDARD_COMPONENT_API);
	}

	/**
	 * Public method which returns ObligationAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return ObligationAPI object
	 */
	public static ObligationApi getObligationApi(String serverUri, String username, String password) {
		return (ObligationApi) getApi(serverUri, username, password, ProtexApiObject.OBLIGATION_API);
	}

	/**
	 * Public method which returns PolicyAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return PolicyAPI object
	 */
	public static PolicyApi getPolicyApi(String serverUri, String username, String password) {
		return (PolicyApi) getApi(serverUri, username, password, ProtexApiObject.POLICY_API);
	}

	/**
	 * Public method which returns ProjectAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return ProjectAPI object
	 */
	public static ProjectApi getProjectApi(String serverUri, String username, String password) {
		return (ProjectApi) getApi(serverUri, username, password, ProtexApiObject.PROJECT_API);
	}

	/**
	 * Public method which returns ReportAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return ReportAPI object
	 */
	public static ReportApi getReportApi(String serverUri, String username, String password) {
		return (ReportApi) getApi(serverUri, username, password, ProtexApiObject.REPORT_API);
	}

	/**
	 * Public method which returns RoleAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return RoleAPI object
	 */
	public static RoleApi getRoleApi(String serverUri, String username, String password) {
		return (RoleApi) getApi(serverUri, username, password, ProtexApiObject.ROLE_API);
	}

	/**
	 * Public method which returns UserAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return UserAPI object
	 */
	public static UserApi getUserApi(String serverUri, String username, String password) {
		return (UserApi) getApi(serverUri, username, password, ProtexApiObject.USER_API);
	}

	/**
	 * Public method which returns ExternalIdAPI object
	 * @param serverUri
	 * @param username
	 * @param password
	 * @return Return ExternalIdAPI object
	 */
	public static ExternalIdApi getExternalIdApi(String serverUri, String username, String password) {
		return (ExternalIdApi) getApi(serverUri, username, password, ProtexApiObject.EXTERNAL_ID_API);
	}
}
