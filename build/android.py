#!/usr/bin/env python3
"""Android steps that Maven has no plugin for: unpacks the AARs onto the class paths, runs aapt
over the app's and the libraries' resources, writes R classes and Robolectric's test config.

Usage: android.py main|test  (run from the project's root by exec-maven-plugin)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
PACKAGE = "com.welbera.androidiptv"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir):
    """Unzips each AAR and its jars into classes_dir; returns {aar name: unpacked folder}."""
    out = {}
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(T, "aar", name)
        if not os.path.isdir(folder):
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
        for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.startswith("META-INF/MANIFEST.MF") or member.startswith("META-INF/versions") \
                                or member.endswith("module-info.class") or member.endswith("/"):
                            continue
                        z.extract(member, classes_dir)
        out[name] = folder
    return out


def rewrite(path, changes):
    text = open(path, encoding="utf-8").read()
    new = text
    for pattern, repl in changes:
        new = re.sub(pattern, repl, new)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def forward_ids(res):
    """aapt 1 wants @+id/x where a layout names an id before declaring it."""
    for layout in glob.glob(os.path.join(res, "layout*", "*.xml")):
        text = open(layout, encoding="utf-8").read()
        declared = set()
        def fix(m):
            attr, name = m.group(1), m.group(2)
            if attr == "android:id":
                declared.add(name)
                return m.group(0)
            if name in declared:
                return m.group(0)
            declared.add(name)
            return '%s="@+id/%s"' % (attr, name)
        new = re.sub(r'([\w:]+)="@\+?id/(\w+)"', fix, text)
        if new != text:
            open(layout, "w", encoding="utf-8").write(new)


def fix_library_res(folder):
    res = os.path.join(folder, "res")
    for values in glob.glob(os.path.join(res, "values*", "*.xml")):
        rewrite(values, [
            (r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>'),
            (r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', ""),
            (r'\s*<attr name="android:lStar"\s*/>', ""),
            (r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?\s*/>', r'<attr name="\1"/>'),
        ])
    forward_ids(res)


def app_res():
    """A copy of the app's res for aapt 1: navigation graphs move to xml/."""
    src = os.path.join(ROOT, "src", "main", "res")
    dst = os.path.join(T, "res-app")
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    nav = os.path.join(dst, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(dst, "xml"), exist_ok=True)
        for f in os.listdir(nav):
            shutil.move(os.path.join(nav, f), os.path.join(dst, "xml", f))
        os.rmdir(nav)
    for f in glob.glob(os.path.join(dst, "**", "*.xml"), recursive=True):
        rewrite(f, [(r"@navigation/", "@xml/")])
    forward_ids(dst)
    return dst


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, symbols, values, out_dir):
    classes = {}
    for (kind, name) in symbols:
        key = (kind, name)
        if key not in values and name.endswith("_android_lStar"):
            # aapt 1 doesn't know android:lStar: its index is an alias of the library's own lStar
            key = (kind, name[:-len("_android_lStar")] + "_lStar")
        if key in values:
            classes.setdefault(kind, []).append((name,) + values[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(classes):
        lines.append("  public static final class %s {" % kind)
        for name, jtype, value in sorted(classes[kind]):
            lines.append("    public static %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


def main_step():
    aars = unpack(os.path.join(T, "aar-main"), os.path.join(T, "classes"))
    for folder in aars.values():
        fix_library_res(folder)
    res = app_res()
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-S", res]
    for folder in aars.values():
        if os.path.isdir(os.path.join(folder, "res")):
            cmd += ["-S", os.path.join(folder, "res")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", T, "-F", os.path.join(T, "resources.ap_")]
    if subprocess.run(cmd).returncode:
        sys.exit("aapt failed")
    values = read_symbols(os.path.join(T, "R.txt"))
    # R.navigation: the graphs that aapt 1 compiled under xml/
    navs = [n for (k, n) in values if k == "xml" and os.path.exists(os.path.join(ROOT, "src/main/res/navigation", n + ".xml"))]
    extra = ""
    if navs:
        extra = "  public static final class navigation {\n" + "".join(
            "    public static final int %s = %s;\n" % (n, values[("xml", n)][1]) for n in navs) + "  }"
    r_app = os.path.join(gen, *PACKAGE.split("."), "R.java")
    text = open(r_app).read()
    text = text.rstrip().rstrip("}") + extra + "\n}\n"
    open(r_app, "w").write(text)
    for name, folder in aars.items():
        rtxt = os.path.join(folder, "R.txt")
        manifest = os.path.join(folder, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package == PACKAGE:
            continue
        write_r(package, read_symbols(rtxt), values, gen)


def native_step():
    """Builds the stand-in of the panel SDK's native library for the JVM that runs the tests."""
    java_home = os.environ.get("JAVA_HOME") or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
    out = os.path.join(T, "native")
    os.makedirs(out, exist_ok=True)
    subprocess.run(["gcc", "-shared", "-fPIC", "-I", os.path.join(java_home, "include"),
                    "-I", os.path.join(java_home, "include", "linux"), os.path.join(ROOT, "stubs", "panel", "panelapi.c"),
                    "-o", os.path.join(out, "libpanelapi.so")], check=True)


def test_step():
    native_step()
    unpack(os.path.join(T, "aar-test"), os.path.join(T, "test-classes"))
    folder = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_merged_resources=%s\n" % os.path.join(T, "res-app"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src/main/assets"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    {"main": main_step, "test": test_step}[sys.argv[1]]()
