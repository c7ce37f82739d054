import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Maven puts no AAR on a class path. This copies the entries of each AAR's classes.jar and
 * libs/*.jar into the class folder, and each AAR's res/ (with its manifest package in
 * package.txt) into the resource folder, where AaptResources hands them to aapt.
 * Usage: java UnpackAars.java <aar dir> <classes dir> <aar res dir>
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), res = Paths.get(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(res);
        // With the AAR folder missing, listFiles gives null and nothing is unpacked. The two
        // output folders still exist.
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) return;
        // Sorted, so when two AARs hold the same class file the later name wins on every run.
        Arrays.sort(files);
        for (File aar : files) {
            // Each AAR's res goes under its own name, so the AARs never overwrite each other's
            // resources.
            String name = aar.getName().replaceAll("\\.aar$", "");
            int count = 0;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        count += copyJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        copy(zip.getInputStream(e), res.resolve(name).resolve(n));
                    } else if (n.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) {
                            Files.createDirectories(res.resolve(name));
                            // A manifest without package= gives no package.txt, and AaptResources
                            // then leaves this res out.
                            Files.writeString(res.resolve(name).resolve("package.txt"), m.group(1));
                        }
                    }
                }
            }
            // The count covers only files copied into the class folder.
            System.out.println("UnpackAars: " + aar.getName() + ": " + count + " files");
        }
    }

    static int copyJar(InputStream in, Path classes) throws IOException {
        int count = 0;
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Manifests and signature files of the jars are not copied.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            // Files.copy stops at the end of this entry, because ZipInputStream reports end of
            // stream there.
            copy(jar, classes.resolve(e.getName()));
            count++;
        }
        return count;
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
