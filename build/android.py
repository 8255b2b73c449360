#!/usr/bin/env python3
"""The two Android steps that Maven has no plug-in for, run by exec-maven-plugin.

unpack <module dir>
    Each AAR that dependency:copy-dependencies put in target/aar: its classes.jar and libs/*.jar are unpacked
    into target/classes, so that the module's class folder is the library class path; its res/ and manifest
    go to target/aar-res/<name>/ for aapt. Two things in library res that aapt v1 cannot read are rewritten:
    <id name="x"/> in values files, and androidx.core's android:lStar attribute.

package <app module dir> <library module dir>...
    aapt packages the app's res with every library's res into target/app.ap_, and writes the R classes of the
    library packages into target/generated-sources/aapt (the app's own R stays the committed R.java). It
    then writes Robolectric's test_config.properties so that tests run on that manifest and those resources.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(module):
    target = os.path.join(module, "target")
    classes = os.path.join(target, "classes")
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    aar_dir = os.path.join(target, "aar")
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        base = os.path.join(res_root, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        for item in inner.namelist():
                            if not item.endswith("/") and not item.upper().startswith("META-INF/MANIFEST"):
                                inner.extract(item, classes)
                elif entry == "AndroidManifest.xml" or (entry.startswith("res/") and not entry.endswith("/")):
                    aar.extract(entry, base)
        fix_res(os.path.join(base, "res"))


def fix_res(res):
    if not os.path.isdir(res):
        return
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'\s+android:lStar="[^"]*"', "", fixed)
            fixed = re.sub(r'<item name="android:lStar">[^<]*</item>', "", fixed)
            fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", fixed)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        found = re.search(r'package="([^"]+)"', f.read())
    return found.group(1) if found else None


def package(app, libs):
    target = os.path.join(app, "target")
    gen = os.path.join(target, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.abspath(os.path.join(app, "src", "main", "AndroidManifest.xml"))
    app_package = manifest_package(manifest)
    res_dirs, packages = [], []
    for lib in libs:
        root = os.path.join(lib, "target", "aar-res")
        for name in sorted(os.listdir(root)) if os.path.isdir(root) else []:
            res = os.path.join(root, name, "res")
            if os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
                pkg = manifest_package(os.path.join(root, name, "AndroidManifest.xml"))
                if pkg and pkg != app_package and pkg not in packages:
                    packages.append(pkg)
    apk = os.path.abspath(os.path.join(target, "app.ap_"))
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "--extra-packages", ":".join(packages), "-S", os.path.join(app, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(app, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk]
    subprocess.run(command, check=True)
    # The committed R.java stays the app's R class.
    os.remove(os.path.join(gen, *app_package.split("."), "R.java"))
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(sys.argv[2])
    else:
        package(sys.argv[2], sys.argv[3:])
