#!/usr/bin/env python3
"""Android side of the Maven build: unpacks the AARs that Maven copied, compiles the
app's and the AARs' resources with Debian's aapt (v1), generates R for every package
that takes one, and writes Robolectric's test config.

Usage: android.py <build dir> <project dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The project's own packages whose code takes an R.
OWN_PACKAGES = [
    "my.com.elnefen.SSMobileWalletCore", "my.com.elnefen.SSMobileUIComponent",
    "my.com.elnefen.SSMobilePosEngine", "my.com.elnefen.SSMobilePoshMiniCore",
    "my.com.elnefen.SSMobileSuperksEngine", "my.com.elnefen.SSMobileHttpEngine",
    "my.com.elnefen.SSMobileServiceEngine", "my.com.elnefen.SSMobileUtilEngine",
    "my.com.elnefen.configuration", "vn.zalrimex.sdk",
]


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out))


def unpack(build, aar_dir):
    """Unzips each AAR once; its classes.jar and libs/*.jar go into the class output."""
    classes = os.path.join(build, "classes")
    os.makedirs(classes, exist_ok=True)
    unpacked = os.path.join(build, "aar")
    result = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(unpacked, name[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                                continue
                            z.extract(entry, classes)
            open(stamp, "w").close()
        result.append(dest)
    return result


ATTR_RE = re.compile(r'\s+android:([A-Za-z0-9_]+)="[^"]*"')
ITEM_RE = re.compile(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>\s*', re.S)
STYLEABLE_ATTR_RE = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?name="android:([A-Za-z0-9_]+)"[^>]*?(/>|>.*?</attr>)\s*', re.S)


def fix_res(src, dest, known):
    """aapt v1 does not take AAR res as they come: the AAPT2-only forms are rewritten."""
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
            text = text.replace('="@id/', '="@+id/')
            text = ATTR_RE.sub(lambda m: m.group(0) if m.group(1) in known else "", text)
            text = ITEM_RE.sub(lambda m: m.group(0) if m.group(1) in known else "", text)

            def styleable(m):
                if m.group(1) not in known:
                    return ""
                return re.sub(r'\s+format="[^"]*"', "", m.group(0))
            text = STYLEABLE_ATTR_RE.sub(styleable, text)
            text = re.sub(r"\?android:attr/([A-Za-z0-9_]+)",
                          lambda m: m.group(0) if m.group(1) in known else "?android:attr/colorAccent", text)
            open(out, "w", encoding="utf-8").write(text)


def inputs_key(paths):
    """Names, sizes and times of every input file: the resources are rebuilt when this changes."""
    items = []
    for path in paths:
        for root, _, files in os.walk(path) if os.path.isdir(path) else [(os.path.dirname(path), None, [os.path.basename(path)])]:
            for f in sorted(files):
                full = os.path.join(root, f)
                if os.path.exists(full):
                    st = os.stat(full)
                    items.append("%s:%d:%d" % (full, st.st_size, st.st_mtime_ns))
    return "\n".join(sorted(items))


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def main():
    build, project = sys.argv[1], sys.argv[2]
    aars = unpack(build, os.path.join(build, "aars"))
    known = None
    res_dirs, packages = [], list(OWN_PACKAGES)
    fixed_root = os.path.join(build, "aar-res")
    for aar in aars:
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(fixed_root, os.path.basename(aar))
            if not os.path.exists(os.path.join(dest, ".fixed")):
                shutil.rmtree(dest, ignore_errors=True)
                known = known if known is not None else framework_attrs()
                fix_res(res, dest, known)
                open(os.path.join(dest, ".fixed"), "w").close()
            res_dirs.append(dest)
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            pkg = manifest_package(manifest)
            if pkg and pkg not in packages:
                packages.append(pkg)
    main_dir = os.path.join(project, "src", "main")
    gen = os.path.join(build, "generated-sources", "r")
    ap = os.path.join(build, "resources.ap_")
    stamp = os.path.join(build, "r.stamp")
    key = inputs_key([os.path.join(main_dir, "res"), os.path.join(main_dir, "assets"),
                      os.path.join(main_dir, "AndroidManifest.xml")]) + "\n".join(res_dirs)
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(ap)):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(main_dir, "AndroidManifest.xml"), "-I", FRAMEWORK,
               "-S", os.path.join(main_dir, "res")]
        for d in res_dirs:
            cmd += ["-S", d]
        cmd += ["--extra-packages", ":".join(packages), "-J", gen, "-F", ap]
        assets = os.path.join(main_dir, "assets")
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        subprocess.run(cmd, check=True)
        # The R classes are large and change only with the resources: compiled here, once per change.
        sources = [os.path.join(r, f) for r, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]
        classes = os.path.join(build, "classes")
        subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "--release", "17", "-d", classes] + sources, check=True)
        open(stamp, "w").write(key)
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % ap)
        f.write("android_merged_manifest=%s\n" % os.path.join(main_dir, "AndroidManifest.xml"))
        f.write("android_custom_package=my.com.elnefen.posh\n")


if __name__ == "__main__":
    main()
