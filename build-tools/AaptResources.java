/*
 * Copies src/main/res into a fresh merged-res folder under the build folder, and records in one
 * sorted map the resource names per type that it finds there. It then reads each R$ table's int
 * fields and writes a public entry with the table's id for every field whose resource was found.
 * Last, it builds one aapt command over merged-res, each unpacked AAR's res and the assets, and
 * waits for it. A non-zero aapt exit fails the run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Builds the app's resources with Debian's aapt so that every id of the R$*.java tables keeps
 * its value: for each name of those tables whose resource exists in src/main/res it writes a
 * public.xml entry (and, for type id, an id item), into a copy of res under target/, then runs
 * aapt over it, the AARs' res folders (from UnpackAars) and the assets.
 * Usage: java AaptResources.java <basedir> <build dir>
 */
public class AaptResources {
    /**
     * Folder of the R$<type>.java tables whose field values give the ids to keep.
     */
    static final String R_DIR = "src/main/java/com/velsaren/qandroid";
    /**
     * Folders where each file is one resource named after its file.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "drawable", "layout", "raw", "color", "xml", "menu", "mipmap", "animator");
    /**
     * Matches a value element's opening tag: group 1 is the tag, 2 and 4 the attributes around
     * name, 3 the name; e.g. <string name="title"> gives "string" and "title".
     */
    static final Pattern VALUE = Pattern.compile(
            "<(string|color|dimen|style|attr|string-array|integer-array|array|drawable|item|declare-styleable|bool|integer|plurals)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    static final Pattern TYPE_ATTR = Pattern.compile("type=\"([^\"]+)\"");
    /**
     * An id declared in place, e.g. android:id="@+id/list" gives "list".
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        Path res = base.resolve("src/main/res"), merged = build.resolve("merged-res");
        // Resource type to names, e.g. "layout" to {"main"}.
        Map<String, Set<String>> have = new TreeMap<>();
        // A fresh folder each run, so files removed from res do not linger; values is made even
        // without res because the public files go there.
        deleteTree(merged);
        Files.createDirectories(merged.resolve("values"));
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = merged.resolve(res.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                    scan(res.relativize(p), p, have);
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        File[] tables = base.resolve(R_DIR).toFile().listFiles((d, n) -> n.startsWith("R$") && n.endsWith(".java"));
        Arrays.sort(tables);
        for (File table : tables) {
            // "R$string.java" gives "string": the text between "R$" and ".java".
            String type = table.getName().substring(2, table.getName().length() - 5);
            if (type.equals("styleable")) continue;
            Map<String, String> names = new HashMap<>();
            // R field names have '_' where a resource name has '.', e.g. style "Theme.App" is
            // field Theme_App, so fields are looked up by that form.
            for (String n : have.getOrDefault(type, Set.of())) names.put(n.replace('.', '_'), n);
            Matcher m = Pattern.compile("public\\s+static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;")
                    .matcher(Files.readString(table.toPath()));
            while (m.find()) {
                String name = names.get(m.group(1));
                if (name == null) continue;
                // Hex or decimal, e.g. 0x7f020001 or 2130837505, both written back as
                // id="0x7f020001".
                long id = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                if (type.equals("id")) ids.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", name));
            }
        }
        Files.writeString(merged.resolve("values/zz_public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(merged.resolve("values/zz_public_ids.xml"), ids.append("</resources>\n").toString());

        Path gen = build.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // merged-res comes first among the -S folders, so its resources win over the AARs' added
        // after it; --auto-add-overlay lets those later folders add new names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", merged.toString()));
        List<String> packages = new ArrayList<>();
        File[] aars = build.resolve("aar-res").toFile().listFiles();
        if (aars != null) {
            Arrays.sort(aars);
            for (File aar : aars) {
                File pkg = new File(aar, "package.txt");
                // An AAR folder without package.txt is left out, its res too.
                if (!pkg.isFile()) continue;
                packages.add(Files.readString(pkg.toPath()).trim());
                if (new File(aar, "res").isDirectory()) cmd.addAll(List.of("-S", new File(aar, "res").toString()));
            }
        }
        // aapt also writes an R class for each AAR package, joined like "a.b:c.d".
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", build.resolve("resources.ap_").toString(), "-J", gen.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // The exception makes this tool exit with an error, so the build stops.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static void scan(Path rel, Path file, Map<String, Set<String>> have) throws IOException {
        // Only files directly inside a type folder count, e.g. "layout-land/main.xml"; the
        // folder's qualifiers after the first '-' are dropped.
        if (rel.getNameCount() != 2) return;
        String dir = rel.getName(0).toString(), type = dir.split("-")[0], fname = rel.getName(1).toString();
        String text = fname.endsWith(".xml") ? Files.readString(file) : "";
        if (FILE_TYPES.contains(type)) {
            // "btn.9.png" gives "btn" and "icon.png" gives "icon"; without the first step the
            // nine-patch would be "btn.9".
            String name = fname.replaceAll("\\.9\\.png$", "").replaceAll("\\.[^.]+$", "");
            have.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
        } else if (type.equals("values")) {
            Matcher m = VALUE.matcher(text);
            while (m.find()) {
                String tag = m.group(1), t = tag;
                // string-array and integer-array share the R$array table.
                if (tag.endsWith("array")) t = "array";
                if (tag.equals("declare-styleable")) continue;
                // An item needs a type attribute, found before or after name; a style's <item
                // name="android:textSize"> has none and is skipped.
                if (tag.equals("item")) {
                    Matcher ta = TYPE_ATTR.matcher(m.group(2) + m.group(4));
                    if (!ta.find()) continue;
                    t = ta.group(1);
                }
                have.computeIfAbsent(t, k -> new TreeSet<>()).add(m.group(3));
            }
        }
        // Searches every XML file, values included; other files have empty text and add nothing.
        Matcher id = NEW_ID.matcher(text);
        while (id.find()) have.computeIfAbsent("id", k -> new TreeSet<>()).add(id.group(1));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each folder's contents before the folder, so every folder is
            // empty when deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
