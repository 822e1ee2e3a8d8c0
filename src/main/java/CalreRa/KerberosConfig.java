/*
 * Builds Kerberos client settings from a Configuration in one pass through fromConfig. That pass
 * parses KDC host:port properties, fills the user principal and realm from each other, normalizes
 * the service principal, collects per-realm KDC addresses from property lists and the krb5
 * configuration file, and resolves a ticket cache location. The getters then return the stored
 * values, while getDefaultRealm, getRealms and the KDC list methods reparse the krb5 file found by
 * getConfigPath on each call. Most parse and lookup failures are logged through the configured
 * logger when one is present and surface as KerberosException.
 */
package CalreRa;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class KerberosConfig {

	private boolean useTcp;
	private boolean forwardable;
	private int verbosity;
	private int timeout;
	private int retryCount;

	private String user;
	private String password;
	private String kdcHost;
	private int kdcPort;
	private String realm;
	private String keytabFile;
	private String ticketCache;
	private String serviceKdcHost;
	private int serviceKdcPort;
	private String serviceRealm;
	private String spn;
	private String server;

	/**
	 * Taken from the Configuration and possibly null, so every use of it in this class is guarded
	 * by a null check.
	 */
	private Logger2 logger;
	/**
	 * One entry per normalized realm name, built by buildKdcList; the explicit KerberosKDC
	 * settings are kept separately in kdcHost and kdcPort.
	 */
	private ArrayList<KdcAddress> kdcAddresses;

	/**
	 * Settings are read in a fixed order: realm must be settled before serviceRealm defaults to
	 * it, and both user and serviceRealm must be final before the ticket cache search uses them.
	 */
	public static KerberosConfig fromConfig(Configuration conf) throws KerberosException {

		KerberosConfig config = new KerberosConfig();
		config.logger = conf.getLogger();

		String kdcAddr = conf.getProperty("KerberosKDC");
		String serviceKdcAddr;

		if (!StringUtil.isEmpty(kdcAddr)) {

			// A value such as kdc1:750 splits into two parts, giving host kdc1 and port 750;
			// anything else, including a bare host, is taken whole as the host, with the port read
			// from KerberosKDCPort and 88 passed to toInt as the default.
			String[] parts = StringUtil.split(kdcAddr, true, ":");

			if (parts.length == 2) {

				config.kdcHost = parts[0];
				config.kdcPort = StringUtil.toInt(parts[1], 88);

			}
			else {

				config.kdcHost = kdcAddr;
				config.kdcPort = StringUtil.toInt(conf.getProperty("KerberosKDCPort"), 88);
			}
		}

		serviceKdcAddr = conf.getProperty("KerberosServiceKDC");
		
		if (!StringUtil.isEmpty(serviceKdcAddr)) {

			String[] parts = StringUtil.split(serviceKdcAddr, true, ":");

			if (parts.length == 2) {

				config.serviceKdcHost = parts[0];
				config.serviceKdcPort = StringUtil.toInt(parts[1], 88);

			}
			else {

				config.serviceKdcHost = serviceKdcAddr;
				config.serviceKdcPort = StringUtil.toInt(conf.getProperty("KerberosServiceKDCPort"), 88);

			}

		}
		else if (!StringUtil.isEmpty(kdcAddr)) {
			// Without a separate service KDC the service side reuses the client KDC; if neither is
			// set, both host fields stay null and the address-list getters fall back to the krb5
			// file.
			config.serviceKdcHost = config.kdcHost;
			config.serviceKdcPort = config.kdcPort;
		}

		config.server = conf.getProperty("server");
		config.verbosity = StringUtil.toInt(conf.getProperty("Verbosity"), 3);
		config.timeout = StringUtil.toInt(conf.getProperty("Timeout"), 30);
		config.useTcp = StringUtil.toBoolean(conf.getProperty("KerberosUseTCP"), true);
		config.forwardable = StringUtil.toBoolean(conf.getProperty("kerberosforwardable"), true);
		config.user = conf.getProperty("user");
		config.password = conf.getProperty("password");
		config.realm = conf.getProperty("KerberosRealm");

		config.keytabFile = conf.getProperty("kerberoskeytabfile");
		config.ticketCache = conf.getProperty("KerberosTicketCache");
		
		if (StringUtil.isEmpty(config.ticketCache)) {
			// KRB5CCNAME from the environment is consulted only when no cache property is
			// configured.
			config.ticketCache = System.getenv("KRB5CCNAME");
		}

		if (!StringUtil.isEmpty(config.realm) && !StringUtil.isEmpty(config.user)) {

			if (config.user.indexOf('@') < 0) {
				config.user = config.user + "@" + config.realm;
			}
		}

		else if (StringUtil.isEmpty(config.realm)) {
			if (!StringUtil.isEmpty(config.user) && config.user.indexOf('@') > 0) {
				config.realm = config.user.substring(config.user.indexOf('@') + 1);
			}
		}

		config.spn = conf.getProperty("kerberosspn");

		config.serviceRealm = conf.getProperty("KerberosServiceRealm");

		// The service realm falls back to the client realm, which may itself still be null.
		if (StringUtil.isEmpty(config.serviceRealm)) {
			config.serviceRealm = config.realm;
		}

		if (!StringUtil.isEmpty(config.spn)) {
			config.spn = config.normalizePrincipal(config.spn);
		}

		// Runs before the ticket cache step, so a cache lookup failure below discards the KDC list
		// along with the rest of the settings.
		config.kdcAddresses = buildKdcList(conf, config);

		if (!StringUtil.isEmpty(config.ticketCache)) {

			String cc = null;
			
			// A plain cache name is used as given; a collection name or a DIR: or DIR:: prefix
			// names a set of caches that is searched for one matching the service realm and user.
			if (!StringUtil.isCollection(config.ticketCache) && !StringUtil.startsWithIgnoreCase(config.ticketCache, "DIR::", true) &&
			    !StringUtil.startsWithIgnoreCase(config.ticketCache, "DIR:", true)) {
				cc = config.ticketCache;
			}
			
			if(cc == null) {

				try {
					cc = CredentialCacheLocator.findCache(config.ticketCache, config.serviceRealm, config.user);
				}
				catch (Exception e) {

					Logger2 logger = conf.getLogger();

					if (logger != null) {

						logger.log(3, Messages.bundle.getMessage("[Kerberos]"), "Search Ticket cache falied. Error: {0}", StringUtil.stackTrace(e));
						throw new KerberosException("CoreException", StringUtil.stackTrace(e), e);
					
					}
				}

				// An empty search result is fatal: the settings are never returned and the caller
				// gets a KerberosException.
				if (StringUtil.isEmpty(cc)) {
					
					if (config.logger != null) {

						config.logger.log(2, Messages.bundle.getMessage("[Kerberos]"), "Search ticket cache from '{0}' failed, no matching credential found for realm '{1}'.", new Object[] { config.ticketCache, config.serviceRealm });
					}
					
					config.ticketCache = null;
					
					throw new KerberosException("CoreException", "No Matching credential found.");
				
				}
				
				config.ticketCache = cc;

			} 
			
		}
		
		config.retryCount = StringUtil.toInt(conf.getProperty("KerberosRetryCount"), 3);

		return config;
	
	}

	/**
	 * Merges two KDC sources into one list keyed by normalized realm: the comma-separated
	 * KerberosIntermediate* properties first, then the first KDC of each realm in the krb5 file,
	 * which replaces a property entry for the same realm.
	 */
	private static ArrayList<KdcAddress> buildKdcList(Configuration conf, KerberosConfig config) throws KerberosException {
	
		ArrayList<KdcAddress> addrs = new ArrayList<KdcAddress>();
		Hashtable<String, KdcAddress> kdcMap = new Hashtable<String, KdcAddress>();

		String realms = conf.getProperty("KerberosIntermediateRealms");
		String kdcHosts = conf.getProperty("KerberosIntermediateKDCHosts");
		String kdcPorts = conf.getProperty("KerberosIntermediateKDCPorts");

		if (!StringUtil.isEmpty(realms)) {

			String[] realmList = StringUtil.split(realms, true, ",");
			String[] kdcHostList = StringUtil.split(kdcHosts, true, ",");
			String[] kdcPortList = StringUtil.split(kdcPorts, true, ",");

			// Hosts must pair one to one with realms, or the whole build fails.
			if (realmList.length != kdcHostList.length) {
				throw new KerberosException("CoreException", "The intermediate host/realm were not matched for Kerberos");
			}

			for (int i = 0; i < realmList.length; i++) {

				String realm = realmList[i];
				String kdc = kdcHostList[i];
				// Ports may be fewer than realms: with realms A,B and ports 750, realm A gets 750
				// and realm B gets 88.
				int kdcPort = ((kdcPortList == null) || (i >= kdcPortList.length) || (kdcPortList[i] == null)) ? 88 : StringUtil.toInt(kdcPortList[i], 88);

				kdcMap.put(StringUtil.normalizeRealm(realm), new KdcAddress(realm, kdc, kdcPort));
			
			}

		}

		// getRealms returns an empty list when the krb5 file is missing, so lookupKdcs below is
		// only reached for a file that exists.
		ArrayList<String> realmList = config.getRealms();
		ArrayList<String> kdcs;

		for (String realm : realmList) {
		
			// lookupKdcs gives an empty list for a realm without kdc entries, where
			// getKdcsForRealm throws, so such a realm is skipped.
			try {
				kdcs = config.lookupKdcs(realm, config.getConfigPath());
			}
			catch (Exception e) {
				throw new KerberosException("CoreException", StringUtil.stackTrace(e), e);
			}
			if (kdcs.size() == 0) {
				continue;
			}

			// Only the first entry is kept; lookupKdcs lists kdc values before master_kdc values,
			// so a kdc entry wins when both exist.
			String[] kdcList = StringUtil.split(kdcs.get(0), true, ":");

			if (kdcList.length == 2) {
				kdcMap.put(StringUtil.normalizeRealm(realm), new KdcAddress(realm, kdcList[0], StringUtil.toInt(kdcList[1], 88)));
			}
			else {
				kdcMap.put(StringUtil.normalizeRealm(realm), new KdcAddress(realm, kdcList[0], 88));
			}

		}

		// Hashtable enumeration order is unspecified, so the resulting list follows neither
		// property nor file order.
		for (Enumeration<String> keys =  kdcMap.keys(); keys.hasMoreElements();) {
			addrs.add(kdcMap.get(keys.nextElement()));
		}

		return addrs;
	
	}

	public int getVerbosity() {
		return this.verbosity;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public String getUser() {
		return this.user;
	}

	public String getPassword() {
		return this.password;
	}

	public String getSpn() {
		return this.spn;
	}

	public String getTicketCache() {
		return this.ticketCache;
	}

	public String getKeytabFile() {
		return this.keytabFile;
	}

	public String getServiceRealm() {
		return this.serviceRealm;
	}

	public String getRealm() {
		return this.realm;
	}

	public boolean isUseTcp() {
		return this.useTcp;
	}

	public boolean isForwardable() {
		return this.forwardable;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public ArrayList<KdcAddress> getKdcAddresses() {
		return this.kdcAddresses;
	}

	/**
	 * Reparses the krb5 file on each call and returns the first default_realm in libdefaults, or
	 * null when the file or the entry is absent.
	 */
	public String getDefaultRealm() throws KerberosException {

		String defaultRealm = null;
		String configFile = getConfigPath();

		if (!StringUtil.fileExists(configFile)) {
			return defaultRealm;
		}

		try {

			Krb5Config krbConf = new Krb5Config();
			Krb5Parser parser = new Krb5Parser(krbConf);

			parser.parse(configFile);
			
			Krb5Section section = krbConf.getSection("libdefaults");
			
			if (section != null) {
			
				for (Iterator<Krb5Entry> entries = section.getEntries().iterator(); entries.hasNext(); ) {
				
					Krb5Entry entry = entries.next();
					
					if (StringUtil.equals(entry.getKey(), "default_realm")) {
					
						defaultRealm = entry.getValue();
					
						break;
					
					}
				
				}
				
			}

			return defaultRealm;
		}
		catch (Exception e) {

			if (this.logger != null) {
				this.logger.log(3, Messages.bundle.getMessage("Kerberos Log"), "Parse krb5conf({0}) failed. Exception: {1}", new Object[] { configFile, StringUtil.stackTrace(e) });
			}
			
			throw new KerberosException("CoreException", StringUtil.stackTrace(e), e);
		}
	
	}

	/**
	 * Returns the names of the child sections of the realms section, in the order getChildren
	 * yields them; an absent file or a section without realms gives an empty list.
	 */
	public ArrayList<String> getRealms() throws KerberosException {

		ArrayList<String> realmArr = new ArrayList<String>();
		String configFile = getConfigPath();

		if (!StringUtil.fileExists(configFile)) {
			return realmArr;
		}

		try {

			Krb5Config krbConf = new Krb5Config();
			Krb5Parser parser = new Krb5Parser(krbConf);

			parser.parse(configFile);
			Krb5Section section = krbConf.getSection("realms");
			if ((section == null) || (!section.hasRealms())) {
				return realmArr;
			}

			ArrayList<Krb5Section> realmList = section.getChildren();

			for (int i = 0; i < realmList.size(); i++) {
				Krb5Section realmSec = realmList.get(i);
				realmArr.add(realmSec.getName());
			}

			return realmArr;
		}
		catch (Exception e) {
			if (this.logger != null) {
				this.logger.log(3, Messages.bundle.getMessage("[Kerberos]"), "Parse krb5conf({0}) failed. Exception: {1}",
						new Object[] { configFile, StringUtil.stackTrace(e) });
			}
			throw new KerberosException("CoreException", StringUtil.stackTrace(e), e);
		}
	}

	/**
	 * Unlike lookupKdcs, an empty result counts as an error here.
	 */
	public ArrayList<String> getKdcsForRealm(String realm) throws KerberosException {

		ArrayList<String> kdcs = new ArrayList<String>();
		String configFile = getConfigPath();

		try {

			if (StringUtil.fileExists(configFile)) {
				kdcs = lookupKdcs(realm, configFile);
			}

			if (kdcs.size() == 0) {
				// kdcNotFound throws its exception itself, so the catch below receives it, logs it
				// under the parse-failure message and wraps it in a KerberosException.
				throw kdcNotFound(realm);
			}

			return kdcs;
		}
		catch (Exception e) {

			if (this.logger != null) {
				this.logger.log(3, Messages.bundle.getMessage("[Kerberos]"), "Parse krb5conf({0}) failed. Exception: {1}", new Object[] { configFile, StringUtil.stackTrace(e) });
			}

			throw new KerberosException("CoreException", StringUtil.stackTrace(e), e);
		
		}
		
	}

	/**
	 * An explicit KerberosKDC setting wins and yields a single entry such as kdc1:88; otherwise
	 * the realm's KDCs come from the krb5 file, throwing if there are none.
	 */
	public ArrayList<String> getKdcAddressList() throws Exception {

		ArrayList<String> kdcs = new ArrayList<String>();

		if (!StringUtil.isEmpty(kdcHost)) {

			kdcs.add(StringUtil.format("{0}:{1}", new String[] { this.kdcHost, this.kdcPort + "" }));
			return kdcs;

		}

		return getKdcsForRealm(this.realm);

	} 
	
	/**
	 * Same rule for the service side, using serviceKdcHost, serviceKdcPort and serviceRealm.
	 */
	public ArrayList<String> getServiceKdcAddressList() throws Exception {

		ArrayList<String> kdcs = new ArrayList<String>();

		if (!StringUtil.isEmpty(serviceKdcHost)) {

			kdcs.add(StringUtil.format("{0}:{1}", new String[] { serviceKdcHost, serviceKdcPort + "" }));

			return kdcs;

		}

		return getKdcsForRealm(serviceRealm);

	}

	/**
	 * KRB5_CONFIG is used only if it names an existing file; otherwise an OS name starting with
	 * Windows or Unix selects that platform's default path, and any other OS name keeps the
	 * environment value as it was.
	 */
	private String getConfigPath() {

		String path = System.getenv("KRB5_CONFIG");

		if (StringUtil.isEmpty(path) || !StringUtil.fileExists(path)) {

			String ostype = StringUtil.getOsName();

			if (ostype.startsWith("Windows")) {
				path = "C:\\ProgramData\\MIT\\Kerberos5\\krb5.ini";
			}
			else if (ostype.startsWith("Unix")) {
				path = "/etc/krb5.conf";
			}
		}

		return path;

	}

	/**
	 * Keeps only the part before the first '@' and, for the service/host form, replaces a host of
	 * exactly _HOST; any exception returns the input unchanged, realm included.
	 */
	private String normalizePrincipal(String principal) {

		String normalized = principal;

		try {

			String serverPart;
			if (normalized.indexOf('@') > 0) {
				serverPart = normalized.substring(0, normalized.indexOf('@'));
			}
			else {
				serverPart = normalized;
			}

			StringBuilder serverBuf = new StringBuilder();

			int pos = serverPart.indexOf('/');

			if (pos > 0) {

				String service = serverPart.substring(0, pos);
				String hostname = serverPart.substring(pos + 1);

				if (hostname.equals("_HOST")) {
					hostname = getCanonicalHost();
				}
				serverBuf.append(service).append("/").append(hostname);
			}
			else {
				serverBuf.append(serverPart);

			}

			normalized = serverBuf.toString();

		}
		catch (Exception e) {
			// suppress
		}

		return normalized;

	}

	/**
	 * Resolves the server property through InetAddress; if resolution throws, the server string
	 * itself is returned.
	 */
	private String getCanonicalHost() throws Exception {

		String canonicalHost = null;

		try {

			InetAddress addr = InetAddress.getByName(server);

			canonicalHost = addr.getCanonicalHostName();

		}
		catch (Exception e) {
			canonicalHost = server;
		}

		return canonicalHost;

	}

	/**
	 * Parses the file afresh on each call; kdc values are collected before master_kdc values, and
	 * a file without a realms section gives an empty list.
	 */
	private ArrayList<String> lookupKdcs(String realmName, String configFile) throws Exception {

		Krb5Config krbConf = new Krb5Config();
		Krb5Parser parser = new Krb5Parser(krbConf);

		parser.parse(configFile);

		ArrayList<String> kdcs = new ArrayList<String>();

		Krb5Section section = krbConf.getSection("realms");
		if (section != null) {

			section.collectKdcs(realmName, "kdc", kdcs);

			section.collectKdcs(realmName, "master_kdc", kdcs);

		}

		return kdcs;

	}

	/**
	 * Declared to return an Exception but always throws it, so callers never receive a value.
	 */
	private static Exception kdcNotFound(String realm) throws Exception {

		StringBuilder buf = new StringBuilder();

		buf.append("Kerberos Error: ").append("Cannot find a valid KDC host for Kerberos Realm ").append(realm).append(" from specified properties or krb5.conf/krb5.ini");

		throw new Exception(buf.toString());

	}

}
