/*
 * Finds a ticket-cache file for a realm and optional user by loading each candidate with Kerby's
 * CredentialCache and checking its primary principal.
 */
package CalreRa;

import java.io.File;
import java.util.Arrays;

import org.apache.kerby.kerberos.kerb.ccache.CredentialCache;
import org.apache.kerby.kerberos.kerb.type.base.PrincipalName;

/**
 * Searches ticket-cache collections for the cache of a realm and user.
 */
class CredentialCacheLocator {

	/**
	 * location is "DIR::path" (one cache file), "DIR:dir" or a directory. The first cache whose
	 * primary principal is in the realm (ignoring case) and, when user is given, is that user wins;
	 * null when none matches.
	 */
	public static String findCache(String location, String realm, String user) throws Exception {

		File[] files;

		if (StringUtil.startsWithIgnoreCase(location, "DIR::", true)) {
			// The "DIR::" form names one file, taken as is: it is not checked to be a regular
			// file.
			files = new File[] { new File(location.trim().substring(5)) };
		}
		else {
			String dir = StringUtil.startsWithIgnoreCase(location, "DIR:", true) ? location.trim().substring(4) : location;
			// Only regular files count; listFiles gives null when the path is not a readable
			// directory, and then nothing can match.
			files = new File(dir).listFiles(File::isFile);
			if (files == null) {
				return null;
			}
			// Sorted by path so the same file wins on every run, whatever order the file system
			// lists them in.
			Arrays.sort(files);
		}

		for (File file : files) {

			PrincipalName principal;

			try {
				CredentialCache cache = new CredentialCache();
				cache.load(file);
				principal = cache.getPrimaryPrincipal();
			}
			catch (Exception e) {
				// Not a readable cache, such as a collection's "primary" file.
				continue;
			}

			// The realm compares ignoring case; user names compare after PrincipalName.extractName
			// on both sides, and an empty user accepts any principal of the realm.
			if (principal != null && principal.getRealm() != null && principal.getRealm().equalsIgnoreCase(realm)
					&& (StringUtil.isEmpty(user) || PrincipalName.extractName(principal.getName()).equals(PrincipalName.extractName(user)))) {
				return file.getPath();
			}
		}

		return null;
	}
}
