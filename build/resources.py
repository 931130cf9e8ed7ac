#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AndroidX/Material AARs, puts their classes into
target/classes, rewrites their res/ for Debian's aapt (v1), compiles the app's res/ with them into the R
classes and a resource package, and writes the test_config.properties through which Robolectric finds it."""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = sys.argv[1] if len(sys.argv) > 1 else "target"
AARS = os.path.join(TARGET, "aars")
LIBRES = os.path.join(TARGET, "libres")
CLASSES = os.path.join(TARGET, "classes")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
APP_RES = "src/main/res"


def unpack_classes(aar):
    jars = [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar"))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith("/") or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                    continue
                z.extract(name, CLASSES)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    return text, macros


def strip_attr_formats(text):
    # inside declare-styleable, attrs named android:* may not redefine a format
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    return re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)


def copy_res(src, dst):
    macros = {}
    texts = {}
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) >= 31:
            continue
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if f.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if folder.startswith("values"):
                    text, found = rewrite_values(text)
                    macros.update(found)
                    text = strip_attr_formats(text)
                texts[out] = text
            else:
                shutil.copyfile(path, out)
    for out, text in texts.items():
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value.strip())
        open(out, "w", encoding="utf-8").write(text)


def declare_ids(res_dirs, out_dir):
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(path, encoding="utf-8").read()))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")


def link_build_set():
    """Links the files named in build/in-build.txt (paths under src/main/java, or folders; "!path" leaves one out)
    into target/build-src."""
    out = os.path.join(TARGET, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    lines = [l.strip() for l in open("build/in-build.txt") if l.strip() and not l.startswith("#")]
    left_out = {os.path.join("src/main/java", l[1:]) for l in lines if l.startswith("!")}
    for line in (l for l in lines if not l.startswith("!")):
        src = os.path.join("src/main/java", line)
        files = [os.path.join(r, f) for r, _, fs in os.walk(src) for f in fs] if os.path.isdir(src) else [src]
        for f in (os.path.normpath(f) for f in files if os.path.normpath(f) not in left_out):
            dst = os.path.join(out, os.path.relpath(f, "src/main/java"))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(f), dst)


def main():
    link_build_set()
    libs = []
    for path in sorted(glob.glob(os.path.join(TARGET, "aar-files", "*.aar"))):
        aar = os.path.join(AARS, os.path.basename(path)[:-4])
        if not os.path.isdir(aar):
            zipfile.ZipFile(path).extractall(aar)
        unpack_classes(aar)
        manifest = os.path.join(aar, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        rtxt = os.path.join(aar, "R.txt")
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        res = os.path.join(aar, "res")
        out = os.path.join(LIBRES, os.path.basename(aar))
        if os.path.isdir(res) and not os.path.isdir(out):
            copy_res(res, out)
        libs.append((package, out if os.path.isdir(out) else None, has_r))
    ids_dir = os.path.join(TARGET, "generated-ids")
    lib_res = [r for _, r, _ in libs if r]
    declare_ids([APP_RES] + lib_res, ids_dir)
    os.makedirs(R_DIR, exist_ok=True)
    extra = sorted({p for p, _, has_r in libs if has_r})
    apk = os.path.abspath(os.path.join(TARGET, "resources.ap_"))
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-m", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", APP_RES, "-S", ids_dir]
    for r in lib_res:
        cmd += ["-S", r]
    cmd += ["--extra-packages", ":".join(extra), "-J", R_DIR, "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.restaurant.os.staff\n"
                % (os.path.abspath(MANIFEST), apk))


if __name__ == "__main__":
    main()
