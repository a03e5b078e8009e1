#!/usr/bin/env python3
"""The Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Maven puts no AAR on a class path: unpack each AAR's classes.jar and libs/*.jar into
   target/classes (test-only AARs into target/test-classes).
2. AAR res/ folders are written for aapt2: copy each to target/res-libs/ with the rewrites Debian's aapt 1 needs.
3. Pin the ids that R.java gives with a generated values/zz_public.xml.
4. aapt package -> target/resources.ap_ and the library R classes (target/generated-sources/r);
   the app's own R stays src/main/java/.../R.java.
5. Fail when aapt gives any resource that R.java names another id than R.java does.
Usage: android.py TARGET_DIR FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = 'com.braratia.profitoneconnect'
EXTRA_PACKAGES = ['com.dantsu.escposprinter']  # the code uses that library's R for an appcompat layout

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.abspath(target))
app_res = os.path.join(root, 'src/main/res')
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
r_java = os.path.join(root, 'src/main/java', APP_PACKAGE.replace('.', '/'), 'R.java')


def read_paths(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                    for member in inner.namelist():
                        if member.endswith('.class') or member.endswith('.kotlin_module'):
                            inner.extract(member, dest)


def aar_name(aar):
    return os.path.basename(aar)[:-4]


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr (?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?', r'<attr name="\1"', text)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split('\n'):
            m = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if m and m.group(1) in seen:
                continue
            if m:
                seen.add(m.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def copy_lib_res(aar, dest):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return False
        for n in names:
            folder = n.split('/')[1]
            if re.search(r'-v(\d+)', folder) and int(re.search(r'-v(\d+)', folder).group(1)) >= 30:
                continue
            out = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                text = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(out, 'wb') as f:
                f.write(data)
    return True


def lib_package(aar):
    with zipfile.ZipFile(aar) as z:
        m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
        return m.group(1).decode()


def parse_r_java():
    entries, kind = [], None
    for line in open(r_java):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+) = (\d+);', line)
        if m:
            entries.append((kind, m.group(1), int(m.group(2))))
    return entries


def defined_resources(res_dirs):
    found = set()
    for d in res_dirs:
        for folder in os.listdir(d):
            kind = folder.split('-')[0]
            for f in os.listdir(os.path.join(d, folder)):
                if kind != 'values':
                    found.add((kind, f.split('.')[0]))
                    continue
                for el in ET.parse(os.path.join(d, folder, f)).getroot():
                    name = el.get('name')
                    if not name:
                        continue
                    tag = el.tag
                    if tag == 'item':
                        tag = el.get('type')
                    elif tag in ('string-array', 'integer-array'):
                        tag = 'array'
                    found.add((tag, name))
    return found


def main():
    stamp = os.path.join(target, 'aars', '.unpacked')
    runtime, test = read_paths('aars-runtime.txt'), read_paths('aars-test.txt')
    if not os.path.exists(stamp):
        for aar in runtime:
            unpack_classes(aar, os.path.join(target, 'classes'))
        for aar in set(test) - set(runtime):
            unpack_classes(aar, os.path.join(target, 'test-classes'))
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()

    libs_dir = os.path.join(target, 'res-libs')
    shutil.rmtree(libs_dir, ignore_errors=True)
    lib_dirs, packages = [], []
    for i, aar in enumerate(runtime):
        dest = os.path.join(libs_dir, '%02d-%s' % (i, aar_name(aar)))
        if copy_lib_res(aar, dest):
            lib_dirs.append(dest)
            packages.append(lib_package(aar))

    # the app's res plus the pinned ids
    res_app = os.path.join(target, 'res-app')
    shutil.rmtree(res_app, ignore_errors=True)
    shutil.copytree(app_res, res_app)
    defined = defined_resources([res_app] + lib_dirs)
    r_entries = parse_r_java()
    styles = {n.replace('.', '_'): n for (k, n) in defined if k == 'style'}
    lines = []
    for kind, name, value in r_entries:
        if kind == 'anim':
            continue  # aapt 1 keeps type 0x01 for attr; no code uses R.anim
        res_name = styles.get(name, name) if kind == 'style' else name
        if kind == 'id' or (kind, res_name) in defined:
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, res_name, value))
    os.makedirs(os.path.join(res_app, 'values'), exist_ok=True)
    with open(os.path.join(res_app, 'values', 'zz_public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write(''.join('  <item type="id" name="%s"/>\n' % n for k, n, v in r_entries if k == 'id'))
        f.write('\n'.join(lines) + '\n</resources>\n')

    gen = os.path.join(target, 'aapt-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    min_sdk = re.search(r'minSdkVersion="(\d+)"', open(manifest).read())
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', res_app] + [a for d in lib_dirs for a in ('-S', d)]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '-J', gen, '--output-text-symbols', target, '-F', os.path.join(target, 'resources.ap_'),
            '--extra-packages', ':'.join(sorted(set(packages + EXTRA_PACKAGES)))]
    if min_sdk:
        cmd += ['--min-sdk-version', min_sdk.group(1)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit('aapt failed')

    out = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(out, ignore_errors=True)
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        rel = os.path.relpath(path, gen)
        if rel != os.path.join(APP_PACKAGE.replace('.', '/'), 'R.java'):
            os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
            shutil.copy(path, os.path.join(out, rel))

    symbols = {}
    for line in open(os.path.join(target, 'R.txt')):
        parts = line.split()
        if parts[0] == 'int':
            symbols[(parts[1], parts[2])] = int(parts[3], 16)
    wrong = ['%s.%s: R.java 0x%08x, aapt 0x%08x' % (k, n, v, symbols[(k, n)])
             for k, n, v in r_entries if (k, n) in symbols and symbols[(k, n)] != v]
    if wrong:
        sys.exit('resource ids differ from R.java:\n' + '\n'.join(wrong))
    print('android.py: %d AARs, %d resource dirs; every id R.java names agrees with aapt (%d of %d defined)'
          % (len(runtime), len(lib_dirs) + 1, sum(1 for k, n, v in r_entries if (k, n) in symbols), len(r_entries)))


main()
