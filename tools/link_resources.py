#!/usr/bin/env python3
"""Unpacks the AARs and links the app's res with theirs by Debian's aapt2 (part of the Maven build).

Usage: link_resources.py <project dir> <framework-res.apk> [<build dir>]

Each target/aars/<name>.aar (copied there by the build) is unpacked to target/aars/<name>/, and its
classes.jar into target/classes (target/test-classes for the test-only ones), which puts it on
the class path. Writes R.java for the app's package and for every library package that has resources
(target/generated-sources/r), the linked resource APK (target/resources.ap_) and
com/android/tools/test_config.properties, through which Robolectric's binary resource mode finds
them. The libraries' res are newer than this aapt2; they are copied to target/lib-res with the
rewrites listed in BUILD-NOTES.md.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, framework = sys.argv[1], sys.argv[2]
target = sys.argv[3] if len(sys.argv) > 3 else os.path.join(base, "target")
aars = os.path.join(target, "aars")
lib_res = os.path.join(target, "lib-res")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")

MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
ANDROID_ATTR = re.compile(r'<attr (?=[^>]*name="android:)([^>]*?)\s*format="[^"]*"([^>]*)>')
ID_REF = re.compile(r'@id/([A-Za-z0-9_.]+)')
NEW_API = re.compile(r'-v(\d+)(?:-|$)')


TEST_ONLY = {"monitor"}


def unpack():
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        lib = name[:-4]
        out = os.path.join(aars, lib)
        dest = os.path.join(target, "test-classes" if lib in TEST_ONLY else "classes")
        # Stamps beside the classes, so that a cleaned output folder is filled again.
        stamp = os.path.join(dest, "META-INF", "aars", lib)
        if os.path.isfile(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(aars, name)):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry in ("AndroidManifest.xml", "R.txt", "classes.jar") or entry.startswith("res/"):
                    aar.extract(entry, out)
        classes = os.path.join(out, "classes.jar")
        if os.path.isfile(classes):
            with zipfile.ZipFile(classes) as jar:
                # Kotlin finds top-level and extension functions through META-INF/*.kotlin_module.
                jar.extractall(dest, [e for e in jar.namelist()
                                      if not e.startswith("META-INF/") or e.endswith(".kotlin_module")])
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, "w").close()


def package_of(aar):
    text = open(os.path.join(aars, aar, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', text).group(1)


def has_symbols(aar):
    r_txt = os.path.join(aars, aar, "R.txt")
    return os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0


def read_all(root):
    for folder, _, files in os.walk(root):
        for name in files:
            yield os.path.join(folder, name)


def main():
    unpack()
    libs = sorted(a for a in os.listdir(aars)
                  if os.path.isdir(os.path.join(aars, a, "res")) and a not in TEST_ONLY)
    shutil.rmtree(lib_res, ignore_errors=True)
    # 1. Macros, collected from every library first: they are used across libraries.
    macros = {}
    for lib in libs:
        for path in read_all(os.path.join(aars, lib, "res")):
            if path.endswith(".xml"):
                for name, value in MACRO.findall(open(path, encoding="utf-8").read()):
                    macros[name] = value.strip()
    ids = set()
    for lib in libs:
        src = os.path.join(aars, lib, "res")
        for path in read_all(src):
            rel = os.path.relpath(path, src)
            folder = rel.split(os.sep)[0]
            match = NEW_API.search(folder)
            if match and int(match.group(1)) >= 30:  # 4. API 29's framework lacks their attributes
                continue
            out = os.path.join(lib_res, lib, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not path.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = MACRO.sub("", text)
            while "@macro/" in text:
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            text = ID_TAG.sub(r'<item name="\1" type="id"/>', text)  # 2.
            text = ANDROID_ATTR.sub(r'<attr \1\2>', text)  # 3.
            text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',  # 5.
                                '<item name="m3_fab_corner_size" type="dimen" format="fraction">30%</item>')
            if lib == "core":  # 7. android:lStar is API 31; the alias below keeps its index
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
            ids.update(ID_REF.findall(text))
            open(out, "w", encoding="utf-8").write(text)
    # 6. Every @id/x that library res use, declared once.
    extra = os.path.join(lib_res, "_ids", "values")
    os.makedirs(extra)
    with open(os.path.join(extra, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for name in sorted(ids):
            f.write(f'  <item name="{name}" type="id"/>\n')
        f.write("</resources>\n")

    packages = sorted({package_of(a) for a in os.listdir(aars) if has_symbols(a) and a not in TEST_ONLY} - {"com.renbera.miuithemes"})
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # aapt2: unlike aapt 1 it can pin the code's numeric anim ids (type 0x01). Each res folder is
    # compiled alone; the app's comes last so that it overlays the libraries'.
    flat = os.path.join(target, "res-flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    folders = [os.path.join(lib_res, lib) for lib in libs if os.path.isdir(os.path.join(lib_res, lib))]
    folders += [os.path.join(lib_res, "_ids"), app_res]
    cmd = ["aapt2", "link", "-o", apk, "-I", framework, "--manifest", manifest, "--java", gen,
           "--auto-add-overlay", "--warn-manifest-validation", "--extra-packages", ":".join(packages)]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):  # Robolectric reads assets from the linked APK only
        cmd += ["-A", assets]
    for i, folder in enumerate(folders):
        out = os.path.join(flat, f"{i:02d}.zip")
        subprocess.run(["aapt2", "compile", "--dir", folder, "-o", out], check=True)
        cmd += ["-R", out]
    subprocess.run(cmd, check=True)
    # core's classes read ColorStateListItem_android_lStar: it points at the app-namespace lStar.
    for path in read_all(gen):
        text = open(path, encoding="utf-8").read()
        text = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                      r'\1\n        public static final int ColorStateListItem_android_lStar=\2;', text)
        open(path, "w", encoding="utf-8").write(text)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_merged_assets={os.path.join(base, 'src', 'main', 'assets')}\n")
        f.write("android_custom_package=com.renbera.miuithemes\n")


if __name__ == "__main__":
    main()
