import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.util.zip.*;
import org.w3c.dom.*;

/**
 * Build helper for using AARs from Maven without the Android Gradle plugin. Runs as a JDK single-file
 * program (java Aars.java ...), nothing to install but aapt2 for the resources step.
 *
 * java Aars.java classes --aars DIR --out DIR
 *   unzips the classes.jar and libs/*.jar of every *.aar in DIR into the class folder DIR
 *   (META-INF/services files of the same name are concatenated, .kotlin_module files kept apart).
 *
 * java Aars.java resources ...   (see below)
 * What the Android Gradle plugin does for resources, reduced to what Robolectric needs, with aapt2:
 *  1. merged manifest = app manifest + the activity entries of the AARs' manifests (tools: attributes dropped);
 *  2. aapt2 compile of every AAR's res/ and of the app's res/ dirs;
 *  3. aapt2 link against framework-res.apk into one resource apk, writing R.java for the app package and
 *     for every AAR package (same ids everywhere, so library code finds its resources).
 * Robolectric is pointed at 2 and 3 by com/android/tools/test_config.properties.
 *
 * usage: java Aars.java resources --manifest M --out DIR [--res DIR]... [--assets DIR]... [--aars DIR]...
 *                                  [--r-package PKG]... [--android-jar JAR] [--stable-ids FILE]
 *   --stable-ids: aapt2's stable id file, so that resources keep the ids given there
 *   --r-package: one more package to get an R class (besides the manifest's and every AAR's)
 *   --android-jar: org.robolectric:android-all, whose android.R classes give the ids of framework
 *   resources missing from framework-res.apk.
 *   --aars: a folder holding *.aar files (target/aar of android-deps); they are unpacked to OUT/aar.
 * env: AAPT2 (default aapt2), ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
 */
public class Aars {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "classes" -> classes(Arrays.copyOfRange(args, 1, args.length));
            case "resources" -> resources(Arrays.copyOfRange(args, 1, args.length));
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    static List<Path> aarFiles(List<Path> roots) throws IOException {
        List<Path> aars = new ArrayList<>();
        for (Path root : roots)
            if (Files.isDirectory(root))
                try (Stream<Path> s = Files.list(root)) {
                    s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
                }
        return aars;
    }

    static void classes(String[] args) throws Exception {
        List<Path> roots = new ArrayList<>();
        Path out = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--aars" -> roots.add(Paths.get(args[++i]));
                case "--out" -> out = Paths.get(args[++i]);
                default -> throw new IllegalArgumentException(args[i]);
            }
        }
        Map<String, StringBuilder> services = new TreeMap<>();
        Map<String, String> seen = new HashMap<>();
        int n = 0, dup = 0;
        for (Path aar : aarFiles(roots)) {
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry je : Collections.list(zf.entries())) {
                    String name = je.getName();
                    if (!(name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))) continue;
                    try (ZipInputStream in = new ZipInputStream(zf.getInputStream(je))) {
                        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                            String en = e.getName();
                            if (e.isDirectory() || en.equals("META-INF/MANIFEST.MF") || en.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")
                                    || en.startsWith("META-INF/versions/")) continue;
                            byte[] bytes = in.readAllBytes();
                            if (en.startsWith("META-INF/services/")) {
                                services.computeIfAbsent(en, k -> new StringBuilder()).append(new String(bytes, StandardCharsets.UTF_8)).append('\n');
                                continue;
                            }
                            // module files of the same name (androidx and org.jetbrains.compose both have META-INF/ui.kotlin_module)
                            // would hide each other's top-level functions: keep both under distinct names
                            if (en.endsWith(".kotlin_module") && seen.containsKey(en))
                                en = en.replace(".kotlin_module", "-" + aar.getFileName().toString().replace(".aar", "") + ".kotlin_module");
                            String prev = seen.put(en, aar.getFileName().toString());
                            if (prev != null && !en.endsWith(".class")) {
                                System.out.println("warning: " + en + " in both " + prev + " and " + aar.getFileName());
                                dup++;
                            }
                            Path target = out.resolve(en).normalize();
                            if (!target.startsWith(out.normalize())) continue;
                            Files.createDirectories(target.getParent());
                            Files.write(target, bytes);
                            n++;
                        }
                    }
                }
            }
        }
        for (var s : services.entrySet()) {
            Path target = out.resolve(s.getKey()).normalize();
            if (!target.startsWith(out.normalize())) continue;
            Files.createDirectories(target.getParent());
            Files.writeString(target, s.getValue());
        }
        System.out.printf("aar classes: %d files from %d AARs -> %s%n", n, aarFiles(roots).size(), out);
    }

    static void resources(String[] args) throws Exception {
        Path manifest = null, out = null, androidJar = null, stableIds = null;
        List<Path> res = new ArrayList<>(), aarRoots = new ArrayList<>(), assets = new ArrayList<>();
        List<String> extraPackages = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--manifest" -> manifest = Paths.get(args[++i]);
                case "--out" -> out = Paths.get(args[++i]);
                case "--res" -> res.add(Paths.get(args[++i]));
                case "--aars" -> aarRoots.add(Paths.get(args[++i]));
                case "--android-jar" -> androidJar = Paths.get(args[++i]);
                case "--assets" -> assets.add(Paths.get(args[++i]));
                case "--r-package" -> extraPackages.add(args[++i]);
                case "--stable-ids" -> stableIds = Paths.get(args[++i]);
                default -> throw new IllegalArgumentException(args[i]);
            }
        }
        String aapt2 = Objects.requireNonNullElse(System.getenv("AAPT2"), "aapt2");
        String framework = Objects.requireNonNullElse(System.getenv("ANDROID_FRAMEWORK_RES"),
                "/usr/share/android-framework-res/framework-res.apk");
        if (!Files.exists(Paths.get(framework)))
            throw new FileNotFoundException(framework + " (apt-get install aapt android-framework-res)");

        Path compiled = out.resolve("compiled"), rJava = out.resolve("r-java");
        deleteTree(out);
        Files.createDirectories(compiled);
        Files.createDirectories(rJava);

        // 0. unpack the AARs' manifests and res/ to OUT/aar/<name>/
        List<Path> aars = new ArrayList<>();
        for (Path aar : aarFiles(aarRoots)) {
            Path dir = out.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            aars.add(dir);
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    if (e.isDirectory() || !(e.getName().equals("AndroidManifest.xml") || e.getName().startsWith("res/"))) continue;
                    Path target = dir.resolve(e.getName()).normalize();
                    if (!target.startsWith(dir)) continue;
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zf.getInputStream(e)) { Files.copy(in, target); }
                }
            }
        }

        // 1. merged manifest
        var dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document app = dbf.newDocumentBuilder().parse(manifest.toFile());
        String appPackage = app.getDocumentElement().getAttribute("package");
        Element application = (Element) app.getElementsByTagName("application").item(0);
        Set<String> declared = new HashSet<>();
        for (Element e : children(application)) declared.add(qualify(appPackage, e.getAttributeNS(ANDROID, "name")));
        TreeSet<String> packages = new TreeSet<>(extraPackages);
        for (Path aar : aars) {
            Path m = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Document lib = dbf.newDocumentBuilder().parse(m.toFile());
            String pkg = lib.getDocumentElement().getAttribute("package");
            if (!pkg.isEmpty() && !pkg.equals(appPackage)) packages.add(pkg);
            NodeList apps = lib.getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            for (Element e : children((Element) apps.item(0))) {
                if (!e.getTagName().equals("activity")) continue;
                String name = qualify(pkg, e.getAttributeNS(ANDROID, "name"));
                if (!declared.add(name)) continue;
                Element copy = (Element) app.importNode(e, true);
                copy.setAttributeNS(ANDROID, "android:name", name);
                stripTools(copy);
                application.appendChild(copy);
            }
        }
        Path mergedManifest = out.resolve("AndroidManifest.xml");
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(mergedManifest.toFile()));

        // 2. compile (AARs first, the app's own res last so that it overrides them)
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) if (Files.isDirectory(aar.resolve("res"))) resDirs.add(aar.resolve("res"));
        for (Path r : res) if (Files.isDirectory(r)) resDirs.add(r);
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        List<Future<Path>> flatas = new ArrayList<>();
        for (int i = 0; i < resDirs.size(); i++) {
            Path dir = resDirs.get(i);
            Path flata = compiled.resolve(String.format("%03d-%s.flata", i, dir.toAbsolutePath().getParent().getFileName()));
            flatas.add(pool.submit(() -> {
                run(List.of(aapt2, "compile", "--dir", dir.toString(), "-o", flata.toString()));
                return flata;
            }));
        }
        List<String> link = new ArrayList<>(List.of(aapt2, "link",
                "--manifest", mergedManifest.toString(), "-o", out.resolve("resources.ap_").toString(),
                "--java", rJava.toString(), "--auto-add-overlay", "--no-version-vectors",
                "--output-text-symbols", out.resolve("R.txt").toString()));
        if (stableIds != null) { link.add("--stable-ids"); link.add(stableIds.toString()); }
        if (!packages.isEmpty()) { link.add("--extra-packages"); link.add(String.join(":", packages)); }
        for (Path a : assets) if (Files.isDirectory(a)) { link.add("-A"); link.add(a.toString()); }
        try {
            for (Future<Path> f : flatas) { link.add("-R"); link.add(f.get().toString()); }
        } finally {
            pool.shutdown();
        }

        // 3. link. Debian's framework-res.apk is Android 10's, and aapt2 10 can't read the newer one inside
        // android-all; framework resources that came later (android:attr/lStar, ...) are added by a stub
        // "android" package whose ids are the public ids read from android-all's android.R classes.
        List<String> includes = new ArrayList<>(List.of(framework));
        Map<String, Set<String>> missing = new TreeMap<>();
        for (int attempt = 0; ; attempt++) {
            List<String> cmd = new ArrayList<>(link);
            for (String inc : includes) { cmd.add("-I"); cmd.add(inc); }
            String result = exec(cmd);
            if (result == null) break;
            Matcher m = Pattern.compile("resource android:(\\w+)/([\\w.]+) (?:not found|is private)").matcher(result);
            boolean added = false;
            while (m.find()) added |= missing.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2));
            if (!added || androidJar == null || attempt > 40)
                throw new IOException("aapt2 link failed:\n" + result);
            includes = List.of(framework, frameworkStub(aapt2, androidJar, missing, out.resolve("framework-stub")).toString());
        }
        if (!missing.isEmpty()) System.out.println("framework resources newer than framework-res.apk, stubbed: " + missing);
        System.out.printf("android resources: %d res dirs, %d R packages -> %s%n", resDirs.size(), packages.size() + 1, out);
    }

    static String qualify(String pkg, String name) {
        return name.startsWith(".") ? pkg + name : (name.contains(".") ? name : pkg + "." + name);
    }

    static List<Element> children(Element parent) {
        List<Element> l = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e) l.add(e);
        return l;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    /** builds an apk of package "android" (aapt2 gives it id 0x01) declaring the given resources as public */
    static Path frameworkStub(String aapt2, Path androidJar, Map<String, Set<String>> missing, Path dir) throws Exception {
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder xml = new StringBuilder("<resources>\n");
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidJar.toUri().toURL()}, null)) {
            for (var e : missing.entrySet()) {
                String type = e.getKey();
                Class<?> r = Class.forName("android.R$" + type, false, cl);
                for (String name : e.getValue()) {
                    int id = r.getField(name.replace('.', '_')).getInt(null);
                    xml.append(switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\"/>";
                        case "color", "drawable" -> "<" + type + " name=\"" + name + "\">#00000000</" + type + ">";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "string" -> "<string name=\"" + name + "\"></string>";
                        case "style" -> "<style name=\"" + name + "\"/>";
                        default -> "<item type=\"" + type + "\" name=\"" + name + "\"/>";
                    }).append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/stub.xml"), xml.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.flata").toString()));
        Path apk = dir.resolve("framework-stub.apk");
        run(List.of(aapt2, "link", "--manifest", dir.resolve("AndroidManifest.xml").toString(), "-o", apk.toString(),
                dir.resolve("stub.flata").toString()));
        return apk;
    }

    /** runs cmd; null when it succeeded, else its output */
    static String exec(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        return p.waitFor() == 0 ? null : output;
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        String output = exec(cmd);
        if (output != null)
            throw new IOException("failed: " + String.join(" ", cmd).replaceAll("(.{400}).+(.{400})", "$1 ... $2") + "\n" + output);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }
}
