/*
 * Copies the class files of Android archives into plain directories, one AAR_DIR/DEST_DIR pair at
 * a time. main lists and sorts the .aar files, opens each one as a zip, and hands every matching
 * inner jar's stream to explode. explode writes that jar's file entries under DEST_DIR and returns
 * how many it wrote. A single counter sums these per pair and is printed once the pair is done.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by exec-maven-plugin with the JDK's single-file source launcher (java UnpackAars.java ...).
 * Usage: UnpackAars AAR_DIR DEST_DIR [AAR_DIR DEST_DIR ...]
 * For every *.aar in AAR_DIR, copies the class files of its classes.jar and libs/*.jar into DEST_DIR.
 * (maven-dependency-plugin cannot unpack AARs: plexus-archiver has no "aar" unarchiver.)
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        // Arguments come in pairs, so zero or an odd count is rejected before anything is created.
        if (args.length == 0 || args.length % 2 != 0) {
            throw new IllegalArgumentException("usage: UnpackAars AAR_DIR DEST_DIR [AAR_DIR DEST_DIR ...]");
        }
        for (int i = 0; i < args.length; i += 2) {
            Path aarDir = Paths.get(args[i]);
            Path dest = Paths.get(args[i + 1]);
            // DEST_DIR is created even when AAR_DIR is missing or holds no AARs.
            Files.createDirectories(dest);
            List<Path> aars = new ArrayList<>();
            // A missing AAR_DIR is not an error: the list stays empty and the summary reports 0
            // AARs.
            if (Files.isDirectory(aarDir)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
                    for (Path p : ds) aars.add(p);
                }
            }
            // Sorting fixes the write order, so when two AARs hold the same class path the later
            // name's copy always wins.
            Collections.sort(aars);
            int files = 0;
            for (Path aar : aars) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry e = entries.nextElement();
                        String n = e.getName();
                        // Only the root classes.jar and jars whose path starts with libs/ are
                        // read; resources and other entries of the AAR are skipped.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            // The inner jar is read straight from the outer zip as a stream, with
                            // no temporary file.
                            try (InputStream in = zip.getInputStream(e)) {
                                files += explode(in, dest);
                            }
                        }
                    }
                }
            }
            // files counts every entry written, not only .class files, summed over all jars of
            // this pair.
            System.out.println("[UnpackAars] " + aars.size() + " AARs from " + aarDir + " -> " + files + " files in " + dest);
        }
    }

    /**
     * Returns the number of file entries written; directory entries and the manifest are not
     * counted.
     */
    private static int explode(InputStream jar, Path dest) throws IOException {
        int n = 0;
        try (ZipInputStream zin = new ZipInputStream(jar)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String name = e.getName();
                // Each jar has its own manifest, so copying them would let the last one overwrite
                // the rest in DEST_DIR.
                if (e.isDirectory() || name.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
                Path out = dest.resolve(name).normalize();
                // An entry such as "../x.class" normalizes to a path outside dest and aborts the
                // whole run with an IOException.
                if (!out.startsWith(dest)) throw new IOException("bad entry " + name);
                // Parent folders are made here because directory entries are skipped and need not
                // be present.
                Files.createDirectories(out.getParent());
                // The copy reads only the current entry's bytes, and REPLACE_EXISTING lets a later
                // jar overwrite an earlier file.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                n++;
            }
        }
        return n;
    }
}
