// Build step run by maven-antrun-plugin: Maven cannot put an AAR on a class path, so this unzips each
// AAR's classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test only),
// collects the AARs' res/ folders, runs Debian's aapt over the app's and the AARs' resources,
// compiles the R classes aapt writes, and points Robolectric at the linked resources.
// Usage: java build/AarSetup.java <basedir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.*;

public class AarSetup {
    public static void main(String[] args) throws Exception {
        // The base directory comes from the first argument and is made absolute, so every path
        // passed to aapt or written into the properties file works whatever the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res"), gen = target.resolve("generated-r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // Only the extracted resources and generated R sources are wiped each run, so leftovers
        // there are never linked or compiled again; target/classes keeps earlier class files and
        // is only overwritten.
        deleteTree(resRoot);
        deleteTree(gen);
        Files.createDirectories(gen);

        Set<String> mainNames = new HashSet<>();
        List<Path> aars = new ArrayList<>();
        // Main runs before test, so mainNames is complete before any test AAR is checked. An AAR
        // whose file name is in both aar/main and aar/test is unpacked once, into target/classes.
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                List<Path> sorted = new ArrayList<>();
                ds.forEach(sorted::add);
                // Sorting by path fixes the unpack order. That order decides which jar wins when
                // two carry the same class file, and it sets the order of the -S folders passed to
                // aapt.
                Collections.sort(sorted);
                for (Path aar : sorted) {
                    String name = aar.getFileName().toString();
                    if (scope.equals("test") && mainNames.contains(name)) continue;
                    if (scope.equals("main")) mainNames.add(name);
                    aars.add(aar);
                    unpackAar(aar, scope.equals("main") ? classes : testClasses, resRoot.resolve(name));
                }
            }
        }

        // aapt links the app's resources over every AAR's, and writes an R class for each package.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The stand-in host's resources (stubs/res) are linked in too, so Robolectric knows its ids.
        if (Files.isDirectory(base.resolve("stubs/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("stubs/res").toString());
        }
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = resRoot.resolve(aar.getFileName().toString());
            Path res = dir.resolve("res");
            // The package is collected even when the AAR has no res/ folder, so aapt still writes
            // an R class in that package.
            String pkg = readPackage(dir.resolve("AndroidManifest.xml"));
            if (Files.isDirectory(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
            // A null package (no manifest or no package attribute) is skipped, and a package
            // shared by several AARs is listed once.
            if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        Path apk = target.resolve("resources.ap_");
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString()));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Packages are joined with colons, e.g. two AARs give "com.example.a:com.example.b".
            cmd.add(String.join(":", packages));
        }
        // aapt's output goes straight to the build log, and any nonzero exit stops the step before
        // compiling.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        List<File> sources = new ArrayList<>();
        try (var walk = Files.walk(gen)) {
            walk.filter(f -> f.toString().endsWith(".java")).forEach(f -> sources.add(f.toFile()));
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            // The R classes are compiled into target/classes, the main output, so both main and
            // test code can reach them.
            boolean ok = javac.getTask(null, fm, null, Arrays.asList("-d", classes.toString(), "-nowarn"),
                    null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("compiling R classes failed");
        }

        // Placed under test-classes, so the file is on the test class path but not among the main
        // classes.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_merged_assets", base.resolve("src/main/assets").toString());
        // The app manifest must carry a package attribute: readPackage returns null otherwise, and
        // Properties rejects a null value.
        props.setProperty("android_custom_package", readPackage(base.resolve("src/main/AndroidManifest.xml")));
        try (OutputStream out = Files.newOutputStream(config)) {
            props.store(out, null);
        }
    }

    /**
     * Jars are expanded into classesOut, res/ entries and the manifest are copied into resOut, and
     * every other entry is ignored.
     */
    private static void unpackAar(Path aar, Path classesOut, Path resOut) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Matches the root classes.jar and any .jar below libs/, at any depth.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzipJar(in, classesOut);
                    }
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                    Path out = resOut.resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Every XML file in a folder whose name starts with res/values (values,
                    // values-night, values-v31 and so on) goes through fixValues as UTF-8 text.
                    // Other resources are copied byte for byte.
                    if (n.startsWith("res/values") && n.endsWith(".xml")) data = fixValues(new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, data);
                }
            }
        }
    }

    // Debian's aapt (v1) rejects the short <id name="x"/> form and the android:lStar attribute.
    private static String fixValues(String xml) {
        // Only the self-closing form with name as its sole attribute is rewritten: <id
        // name="spacer"/> becomes <item type="id" name="spacer"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Multiline mode lets ^ match at each line start, so every line holding android:lStar is
        // dropped along with its line break. A match on a final line with no line break stays.
        return xml.replaceAll("(?m)^.*android:lStar.*\\R", "");
    }

    private static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Jar manifests are skipped so that none of them lands in the class output.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // REPLACE_EXISTING lets a later jar overwrite a class file an earlier one wrote. The
            // copy reads only the current entry.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static String readPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // A plain regex, not an XML parse: the first package="..." anywhere in the file wins.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts children before their parent, so each directory is empty by the
            // time it is deleted. Failed deletes are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
