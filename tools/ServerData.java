/*
 * Makes the folder the stand-in server (stubs/standin/StandInServer.java) serves from, as part of
 * the Maven build:
 *   <out>/root/<host>/<path>  each line of server/layout.txt; the catalogue archives are password
 *                             ZIPs made here from server/catalogue and server/update, opened by
 *                             ZipDataLoader with its password; server/placeholder.png at every image
 *                             URL named in the served files and in src/main/java;
 *   <out>/server.p12          key store (PKCS12, password "stand-in") with a self-signed
 *                             certificate for every host in server/hosts;
 *   <out>/truststore.p12      trust store (PKCS12, password "stand-in") holding that certificate;
 *   <out>/received            emptied: the server stores what it is sent there.
 * Usage: java -cp <zip4j jar> tools/ServerData.java <project dir> <out dir>
 */
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ServerData {
    // The password ZipDataLoader opens the archives with.
    static final String ZIP_PASSWORD = "ZIP_PASSWORD";
    static final String STORE_PASSWORD = "stand-in";
    static final Pattern IMAGE_URL = Pattern.compile("https://([A-Za-z0-9.-]+)(/[^\"'\\s?$]*\\.(?:png|jpe?g|webp))");

    static final List<String> served = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path out = Path.of(args[1]);
        Path root = out.resolve("root");
        deleteTree(root);
        // What the server received in an earlier build (reports, ad-code requests).
        deleteTree(out.resolve("received"));
        for (String line : Files.readAllLines(base.resolve("server/layout.txt"))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s+");
            Path target = root.resolve(f[0].endsWith("/") ? f[0] + "index" : f[0]);
            Files.createDirectories(target.getParent());
            if (f[1].equals("zip") || f[1].equals("zip-ru")) {
                zip(base.resolve("server").resolve(f[2]), target, f[1].equals("zip-ru"));
            } else {
                Files.copy(base.resolve(f[1]), target, StandardCopyOption.REPLACE_EXISTING);
                if (f[1].endsWith(".json")) served.add(Files.readString(base.resolve(f[1])));
            }
        }
        try (Stream<Path> sources = Files.walk(base.resolve("src/main/java"))) {
            for (Path p : sources.filter(Files::isRegularFile).collect(Collectors.toList())) {
                served.add(Files.readString(p));
            }
        }
        Path placeholder = base.resolve("server/placeholder.png");
        for (String text : served) {
            Matcher m = IMAGE_URL.matcher(text);
            while (m.find()) {
                Path image = root.resolve(m.group(1).toLowerCase(Locale.ROOT) + m.group(2));
                if (!Files.exists(image)) {
                    Files.createDirectories(image.getParent());
                    Files.copy(placeholder, image);
                }
            }
        }
        keyStores(base.resolve("server/hosts"), out);
    }

    // Entries sit at the top of the archive under their file names, as ZipDataLoader extracts
    // them into filesDir. The RU archives name the RU image host, as DataSourceSwitchTask expects.
    static void zip(Path dir, Path target, boolean ru) throws IOException {
        Files.deleteIfExists(target);
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.AES);
        params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        try (ZipFile zip = new ZipFile(target.toFile(), ZIP_PASSWORD.toCharArray());
             Stream<Path> files = Files.list(dir)) {
            for (Path p : files.sorted().collect(Collectors.toList())) {
                String text = Files.readString(p);
                if (ru) text = text.replace("main-mirror.example", "backup-mirror.example");
                served.add(text);
                params.setFileNameInZip(p.getFileName().toString());
                zip.addStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), params);
            }
        }
    }

    // Made again only when server/hosts is newer than the trust store.
    static void keyStores(Path hosts, Path out) throws IOException, InterruptedException {
        Path keyStore = out.resolve("server.p12");
        Path trustStore = out.resolve("truststore.p12");
        Path cert = out.resolve("stand-in.crt");
        if (Files.exists(trustStore) && Files.exists(keyStore)
                && Files.getLastModifiedTime(trustStore).compareTo(Files.getLastModifiedTime(hosts)) > 0) return;
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(hosts)) {
            String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < f.length; i++) names.add("dns:" + f[i].toLowerCase(Locale.ROOT));
        }
        names.add("ip:127.0.0.1");
        for (Path p : List.of(keyStore, trustStore, cert)) Files.deleteIfExists(p);
        keytool("-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in", "-ext", "SAN=" + String.join(",", names), "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stand-in", "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.toString(), "-storetype", "PKCS12",
                "-keystore", trustStore.toString(), "-storepass", STORE_PASSWORD);
    }

    static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed");
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> all = Files.walk(dir)) {
            for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
