/*
 * Prepares resources for the aapt compiler through three commands, chosen by the first argument.
 * fix-aar-res rewrites unpacked AAR resource trees in place. ids scans XML for id references and
 * writes a values file that declares them. framework-delta reads android.R by reflection from a
 * jar and packages the public framework resources that a framework APK lacks. fixAarRes keeps
 * state between runs in a marker file beside each res directory and in a .macros.properties file
 * in the AAR directory, so a later run skips trees it already fixed but can still expand their
 * macros. frameworkDelta runs aapt twice: first to dump the known resources, then to package the
 * generated public.xml and delta.xml.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build-time helper that lets Debian's aapt (v1, Android 10) compile AndroidX/material AAR
 * resources, which are written for aapt2. Run with the JDK's source launcher from the pom:
 *
 *   java build/AaptPrep.java fix-aar-res  AARS_DIR
 *       rewrites AARS_DIR/{aar}/res in place: <macro> expanded, <id name> -> <item type="id">,
 *       format dropped from android: attrs in declare-styleable, fraction dimens -> items.
 *   java build/AaptPrep.java ids  OUT_XML  RES_DIR...
 *       declares every @id/x and @+id/x named in the XML under RES_DIRs (aapt v1 rejects forward
 *       references to ids, which aapt2 allows).
 *   java build/AaptPrep.java framework-delta  AAPT  FRAMEWORK_RES_APK  ANDROID_ALL_JAR  WORK_DIR  OUT_APK
 *       builds a resource package "android" (id 0x01) that declares every public framework resource
 *       of android-all's android.R that FRAMEWORK_RES_APK lacks, at its real id (android:lStar,
 *       @android:color/system_*, ...). Pass it to aapt as the FIRST -I, before framework-res.apk.
 *       Values are placeholders: under Robolectric the real framework (android-all) is used.
 */
public class AaptPrep {

    /**
     * args[0] selects the command, and the other positional arguments are passed through unparsed.
     * An unknown command throws, and too few arguments fail with an index exception before any
     * work is done.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "fix-aar-res":
                fixAarRes(Paths.get(args[1]));
                break;
            case "ids":
                ids(Paths.get(args[1]), Arrays.stream(args, 2, args.length).map(Paths::get).collect(Collectors.toList()));
                break;
            case "framework-delta":
                frameworkDelta(args[1], Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]), Paths.get(args[5]));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    // ---------------------------------------------------------------- fix-aar-res

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Turns <id name="x"/> or <id name="x"></id> into <item type="id" name="x"/>. Group 1 keeps
     * the whitespace and the name attribute exactly as written.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(?:/>|>\\s*</id>)");
    /**
     * Together with the next pattern this covers both attribute orders: <attr format="color"
     * name="android:textColor" and the reversed form both become <attr name="android:textColor".
     * Only format is dropped, and attrs without the android: prefix keep their format.
     */
    static final Pattern ANDROID_ATTR_FORMAT_1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
    static final Pattern ANDROID_ATTR_FORMAT_2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
    /**
     * Matches only a dimen whose whole body is a number followed by % or %p. For example, <dimen
     * name="a">50%p</dimen> becomes <item name="a" type="dimen" format="fraction">50%p</item>,
     * while 16dp stays unchanged.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");

    /**
     * Makes three passes over one file list: collect macro definitions, rewrite each file, then
     * mark the trees and save the macro table. Macros must be collected first because the rewrite
     * strips <macro> elements.
     */
    static void fixAarRes(Path aars) throws IOException {
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting gives a stable visiting order. Entries without a res directory are ignored.
            resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        List<Path> xmls = new ArrayList<>();
        for (Path res : resDirs) {
            // A tree marked by an earlier run is neither scanned nor rewritten again.
            if (Files.exists(res.resolveSibling(".aapt-v1-fixed"))) continue;
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        // macros of every AAR (also the ones already fixed, so references can be expanded)
        Map<String, String> macros = new HashMap<>();
        // The stored table holds the macros of trees fixed earlier, whose definitions are already
        // gone from their XML. Each line is split at its first '=', and a line with nothing before
        // the '=' is skipped.
        Path macroStore = aars.resolve(".macros.properties");
        if (Files.exists(macroStore)) {
            for (String line : Files.readAllLines(macroStore)) {
                int eq = line.indexOf('=');
                if (eq > 0) macros.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        for (Path x : xmls) {
            // Definitions are read only from directories whose names start with values, such as
            // values-v21. A definition found here overrides a stored one with the same name.
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Path x : xmls) {
            String in = Files.readString(x);
            String out = in;
            // The structural rewrites touch only values directories; layouts and other files only
            // get macro expansion.
            if (x.getParent().getFileName().toString().startsWith("values")) {
                out = MACRO.matcher(out).replaceAll("");
                out = ID_TAG.matcher(out).replaceAll("<item type=\"id\"$1/>");
                out = ANDROID_ATTR_FORMAT_1.matcher(out).replaceAll("<attr name=\"$1\"");
                out = ANDROID_ATTR_FORMAT_2.matcher(out).replaceAll("<attr name=\"$1\"");
                out = FRACTION_DIMEN.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            }
            // References are expanded in every file, using the macros of all AARs.
            if (out.contains("@macro/")) out = expandMacros(out, macros);
            // A file is written only when its text changed, so untouched files keep their
            // timestamps.
            if (!out.equals(in)) {
                Files.writeString(x, out);
                changed++;
            }
        }
        // Markers are written only after every file has been processed. A failure part-way
        // through, such as an undefined macro, leaves every tree unmarked, so the next run
        // processes them all again.
        for (Path res : resDirs) {
            Path marker = res.resolveSibling(".aapt-v1-fixed");
            if (!Files.exists(marker)) Files.writeString(marker, "");
        }
        Files.writeString(macroStore, macros.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("\n")));
        System.out.println("aapt v1 fix-ups: " + changed + " files changed, " + macros.size() + " macros");
    }

    static String expandMacros(String text, Map<String, String> macros) {
        for (int depth = 0; depth < 10 && text.contains("@macro/"); depth++) {
            Matcher m = MACRO_REF.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String body = macros.get(m.group(1));
                if (body == null) throw new IllegalStateException("undefined macro " + m.group(1));
                // quoteReplacement keeps a $ or backslash in a body literal instead of reading it
                // as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(body));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    // ---------------------------------------------------------------- ids

    static final Pattern ID_REF = Pattern.compile("\"@\\+?id/([A-Za-z0-9_.]+)\"|>\\s*@\\+?id/([A-Za-z0-9_.]+)\\s*<");

    static void ids(Path out, List<Path> dirs) throws IOException {
        Set<String> names = new TreeSet<>();
        for (Path dir : dirs) {
            // Missing directories are skipped rather than treated as errors.
            if (!Files.isDirectory(dir)) continue;
            List<Path> xmls;
            try (Stream<Path> s = Files.walk(dir)) {
                xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path x : xmls) {
                Matcher m = ID_REF.matcher(Files.readString(x));
                while (m.find()) names.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String n : names) sb.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
        System.out.println("ids declared up front: " + names.size());
    }

    // ---------------------------------------------------------------- framework-delta

    /** formats for new attrs whose values appear in AAR resources; others get none (any type). */
    static final Map<String, String> ATTR_FORMATS = Map.of("lStar", "float");

    /**
     * Stubs every android.R resource that the APK's dump lacks, pinned to the id given in the jar.
     */
    static void frameworkDelta(String aapt, Path frameworkRes, Path androidAll, Path work, Path outApk)
            throws Exception {
        // The work is skipped when OUT_APK is newer than the android-all jar.
        if (Files.exists(outApk) && Files.getLastModifiedTime(outApk).compareTo(Files.getLastModifiedTime(androidAll)) > 0) {
            System.out.println("framework delta up to date: " + outApk);
            return;
        }
        Set<String> known = new HashSet<>();
        Process dump = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // A dump line such as "  spec resource 0x01010000 android:attr/foo:" yields the key
        // attr/foo.
        Pattern spec = Pattern.compile("^\\s+spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // A non-zero exit or no matched lines both abort, because an empty known set would make
        // every field look missing.
        if (dump.waitFor() != 0 || known.isEmpty()) throw new IllegalStateException("aapt dump resources failed");

        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder defs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int added = 0;
        // With the platform loader as parent, android.R can only come from the jar.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()},
                ClassLoader.getPlatformClassLoader())) {
            for (String type : new String[] {"attr", "id", "style", "color", "dimen", "string", "integer", "bool",
                    "drawable", "array", "fraction", "plurals", "layout", "anim", "animator", "interpolator",
                    "mipmap", "raw", "transition", "xml", "menu"}) {
                Class<?> c;
                try {
                    // Passing false loads the class without running its static initialiser. Types
                    // the jar lacks are skipped.
                    c = Class.forName("android.R$" + type, false, cl);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                List<Field> fields = new ArrayList<>(Arrays.asList(c.getDeclaredFields()));
                // getDeclaredFields has no defined order, so sorting by name keeps both output
                // files identical between runs.
                fields.sort(Comparator.comparing(Field::getName));
                for (Field f : fields) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    // Style fields use underscores where resource names use dots, so
                    // Theme_Material_Light stands for Theme.Material.Light. Both spellings are
                    // checked against the dump.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (known.contains(type + "/" + name) || known.contains(type + "/" + f.getName())) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    // only package 0x01, and not the staged (flagged) API ids, which use high type ids
                    if ((id >>> 24) != 0x01 || ((id >>> 16) & 0xff) >= 0x20) continue;
                    // public.xml pins each id, and delta.xml supplies the definition aapt requires
                    // for every public entry.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, name, id));
                    defs.append("  ").append(definition(type, name)).append('\n');
                    added++;
                }
            }
        }
        pub.append("</resources>\n");
        defs.append("</resources>\n");
        Path values = work.resolve("res/values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), pub);
        Files.writeString(values.resolve("delta.xml"), defs);
        Path manifest = work.resolve("AndroidManifest.xml");
        Files.writeString(manifest,
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\" />\n");
        // -x requests extending, non-application ids so the package can use id 0x01 like the
        // pinned ids. -f overwrites an existing OUT_APK.
        Process p = new ProcessBuilder(aapt, "package", "-f", "-x", "-M", manifest.toString(),
                "-S", work.resolve("res").toString(), "-F", outApk.toString()).inheritIO().start();
        // Output is inherited, so aapt's own errors appear before this exception.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt package of the framework delta failed");
        System.out.println("framework delta: " + added + " resources -> " + outApk);
    }

    static String definition(String type, String name) {
        switch (type) {
            case "attr":
                String format = ATTR_FORMATS.get(name);
                // Only attrs listed in ATTR_FORMATS get a format; for example, lStar becomes <attr
                // name="lStar" format="float" />.
                return "<attr name=\"" + name + "\"" + (format == null ? "" : " format=\"" + format + "\"") + " />";
            case "id": return "<item type=\"id\" name=\"" + name + "\" />";
            // The empty parent stops aapt from deriving a parent from the dotted name; otherwise
            // Theme.Material.Light would inherit Theme.Material.
            case "style": return "<style name=\"" + name + "\" parent=\"\" />";
            case "color": return "<color name=\"" + name + "\">#00000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "string": return "<string name=\"" + name + "\"></string>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "array": return "<array name=\"" + name + "\" />";
            case "fraction": return "<fraction name=\"" + name + "\">0%</fraction>";
            case "plurals": return "<plurals name=\"" + name + "\"><item quantity=\"other\"></item></plurals>";
            default: return "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>";
        }
    }
}
