/*
 * Parses krb5.conf line by line into the Krb5Config given, keeping the current section as a cursor
 * that moves down at "{" and back up at "}". Each key line becomes an entry of the current
 * section, and subsections are added as its children.
 */
package CalreRa;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads krb5.conf: [section] headers, "key = value" lines, "NAME = {" ... "}" subsections, and
 * "#" or ";" comments.
 */
class Krb5Parser {

	private final Krb5Config config;

	public Krb5Parser(Krb5Config config) {
		this.config = config;
	}

	public void parse(String path) throws IOException {

		Krb5Section section = null;

		for (String raw : Files.readAllLines(Paths.get(path))) {

			String line = raw.trim();
			// Found before any check; "a = b = c" splits at the first "=" into key "a" and value
			// "b = c".
			int eq = line.indexOf('=');

			if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
				continue;
			}
			else if (line.startsWith("[") && line.endsWith("]")) {
				section = new Krb5Section(line.substring(1, line.length() - 1).trim(), config);
				config.getChildren().add(section);
			}
			else if (section == null || (eq < 0 && !line.equals("}")) || section == config) {
				throw new IOException("Unexpected line in " + path + ": " + line);
			}
			else if (line.equals("}")) {
				// A "}" in a top-level section moves to the root, so only a new header is accepted
				// next.
				section = section.getParent();
			}
			else if (line.substring(eq + 1).trim().equals("{")) {
				Krb5Section child = new Krb5Section(line.substring(0, eq).trim(), section);
				section.getChildren().add(child);
				section = child;
			}
			else {
				section.getEntries().add(new Krb5Entry(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
			}
		}
	}
}
