/*
 * Builds a KerberosConfig from Configuration settings and checks the derived user, KDC lists, SPN,
 * ticket cache and realm data. It then checks that mismatched settings and an unknown realm raise
 * KerberosException. Credential caches are written into a temporary directory, which the settings
 * name with the DIR: prefix.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.kerby.kerberos.kerb.ccache.CredentialCache;
import org.apache.kerby.kerberos.kerb.type.base.PrincipalName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KerberosConfigTest {

    @TempDir
    Path caches;

    private static void writeCache(Path file, String principal) throws Exception {
        CredentialCache cache = new CredentialCache();
        cache.setPrimaryPrincipal(new PrincipalName(principal));
        cache.store(file.toFile());
    }

    private Configuration settings() throws Exception {
        // Two caches for the same user in different realms; readsSettings expects the one that
        // matches KerberosRealm.
        writeCache(caches.resolve("tkt1"), "alice@OTHER.ORG");
        writeCache(caches.resolve("tkt2"), "alice@EXAMPLE.COM");
        Configuration conf = new Configuration();
        conf.setProperty("KerberosKDC", "kdc1:750");
        conf.setProperty("user", "alice");
        conf.setProperty("KerberosRealm", "EXAMPLE.COM");
        conf.setProperty("server", "localhost");
        conf.setProperty("kerberosspn", "HTTP/_HOST@EXAMPLE.COM");
        conf.setProperty("KerberosIntermediateRealms", "MID.NET,TOP.NET");
        conf.setProperty("KerberosIntermediateKDCHosts", "kdc.mid.net,kdc.top.net");
        // One port for two intermediate realms: MID.NET takes 89 and TOP.NET falls back to 88.
        conf.setProperty("KerberosIntermediateKDCPorts", "89");
        conf.setProperty("KerberosTicketCache", "DIR:" + caches);
        return conf;
    }

    @Test
    void readsSettings() throws Exception {
        KerberosConfig config = KerberosConfig.fromConfig(settings());
        // The bare user gets the configured realm appended, and that principal selects tkt2.
        assertEquals("alice@EXAMPLE.COM", config.getUser());
        assertEquals(List.of("kdc1:750"), config.getKdcAddressList());
        assertEquals(List.of("kdc1:750"), config.getServiceKdcAddressList());
        // _HOST becomes the server's canonical host name, and the realm suffix is dropped.
        assertEquals("HTTP/" + InetAddress.getByName("localhost").getCanonicalHostName(), config.getSpn());
        assertEquals(caches.resolve("tkt2").toString(), config.getTicketCache());

        assertEquals(List.of("EXAMPLE.COM", "OTHER.ORG", "NOKDC.NET"), config.getRealms());
        assertEquals("EXAMPLE.COM", config.getDefaultRealm());
        assertEquals(List.of("kdc1.example.com:750", "kdc2.example.com", "kdcm.example.com"), config.getKdcsForRealm("EXAMPLE.COM"));

        List<String> kdcs = new ArrayList<>();
        for (KdcAddress kdc : config.getKdcAddresses()) {
            kdcs.add(kdc.getRealm() + " " + kdc.getHost() + ":" + kdc.getPort());
        }
        // Sorted because only the set of addresses is asserted, not their order.
        kdcs.sort(null);
        // Hosts and ports of the intermediate realms pair up by position, and NOKDC.NET yields no
        // address.
        assertEquals(List.of("EXAMPLE.COM kdc1.example.com:750", "MID.NET kdc.mid.net:89", "OTHER.ORG kdc.other.org:88", "TOP.NET kdc.top.net:88"), kdcs);
    }

    @Test
    void bareHostAndRealmFromUser() throws Exception {
        Configuration conf = new Configuration();
        conf.setProperty("KerberosKDC", "kdc9");
        conf.setProperty("KerberosKDCPort", "1088");
        conf.setProperty("user", "bob@OTHER.ORG");
        KerberosConfig config = KerberosConfig.fromConfig(conf);
        assertEquals("OTHER.ORG", config.getRealm());
        // KerberosKDC has no port, so KerberosKDCPort is applied. With no KerberosRealm set, the
        // realm comes from the user's suffix.
        assertEquals(List.of("kdc9:1088"), config.getKdcAddressList());
    }

    @Test
    void failures() throws Exception {
        Configuration conf = settings();
        // One realm against two hosts must fail.
        conf.setProperty("KerberosIntermediateRealms", "MID.NET");
        assertThrows(KerberosException.class, () -> KerberosConfig.fromConfig(conf));

        conf.setProperty("KerberosIntermediateRealms", "MID.NET,TOP.NET");
        // Neither cache holds a principal for carol, and this fails too.
        conf.setProperty("user", "carol");
        assertThrows(KerberosException.class, () -> KerberosConfig.fromConfig(conf));

        // Each step restores the previous key first, so every assertThrows tests a single cause.
        conf.setProperty("user", "alice");
        KerberosConfig config = KerberosConfig.fromConfig(conf);
        assertThrows(KerberosException.class, () -> config.getKdcsForRealm("NONE.ORG"));
    }
}
