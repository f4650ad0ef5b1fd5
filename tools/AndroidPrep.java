/*
 * Prepares an Android build that runs on JDK tools and Debian's aapt, all in one call of main.
 * Options arrive as --name value pairs in the static opt map, and req reads the required ones.
 * main runs its steps in a fixed order because each one reads what the one before wrote: unpack
 * AARs, mirror sources, rewrite AAR res, collect @id references, then run aapt. Work is skipped
 * wherever it can be. Stamp files mark unpacked AARs and extracted jars, and a marker marks fixed
 * res dirs. writeIfChanged and the source mirror rewrite a file only when its content differs, so
 * downstream compilers see unchanged timestamps.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (java tools/AndroidPrep.java ...), single-file source, JDK only.
 *
 * 1. Unzips every AAR listed in --aars-main / --aars-test (files written by
 *    dependency:build-classpath) into --work/aar/NAME.
 * 2. Extracts each AAR's classes.jar and libs/*.jar into --classes (main AARs) or
 *    --test-classes (test AARs): the output directories are always on the class path of
 *    javac, kotlinc and surefire, so no class-path hack is needed.
 * 3. Rewrites AAR resources that Debian's aapt (v1, Android 10) can't read: <macro>, <id>,
 *    fraction <dimen>, format= on android: attrs, android: attrs newer than the framework,
 *    -vNN folders above the framework's API level, forward @id references.
 * 4. Mirrors --src into --src-out, less the files named in --excludes (paths relative to --src,
 *    separated by white space): both compilers read the mirror, so a file that does not compile
 *    yet stays out of kotlinc and javac alike (kotlin-maven-plugin has no excludes).
 * 5. Runs aapt package: app res first, then AAR res (--auto-add-overlay), writes R.java for
 *    the app package and every AAR package plus --extra-packages, and the binary resource
 *    apk (--apk) that Robolectric loads through test_config.properties.
 */
public class AndroidPrep {
  /**
   * Filled once by main from the --name value pairs, then read through req and getOrDefault. When
   * an option is repeated, its last value is kept.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Reads the arguments in pairs and drops the leading -- from each name. A lone trailing
    // argument is ignored, e.g. --work w --x gives only work=w.
    for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(req("work"));
    Path classes = Paths.get(req("classes"));
    Path testClasses = Paths.get(req("test-classes"));
    String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = opt.getOrDefault("aapt", "aapt");
    // fixResDir deletes any -vNN res folder above this level, e.g. values-v31 when the default of
    // 29 is used.
    int maxApi = Integer.parseInt(opt.getOrDefault("max-api", "29"));

    List<Path> mainAars = readList(req("aars-main"));
    // This list is optional: readList gives an empty list when --aars-test is not given or its
    // file does not exist.
    List<Path> testAars = readList(opt.get("aars-test"));

    List<Path> resDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    for (Path aar : mainAars) {
      // Each AAR is unpacked here, before its res is fixed or scanned; dir is work/aar/NAME.
      Path dir = unpack(aar, work.resolve("aar"), classes, maxApi);
      // the support library's res repeat AndroidX's (same names, other formats): link AndroidX's only,
      // but still make R for the support packages
      boolean support = aar.toString().replace(File.separatorChar, '/').contains("/com/android/support/");
      if (!support && Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
      // like AGP: an R class for each library that has resources (R.txt not empty)
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rTxt = dir.resolve("R.txt");
      // A missing R.txt also counts as having resources; only an R.txt that exists and is empty
      // leaves the package out.
      if (pkg != null && (!Files.exists(rTxt) || Files.size(rTxt) > 0)) packages.add(pkg);
    }
    // Test AARs add only jars: their res is never linked and no R class is made for their
    // packages.
    for (Path aar : testAars) unpack(aar, work.resolve("aar-test"), testClasses, maxApi);

    // --src-out becomes required only when --src is given.
    if (opt.containsKey("src")) mirrorSources(Paths.get(req("src")), Paths.get(req("src-out")), opt.getOrDefault("excludes", ""));

    // framework attrs known to aapt's -I apk (cached)
    Set<String> fwAttrs = frameworkAttrs(aapt, framework, work);
    // Only AAR res dirs are rewritten; the app's own --res is read as it stands.
    for (Path res : resDirs) fixResDir(res, fwAttrs, maxApi);

    // ids referenced as @id/x anywhere (aapt1 needs them declared before use)
    Path appRes = Paths.get(req("res"));
    TreeSet<String> ids = new TreeSet<>();
    List<Path> scan = new ArrayList<>(resDirs);
    if (Files.isDirectory(appRes)) scan.add(appRes);
    // Matches a reference that stands alone inside quotes or element text, e.g.
    // android:layout_below="@id/title" or >@id/title<. Declarations with @+id/ and references with
    // a package, such as @android:id/x, do not match.
    Pattern idRef = Pattern.compile("[\">]\\s*@id/([\\w.]+)\\s*[\"<]");
    for (Path r : scan)
      for (Path f : xmlFiles(r)) {
        Matcher m = idRef.matcher(read(f));
        while (m.find()) ids.add(m.group(1));
      }
    Path idsRes = work.resolve("ids-res");
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    // The sorted set gives the same text for the same ids, so the file is rewritten only when the
    // ids change. It is written even with no ids, because its folder is passed to aapt with -S
    // below.
    writeIfChanged(idsRes.resolve("values/prep_ids.xml"), sb.append("</resources>\n").toString());

    // aapt package
    String appPkg = manifestPackage(Paths.get(req("manifest")));
    // Splits on colons, commas or white space and drops blanks, e.g. "a.b, c.d" adds a.b and c.d.
    for (String p : opt.getOrDefault("extra-packages", "").split("[:,\\s]+")) if (!p.isBlank()) packages.add(p.trim());
    // aapt already writes R for the manifest's own package, so that package is removed here; the
    // count printed at the end adds it back as one.
    packages.remove(appPkg);
    Path genTmp = work.resolve("r-tmp");
    // Emptied first, so the walk below copies only the R.java files that this aapt run wrote.
    deleteTree(genTmp);
    Files.createDirectories(genTmp);
    Path apk = Paths.get(req("apk"));
    Files.createDirectories(apk.getParent());
    // -m writes each R.java under its package folders inside -J, which the copy below keeps as
    // relative paths; -f lets aapt overwrite existing output.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", req("manifest"), "-I", framework, "-J", genTmp.toString(), "-F", apk.toString()));
    if (opt.containsKey("min-sdk")) cmd.addAll(List.of("--min-sdk-version", opt.get("min-sdk")));
    // Among several -S dirs aapt takes the first match, so the app's res, listed first, override
    // AAR res of the same name.
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    cmd.addAll(List.of("-S", idsRes.toString()));
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) cmd.addAll(List.of("-A", opt.get("assets")));
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    // Error output is merged into standard output, and all of it is read before waitFor, so aapt
    // can't block on a full second pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      System.err.println("aapt failed (" + rc + "): " + String.join(" ", cmd));
      // Exits with aapt's own code after printing its output and the full command line.
      System.exit(rc);
    }
    // copy R.java only when changed, so javac/kotlinc don't rebuild everything every time
    Path gen = Paths.get(req("gen"));
    int changed = 0;
    Set<Path> fresh = new HashSet<>();
    try (Stream<Path> s = Files.walk(genTmp)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Keeps the same relative path, e.g. r-tmp/com/x/R.java is copied to gen/com/x/R.java.
        Path target = gen.resolve(genTmp.relativize(f).toString());
        fresh.add(target);
        if (writeIfChanged(target, read(f))) changed++;
      }
    }
    // Created in case aapt wrote nothing and gen did not exist yet, since Files.walk fails on a
    // missing folder.
    Files.createDirectories(gen);
    try (Stream<Path> s = Files.walk(gen)) { // drop R.java of packages no longer present
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
        if (!fresh.contains(f)) { Files.delete(f); changed++; }
    }
    // The +1 is the app package removed from the set above; the time in ms covers the whole run.
    System.out.printf("AndroidPrep: %d main AARs, %d test AARs, %d res dirs, R for %d packages (%d files changed), %s, %d ms%n",
        mainAars.size(), testAars.size(), resDirs.size(), packages.size() + 1, changed, apk, System.currentTimeMillis() - t0);
  }

  /** Copies src to out (only changed files), leaving out the excluded paths; deletes stale copies. */
  static void mirrorSources(Path src, Path out, String excludes) throws IOException {
    // An --excludes entry must be the path relative to src with forward slashes, e.g. app/Foo.kt;
    // duplicate entries collapse into one.
    Set<String> skip = new HashSet<>();
    for (String e : excludes.split("\\s+")) if (!e.isBlank()) skip.add(e.trim());
    Set<Path> fresh = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
        // remove both skips the file and marks its entry as used, so the entries left over at the
        // end name paths that were not found.
        if (skip.remove(rel)) continue;
        Path target = out.resolve(rel);
        fresh.add(target);
        // Copies when the target is missing or differs in size or content; Files.mismatch returns
        // -1 for equal files. Unchanged copies keep their timestamps, so the compilers don't
        // rebuild them.
        if (!Files.exists(target) || Files.size(target) != Files.size(f) || Files.mismatch(target, f) != -1) {
          Files.createDirectories(target.getParent());
          Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    // Reached only after the copy loop, and names every unmatched entry, so a mistyped exclude
    // fails the build instead of leaving that file in.
    if (!skip.isEmpty()) throw new IllegalArgumentException("excluded files that do not exist: " + skip);
    // Created so that the walk below works even when src held no files.
    Files.createDirectories(out);
    try (Stream<Path> s = Files.walk(out)) {
      // Deletes copies whose source is gone or is now excluded; folders left empty stay.
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!fresh.contains(f)) Files.delete(f);
    }
  }

  /**
   * Returns a parsed option or throws with the flag's name, e.g. "missing --apk".
   */
  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing --" + k);
    return v;
  }

  /**
   * Reads a file written by dependency:build-classpath, split on the platform path separator or
   * newlines, and keeps only .aar entries. For example, on Linux "/r/a.jar:/r/b.aar" gives
   * [/r/b.aar]. A null name or an absent file gives an empty list.
   */
  static List<Path> readList(String file) throws IOException {
    List<Path> l = new ArrayList<>();
    if (file == null || !Files.exists(Paths.get(file))) return l;
    for (String s : read(Paths.get(file)).split("[" + File.pathSeparator + "\\n]"))
      if (!s.isBlank() && s.trim().endsWith(".aar")) l.add(Paths.get(s.trim()));
    return l;
  }

  /** Unzips aar into base/NAME (once) and its jars into classesDir (once per classesDir). */
  static Path unpack(Path aar, Path base, Path classesDir, int maxApi) throws IOException {
    // The folder name is the file name without .aar, e.g. appcompat-1.2.0.aar unpacks to
    // base/appcompat-1.2.0.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = base.resolve(name);
    // The stamp joins the AAR's path, size and modification time in ms. Both steps below redo
    // their work only when their stored stamp differs from it.
    String stamp = aar + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
    Path stampFile = dir.resolve(".unpacked");
    if (!Files.exists(stampFile) || !read(stampFile).equals(stamp)) {
      // Wiping the folder also removes entries absent from the current AAR, and the .res-fixed
      // marker, so fixResDir runs again on the fresh res.
      deleteTree(dir);
      unzip(Files.newInputStream(aar), dir, e -> true);
      Files.writeString(stampFile, stamp);
    }
    // Kept inside classesDir, so once the class output is cleaned, the jars are extracted again
    // even though the AAR folder is still current.
    Path marker = classesDir.resolve("META-INF/aar-extracted/" + name);
    if (!Files.exists(marker) || !read(marker).equals(stamp)) {
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
        }
      // All jars unpack into one shared folder, where a later file of the same name replaces an
      // earlier one. Each jar's MANIFEST.MF, its signature files and module-info.class are
      // therefore left out.
      for (Path jar : jars)
        unzip(Files.newInputStream(jar), classesDir, e -> !e.equals("META-INF/MANIFEST.MF")
            && !e.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") && !e.endsWith("module-info.class"));
      Files.createDirectories(marker.getParent());
      Files.writeString(marker, stamp);
    }
    return dir;
  }

  /**
   * Streams every entry into dest and closes the stream it was given. Directory entries are
   * created before the filter is asked, so the filter decides only for files.
   */
  static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // An entry whose normalised path falls outside dest, such as ../x, is skipped.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        if (!filter.test(e.getName())) continue;
        Files.createDirectories(out.getParent());
        // Files.copy reads the ZipInputStream only to the end of the current entry, so the loop
        // can go on to the next one.
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Finds the first package="..." anywhere in the text, by regex rather than an XML parser, and
   * gives null when the file is absent or has no match.
   */
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(read(manifest));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Dumps the framework apk with aapt and caches the android attr names, one per line, in
   * work/framework-attrs.txt. Later runs read that cache instead.
   */
  static Set<String> frameworkAttrs(String aapt, String framework, Path work) throws Exception {
    Path cache = work.resolve("framework-attrs.txt");
    // Dumps again only when the cache is missing or older than the framework file. For a missing
    // framework file lastModified is 0, so an existing cache is kept.
    if (!Files.exists(cache) || Files.getLastModifiedTime(cache).toMillis() < new File(framework).lastModified()) {
      Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
      String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      p.waitFor();
      TreeSet<String> attrs = new TreeSet<>();
      // Collects each name that follows android:attr/ and is ended by a colon, e.g.
      // android:attr/textColor: gives textColor; the TreeSet drops repeats.
      Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(dump);
      while (m.find()) attrs.add(m.group(1));
      Files.createDirectories(work);
      Files.writeString(cache, String.join("\n", attrs));
    }
    return new HashSet<>(Arrays.asList(read(cache).split("\n")));
  }

  /**
   * A whole <macro name="x">value</macro> definition that may span lines. The lazy .*? ends each
   * match at the nearest </macro>, so two macros in one file stay separate.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  /**
   * The version qualifier in a res folder name, ending at a dash or at the end of the name; group
   * 1 is the API level, e.g. 26 for mipmap-anydpi-v26.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

  /** In-place edits of an unpacked AAR res dir; idempotent. */
  static void fixResDir(Path res, Set<String> fwAttrs, int maxApi) throws IOException {
    // The marker sits in the AAR's unpacked folder beside res. When it exists the whole fix is
    // skipped, and unpack deletes it along with the folder.
    Path done = res.resolve("../.res-fixed");
    if (Files.exists(done)) return;
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
        // With maxApi 29, values-v31 is deleted and values-v28 is kept; folders without a -vNN
        // qualifier are never touched.
        if (m.find() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
      }
    }
    // Definitions are gathered from all files first, so a reference is replaced even when its
    // macro sits in another file. Of two definitions with one name, the one read last wins.
    Map<String, String> macros = new HashMap<>();
    List<Path> files = xmlFiles(res);
    for (Path f : files) {
      Matcher m = MACRO.matcher(read(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : files) {
      String s = read(f), o = s;
      if (!macros.isEmpty()) {
        // This runs only when some macro exists. Each definition is removed and each @macro/name
        // takes its value; a name with no definition is left as written.
        s = MACRO.matcher(s).replaceAll("");
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        s = m.appendTail(b).toString();
      }
      // Only files in values folders (values, values-night, values-v21 and so on) get these
      // element rewrites; layouts and drawables keep their text.
      if (f.getParent().getFileName().toString().startsWith("values")) {
        // <id name="x"/> and, on the next line, the empty <id name="x"></id> both become <item
        // type="id" name="x"/>.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen holding a number with % or %p, e.g. <dimen name="a">50%</dimen>, becomes <item
        // type="dimen" name="a" format="fraction">50%</item>; a plain number such as 0.5 does not
        // match.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
            "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // Drops format= from android: attr declarations, with the attributes in either order. This
        // must run before the rename below, whose pattern matches only an attr with nothing but a
        // name.
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        // Removes overlayable, staging-public-group and staging-public-group-final blocks together
        // with everything inside them.
        s = s.replaceAll("(?s)<(overlayable|staging-public-group|staging-public-group-final)\\b.*?</\\1>", "");
        // android:X unknown to the -I framework: keep the R.styleable field name (..._android_X)
        Matcher m = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>").matcher(s);
        StringBuilder b = new StringBuilder();
        // A name found in fwAttrs keeps its matched text. quoteReplacement makes that text
        // literal, since appendReplacement would otherwise read $ and backslashes as group
        // references. Otherwise, e.g. <attr name="android:X"/> becomes a local attr declared as
        // <attr name="android_X" format="..."/>.
        while (m.find())
          m.appendReplacement(b, fwAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group())
              : "<attr name=\"android_" + m.group(1) + "\" format=\"float|integer|reference|color|dimension|string|boolean\"/>");
        s = m.appendTail(b).toString();
      }
      // Only files that some rewrite actually changed are written back.
      if (!s.equals(o)) Files.writeString(f, s);
    }
    // Written last, so a run that throws partway leaves no marker and the whole fix runs again
    // next time.
    Files.writeString(done, "");
  }

  /**
   * Lists every regular .xml file under dir at any depth. The list is collected before the walk is
   * closed, so callers can read and rewrite the files afterwards.
   */
  static List<Path> xmlFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).collect(Collectors.toList());
    }
  }

  /**
   * Reads the whole file as UTF-8, which every write in this class also uses.
   */
  static String read(Path f) throws IOException {
    return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
  }

  /**
   * When the file exists with equal content, it returns false and leaves the file and its
   * timestamp alone. Otherwise it creates the parent folders, writes, and returns true, which main
   * counts as one change.
   */
  static boolean writeIfChanged(Path f, String content) throws IOException {
    if (Files.exists(f) && read(f).equals(content)) return false;
    Files.createDirectories(f.getParent());
    Files.writeString(f, content);
    return true;
  }

  /**
   * Reverse path order lists children before their parent, e.g. a/b/c.txt, then a/b, then a, so
   * each folder is empty by the time it is deleted. An absent path does nothing.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
