// Build step, run by exec-maven-plugin as `java tools/Prepare.java <target>` (Arm and x86 alike).
// Maven can't put an AAR on a class path, and Debian's aapt (API 29 framework) rejects parts of the
// libraries' resources as they come. This step:
//  1. unzips classes.jar and libs/*.jar of every main AAR into target/classes (test AARs into test-classes);
//  2. stages each library's res/ with the rewrites aapt 29 needs;
//  3. runs aapt: R for the app and for every library package, and the resource apk Robolectric reads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final Pattern ANDROID_REF = Pattern.compile("@\\+?android:([a-z]+)/([A-Za-z0-9_.]+)");
    static final Pattern ANDROID_ATTR_REF = Pattern.compile("\\?android:(attr/)?([A-Za-z0-9_.]+)");

    static Path target;
    static Set<String> known = new HashSet<>();          // "type/name" of the framework's resources
    static Set<String> definedAttrs = new HashSet<>();   // attrs defined (with a format) so far
    static Map<String, String> macros = new HashMap<>();
    static int inlineCount;
    static Set<String> lStarStyleables = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        Path stampFile = target.resolve("prepare.stamp");
        String stamp = stamp();
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(target.resolve("classes/androidx/appcompat/app/AppCompatActivity.class"))) {
            System.out.println("Prepare: up to date");
            return;
        }
        List<Path> mainAars = list(target.resolve("aar/main"));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Path> testAars = list(target.resolve("aar/test")).stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        // the libraries' classes also stay apart in aar-classes, where tools/exclusions.py finds them alone
        Path classes = target.resolve("aar-classes"), testClasses = target.resolve("test-classes");
        for (Path aar : testAars) unpackClasses(aar, testClasses);
        readFramework();

        Path stage = target.resolve("res-stage");
        deleteTree(stage);
        Files.createDirectories(stage);
        // the app's resources first: they win over the libraries'
        copyTree(Paths.get("src/main/res"), stage.resolve("app"));
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(stage.resolve("app"));
        for (Path aar : mainAars) {
            unpackClasses(aar, classes);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = manifestPackage(zip);
                ZipEntry rtxt = zip.getEntry("R.txt");
                if (pkg != null && rtxt != null && rtxt.getSize() > 0 && !packages.contains(pkg)) packages.add(pkg);
                Path dir = stage.resolve(name);
                boolean any = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    Path out = dir.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    any = true;
                }
                if (any) resDirs.add(dir);
            }
        }
        // macros first (material), then every file of every library
        for (Path dir : resDirs.subList(1, resDirs.size()))
            for (Path f : walkXml(dir)) collectMacros(f);
        // aapt reads the -S folders last to first: the first definition of an attr it meets keeps its format
        List<Path> reading = new ArrayList<>(resDirs);
        Collections.reverse(reading);
        for (Path dir : reading)
            for (Path f : walkXml(dir)) rewrite(f);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        addLStar(gen);
        copyTree(classes, target.resolve("classes"));
        Files.writeString(stampFile, stamp);
    }

    static String stamp() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String d : List.of("aar/main", "aar/test"))
            for (Path p : list(target.resolve(d))) sb.append(p.getFileName()).append(Files.size(p)).append(';');
        for (String d : List.of("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml", "tools/Prepare.java")) {
            Path root = Paths.get(d);
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.sorted().collect(Collectors.toList()))
                    sb.append(p).append(Files.getLastModifiedTime(p).toMillis()).append(';');
            }
        }
        return Integer.toHexString(sb.toString().hashCode()) + sb.length();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpackClasses(Path aar, Path into) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path out = into.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        String s = new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8);
        Matcher mt = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(s);
        return mt.find() ? mt.group(1) : null;
    }

    static void readFramework() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
    }

    static List<Path> walkXml(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static boolean isDefinition(Element attr) {
        return attr.hasAttribute("format") || !children(attr).isEmpty();
    }

    static void collectMacros(Path f) throws Exception {
        if (!f.getParent().getFileName().toString().startsWith("values")) return;
        Document d = parse(f);
        NodeList l = d.getElementsByTagName("macro");
        for (int i = 0; i < l.getLength(); i++) {
            Element m = (Element) l.item(i);
            macros.put(m.getAttribute("name"), m.getTextContent().trim());
        }
    }

    static boolean unknownRef(String v) {
        Matcher m = ANDROID_REF.matcher(v);
        while (m.find()) if (!known.contains(m.group(1) + "/" + m.group(2))) return true;
        Matcher a = ANDROID_ATTR_REF.matcher(v);
        while (a.find()) if (!known.contains("attr/" + a.group(2))) return true;
        return false;
    }

    /** a reference to a framework resource that API 29 lacks is replaced by a plain value of its type */
    static String known(String v) {
        Matcher m = ANDROID_REF.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String r = m.group();
            if (!known.contains(m.group(1) + "/" + m.group(2)))
                r = m.group(1).equals("color") ? "#FF808080" : m.group(1).equals("dimen") ? "0dp" : "@null";
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        Matcher a = ANDROID_ATTR_REF.matcher(sb.toString());
        StringBuilder out = new StringBuilder();
        while (a.find()) a.appendReplacement(out, Matcher.quoteReplacement(known.contains("attr/" + a.group(2)) ? a.group() : "@null"));
        a.appendTail(out);
        return out.toString();
    }

    static String macro(String v) {
        for (int i = 0; i < 5 && v.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(v);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            v = sb.toString();
        }
        return v;
    }

    static void rewrite(Path f) throws Exception {
        String dirName = f.getParent().getFileName().toString();
        Document d = parse(f);
        Element root = d.getDocumentElement();
        if (dirName.startsWith("values")) rewriteValues(root);
        else rewriteXml(root, f);
        write(d, f);
    }

    static void rewriteValues(Element root) {
        for (Element e : children(root)) {
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("macro")) { root.removeChild(e); continue; }
            if (tag.equals("id")) {
                Element item = root.getOwnerDocument().createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                root.replaceChild(item, e);
                continue;
            }
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = root.getOwnerDocument().createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("name", name);
                item.setAttribute("format", "fraction");
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
                continue;
            }
            if (tag.equals("attr")) { if (rewriteAttr(e)) root.removeChild(e); continue; }
            if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) {
                    if (a.getAttribute("name").equals("android:lStar")) lStarStyleables.add(name);
                    if (rewriteAttr(a)) e.removeChild(a);
                }
                continue;
            }
            if (tag.equals("style")) {
                if (unknownRef(e.getAttribute("parent"))) e.setAttribute("parent", "");
                for (Element item : children(e)) {
                    String n = item.getAttribute("name");
                    String v = known(macro(item.getTextContent()));
                    if (n.startsWith("android:") && !known.contains("attr/" + n.substring(8)))
                        e.removeChild(item);
                    else if (!v.equals(item.getTextContent())) item.setTextContent(v);
                }
                continue;
            }
            String v = e.getTextContent();
            if (children(e).isEmpty()) {
                String mv = known(macro(v));
                if (!mv.equals(v)) e.setTextContent(mv);
            } else {
                for (Element item : children(e))
                    if (unknownRef(item.getTextContent())) item.setTextContent(known(item.getTextContent()));
            }
        }
    }

    /** true when the attr element is to be removed */
    static boolean rewriteAttr(Element a) {
        String name = a.getAttribute("name");
        if (name.startsWith("android:")) {
            if (!known.contains("attr/" + name.substring(8))) return true;
            a.removeAttribute("format");
            return false;
        }
        if (isDefinition(a)) {
            if (definedAttrs.contains(name)) {
                a.removeAttribute("format");
                for (Element c : children(a)) a.removeChild(c);
            } else definedAttrs.add(name);
        }
        return false;
    }

    static void rewriteXml(Element e, Path f) throws Exception {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String v = macro(a.getValue());
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !known.contains("attr/" + a.getLocalName())) {
                e.removeAttributeNode(a);
                continue;
            }
            v = known(v);
            if (v.startsWith("@id/")) v = "@+id/" + v.substring(4);
            if (!v.equals(a.getValue())) a.setValue(v);
        }
        for (Element c : children(e)) {
            if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                // inline resource: moved into a file of its own
                String attrName = c.getAttribute("name");
                Element inner = children(c).get(0);
                String type = inner.getTagName().matches("objectAnimator|animator|set|propertyValuesHolder") ? "animator" : "drawable";
                String newName = "aapt_inline_" + f.getFileName().toString().replace(".xml", "") + "_" + (inlineCount++);
                Path dir = f.getParent().getParent().resolve(type);
                Files.createDirectories(dir);
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Node copy = nd.importNode(inner, true);
                nd.appendChild(copy);
                Element ce = (Element) copy;
                if (!ce.hasAttribute("xmlns:android")) ce.setAttribute("xmlns:android", ANDROID_NS);
                Path nf = dir.resolve(newName + ".xml");
                write(nd, nf);
                e.removeChild(c);
                String[] parts = attrName.split(":");
                if (parts.length == 2 && parts[0].equals("android")) e.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + newName);
                else e.setAttribute(attrName, "@" + type + "/" + newName);
                rewrite(nf);
                continue;
            }
            rewriteXml(c, f);
        }
    }

    /** the libraries' R styleables read android:lStar (SDK 31+, id 0x01010647), which aapt 29 doesn't know */
    static void addLStar(Path gen) throws IOException {
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path p : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(p);
                for (String st : lStarStyleables) {
                    String field = st.replace('.', '_');
                    Matcher m = Pattern.compile("public static final int\\[\\] " + Pattern.quote(field) + "\\s*=\\s*\\{([^}]*)\\};").matcher(src);
                    if (!m.find() || src.contains(field + "_android_lStar")) continue;
                    List<String> ids = new ArrayList<>();
                    for (String id : m.group(1).split(",")) if (!id.isBlank()) ids.add(id.trim());
                    int at = 0;
                    while (at < ids.size() && Long.decode(ids.get(at)) < 0x01010647L) at++;
                    ids.add(at, "0x01010647");
                    src = src.substring(0, m.start()) + "public static final int[] " + field + " = {" + String.join(", ", ids)
                            + "};\n        public static final int " + field + "_android_lStar = " + at + ";" + src.substring(m.end());
                    Set<String> others = new HashSet<>();
                    Matcher am = Pattern.compile("public static final int\\[\\] (\\w+)\\s*=").matcher(src);
                    while (am.find()) if (am.group(1).startsWith(field + "_")) others.add(am.group(1));
                    Matcher idx = Pattern.compile("(public static final int (" + Pattern.quote(field) + "_(?!android_lStar)\\w+)\\s*=\\s*)(\\d+);").matcher(src);
                    StringBuilder sb = new StringBuilder();
                    while (idx.find()) {
                        int n = Integer.parseInt(idx.group(3));
                        boolean other = false;
                        for (String o : others) if (idx.group(2).startsWith(o + "_")) other = true;
                        idx.appendReplacement(sb, idx.group(1) + (n >= at && !other ? n + 1 : n) + ";");
                    }
                    idx.appendTail(sb);
                    src = sb.toString();
                }
                Files.writeString(p, src);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        Files.createDirectories(to);
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
