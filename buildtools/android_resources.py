#!/usr/bin/env python3
"""Maven-side stand-in for the Android Gradle plugin's resource pipeline (run by exec-maven-plugin
in generate-sources).  Inputs are the AAR files that maven-dependency-plugin copied to
target/aars/{main,test}.  Steps:
  1. unpack every AAR; classes.jar + libs/*.jar contents go to target/classes (main scope) or
     target/test-classes (test scope), so javac, kotlinc and surefire all see them
  2. copy each AAR's res/ to target/aar-res/<aar>/res, rewriting the few aapt2-only constructs
     that aapt 1 rejects, and leaving out what the API level of the link framework cannot hold
     (see patch_library_res)
  3. merge library manifests into the app manifest (target/merged-manifest; + test AARs:
     target/merged-test-manifest)
  4. aapt package against Debian's framework-res.apk (API 29): merged manifest + app res (ids
     pinned by res/values/public.xml) + every AAR's res as --auto-add-overlay -> target/resources.ap_
     and the full symbol table (R.txt)
  5. library R classes into target/generated-sources/r -- default: one lean R.java per library
     package from that library's R.txt with the final ids; styleables that lost a framework attr
     in step 2 get it back (framework ids are fixed), re-sorted and re-indexed.  (aapt's own
     --extra-packages R.java cannot be used: it lacks those fields.)  The app package's aapt
     R.java is never used.
  6. check that the committed app R.java has exactly the ids aapt assigned
  7. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
"""
import argparse, os, re, shutil, subprocess, sys, time, zipfile

FRAMEWORK_APK = '/usr/share/android-framework-res/framework-res.apk'  # Debian android-framework-res (API 29)

def log(msg):
    print('[android-resources] ' + msg, flush=True)

def unpack_aars(aar_dir, unpack_root, classes_dir):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for f in sorted(os.listdir(aar_dir)):
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        dest = os.path.join(unpack_root, name)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libdir = os.path.join(dest, 'libs')
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for e in z.infolist():
                    n = e.filename
                    if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', n):
                        continue
                    z.extract(e, classes_dir)
        pkg = None
        man = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.isfile(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            pkg = m.group(1) if m else None
        rtxt = os.path.join(dest, 'R.txt')
        libs.append({'name': name, 'dir': dest, 'package': pkg,
                     'has_r': os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0,
                     'res': os.path.join(dest, 'res')})
    return libs

MACRO = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
VERSION_QUALIFIER = re.compile(r'-v(\d+)$')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*\bname="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)', re.S)

def framework_info(aapt, fw):
    """API level and attr names of the framework resource table that aapt links against."""
    badging = subprocess.run([aapt, 'dump', 'badging', fw], capture_output=True, text=True).stdout
    m = re.search(r"package: name='android' versionCode='(\d+)'", badging)
    if not m:
        sys.exit(f'{fw}: not a framework-res.apk that {aapt} can read')
    api = int(m.group(1))
    dump = subprocess.run([aapt, 'dump', 'resources', fw], capture_output=True, text=True).stdout
    attrs = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))
    return api, attrs

def patch_library_res(libs, out_root, fw_api, fw_attrs):
    """aapt2-isms that aapt 1 rejects, rewritten to equivalent aapt 1 syntax; plus what a link
    against an API <fw_api> framework cannot hold (resource dirs qualified -v<N> with N > fw_api,
    and declare-styleable members naming framework attrs that API <fw_api> does not have)."""
    shutil.rmtree(out_root, ignore_errors=True)
    macros, files, dirs = {}, [], []
    skipped = []  # (lib, res dir, file count) left out because of their -vNN qualifier
    def ignore(path, names):
        if os.path.basename(path) != 'res':
            return []
        out = [n for n in names if (m := VERSION_QUALIFIER.search(n)) and int(m.group(1)) > fw_api]
        skipped.extend((os.path.basename(os.path.dirname(path)), n, len(os.listdir(os.path.join(path, n)))) for n in out)
        return out
    for lib in libs:
        if not os.path.isdir(lib['res']) or not os.listdir(lib['res']):
            continue
        d = os.path.join(out_root, lib['name'], 'res')
        shutil.copytree(lib['res'], d, ignore=ignore)
        dirs.append(d)
        for root, _, fs in os.walk(d):
            files += [os.path.join(root, f) for f in fs if f.endswith('.xml')]
    counts = dict(id_tags=0, android_attr_formats=0, percent_dimens=0, at_id=0, macros=0,
                  newer_framework_styleable_attrs=0)
    dropped_styleable_attrs = []
    def drop_newer_attrs(m):
        body = m.group(3)
        def drop(a):
            if a.group(1) in fw_attrs:
                return a.group(0)
            dropped_styleable_attrs.append(f'{m.group(2)}.android:{a.group(1)}')
            return ''
        body = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*(?:/>|>\s*</attr>)', drop, body)
        return m.group(1) + body + m.group(4)
    for f in files:
        t = o = open(f, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            # <id name="x"/>  ->  <item type="id" name="x"/>
            t, n = re.subn(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', t); counts['id_tags'] += n
            # format= on a framework attr inside declare-styleable ("Attribute android:x has already been defined")
            t, n = re.subn(r'<attr ((?:[^>]*?\s)?)format="[^"]*"\s*([^>]*?name="android:[^"]+"[^>]*?)/>', r'<attr \1\2/>', t); counts['android_attr_formats'] += n
            t, n = re.subn(r'<attr ([^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"([^>]*?)/>', r'<attr \1\2/>', t); counts['android_attr_formats'] += n
            # <dimen>30%</dimen>  ("Fraction types not allowed")  ->  <item type="dimen">
            t, n = re.subn(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t); counts['percent_dimens'] += n
            # <macro> (aapt2 only): collect, drop, inline below
            for m in MACRO.finditer(t):
                macros[m.group(1)] = m.group(2).strip()
            t = MACRO.sub('', t)
            # <attr name="android:lStar"/> in a declare-styleable: unknown to the link framework
            # ("unable to find attribute"); the library R class gets it back (write_library_r)
            if 'declare-styleable' in t:
                t = STYLEABLE.sub(drop_newer_attrs, t)
        else:
            # forward references to ids declared later (aapt2 resolves these, aapt 1 does not)
            t, n = re.subn(r'"@id/', '"@+id/', t); counts['at_id'] += n
        if t != o:
            open(f, 'w', encoding='utf-8').write(t)
    counts['macros'] = len(macros)
    counts['newer_framework_styleable_attrs'] = len(dropped_styleable_attrs)
    if macros:
        for f in files:
            t = o = open(f, encoding='utf-8').read()
            for _ in range(5):  # macros may reference macros
                t2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
                if t2 == t:
                    break
                t = t2
            if t != o:
                open(f, 'w', encoding='utf-8').write(t)
    log('library res rewrites: ' + ', '.join(f'{k}={v}' for k, v in counts.items()))
    if skipped:
        log(f'left out {len(skipped)} res dirs qualified above -v{fw_api} ({sum(n for *_, n in skipped)} files): '
            + ', '.join(f'{lib}/{d}' for lib, d, _ in skipped))
    if dropped_styleable_attrs:
        log('declare-styleable members unknown to the API %d framework, dropped for the link: %s'
            % (fw_api, ', '.join(sorted(set(dropped_styleable_attrs)))))
    return dirs

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'

def merge_manifests(app_manifest, libs, app_package, out):
    """Minimal manifest merger: app manifest + every library's <uses-permission> and <application>
    children (providers, services, receivers, activities, meta-data), de-duplicated by android:name,
    ${applicationId} substituted, tools:* dropped, the app's tools:node="remove" honoured. Enough for androidx.startup initializers etc."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    NAME = f'{{{ANDROID_NS}}}name'
    root = ET.parse(app_manifest).getroot()
    app = root.find('application')
    def strip_tools(e):
        for el in e.iter():
            for k in [k for k in el.attrib if k.startswith(f'{{{TOOLS_NS}}}')]:
                del el.attrib[k]
            for k, v in el.attrib.items():
                el.attrib[k] = v.replace('${applicationId}', app_package)
        return e
    def merge_into(parent, child):
        if child.get(f'{{{TOOLS_NS}}}node') == 'remove':
            return
        name = child.get(NAME)
        same = [c for c in parent.findall(child.tag) if name and c.get(NAME) == name.replace('${applicationId}', app_package)]
        if not same:
            parent.append(strip_tools(child))
        elif same[0].get(f'{{{TOOLS_NS}}}node') != 'remove':
            for sub in list(child):
                merge_into(same[0], sub)
    n = 0
    for lib in libs:
        man = os.path.join(lib['dir'], 'AndroidManifest.xml')
        if not os.path.isfile(man):
            continue
        lroot = ET.parse(man).getroot()
        for perm in lroot.findall('uses-permission'):
            merge_into(root, perm)
        lapp = lroot.find('application')
        if lapp is not None:
            for child in list(lapp):
                merge_into(app, child)
                n += 1
    for parent in list(root.iter()):
        for c in [c for c in parent if c.get(f'{{{TOOLS_NS}}}node') == 'remove']:
            parent.remove(c)
    strip_tools(root)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
    return n

def parse_rtxt(path):
    """R.txt lines: 'int attr foo 0x7f010001' / 'int[] styleable Bar { 0x7f010001, ... }' -> {(type, name): (jtype, value)}"""
    sym = {}
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) == 4:
            sym[(p[1], p[2])] = (p[0], p[3].strip())
    return sym

def parse_styleables(path):
    """R.txt -> {styleable: [(attr, id)]}, in R.txt order; the index lines of a styleable follow its
    int[] line, and index i names element i of the array.  Attr names of framework attrs are
    'android_<name>'; an AAR's own R.txt has 0 for its app attrs and the real ids of framework attrs."""
    st, cur, ids = {}, None, []
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) == 4 and p[1] == 'styleable' and p[0] == 'int[]':
            cur, ids = p[2], [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', p[3])]
            st[cur] = []
        elif len(p) == 4 and p[1] == 'styleable' and cur and p[2].startswith(cur + '_'):
            i = int(p[3], 0)
            st[cur].append((p[2][len(cur) + 1:], ids[i] if i < len(ids) else 0))
        else:
            cur = None
    return st

def complete_styleables(table, table_rtxt, libs):
    """Styleables of the final table, completed with the framework attrs that a library declares
    but the link had to drop (e.g. android:lStar with an API 29 framework).  Framework attr ids are
    fixed, so they come from the library's R.txt; arrays are re-sorted by id and the index fields
    re-numbered to match, exactly as aapt would have done with a newer framework."""
    final = parse_styleables(table_rtxt)
    added, completed = [], set()
    for lib in libs:
        if not lib['has_r']:
            continue
        for name, members in parse_styleables(os.path.join(lib['dir'], 'R.txt')).items():
            have = final.get(name)
            if have is None:
                continue  # stale R.txt symbol (styleable no longer declared anywhere)
            known = {a for a, _ in have}
            for attr, rid in members:
                if attr not in known and attr.startswith('android_') and 0x01000000 <= rid < 0x02000000:
                    have.append((attr, rid))
                    known.add(attr)
                    completed.add(name)
                    added.append(f'{name}_{attr}=0x{rid:08x}')
    fixed = dict(table)
    for name in sorted(completed):
        members = sorted(final[name], key=lambda m: m[1])
        ids = [rid for _, rid in members]
        if len(set(ids)) != len(ids):
            sys.exit(f'styleable {name}: duplicate attr ids after completion: {members}')
        fixed[('styleable', name)] = ('int[]', '{ ' + ', '.join(f'0x{i:08x}' for i in ids) + ' }')
        for i, (attr, _) in enumerate(members):
            fixed[('styleable', f'{name}_{attr}')] = ('int', str(i))
    if added:
        log(f'styleables completed with {len(added)} framework attrs the link framework lacks: ' + ', '.join(added))
    return fixed

def write_library_r(libs, table_rtxt, gen_dir, app_package, committed_pkgs=(), full_pkgs=()):
    """One R.java per library package holding only the symbols of that library's R.txt (as AGP does),
    with the ids of the final resource table; fields non-final so nothing gets inlined.  Packages whose
    R is committed in the tree get none (one copy of a class); the in-tree packages that import an R that
    the tree lacks (full_pkgs) get every symbol of the table, as a library module's R would."""
    table = complete_styleables(parse_rtxt(table_rtxt), table_rtxt, libs)
    by_pkg = {}
    for lib in libs:
        if lib['has_r'] and lib['package'] and lib['package'] != app_package and lib['package'] not in committed_pkgs:
            by_pkg.setdefault(lib['package'], {}).update(parse_rtxt(os.path.join(lib['dir'], 'R.txt')))
    for pkg in full_pkgs:
        by_pkg[pkg] = dict(table)
    missing = []
    for pkg, syms in sorted(by_pkg.items()):
        classes = {}
        for (typ, name), (jtype, _) in sorted(syms.items()):
            hit = table.get((typ, name))
            if hit is None:
                missing.append(f'{pkg}.R.{typ}.{name}')
                value = '{ }' if jtype == 'int[]' else '0'
            else:
                value = hit[1]
            classes.setdefault(typ, []).append(f'        public static {jtype} {name} = {value};')
        out = [f'/* generated by android_resources.py: symbols of the {pkg} AAR R.txt, ids of resources.ap_ */',
               f'package {pkg};', '', 'public final class R {', '    private R() {}']
        for typ, fields in sorted(classes.items()):
            out += [f'    public static final class {typ} {{', f'        private {typ}() {{}}'] + fields + ['    }']
        out.append('}')
        path = os.path.join(gen_dir, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as f:
            f.write('\n'.join(out) + '\n')
    with open(os.path.join(os.path.dirname(gen_dir), 'library-r-missing.txt'), 'w') as f:
        f.write(''.join(m + '\n' for m in missing))
    log(f'library R classes: {len(by_pkg)} packages' + (f', {len(missing)} R.txt symbols absent from the table (emitted as 0;'
        f' list in {os.path.dirname(gen_dir)}/library-r-missing.txt)' if missing else ''))

def parse_committed_r(path):
    text = open(path, encoding='utf-8').read()
    sym = {}
    heads = list(re.finditer(r'\bclass\s+(\w+)\s*\{', text))
    for i, m in enumerate(heads):  # body of a class = text up to the next class header
        cls, body = m.group(1), text[m.end():heads[i + 1].start() if i + 1 < len(heads) else len(text)]
        for f in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            sym[(cls, f.group(1))] = int(f.group(2), 0)
        for f in re.finditer(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', body):
            items = re.sub(r'R\.(\w+)\.(\w+)', lambda r: str(sym[(r.group(1), r.group(2))]), f.group(2))
            sym[(cls, f.group(1))] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', items)]
    return sym

def verify_committed_r(committed, rtxt, lib_styleables=frozenset()):
    """Every committed id must be the table's.  Styleable arrays are checked for the app's own
    declare-styleables; a library's styleable copied into a committed R (from another version of that
    library) only warns: its attr ids are checked one by one."""
    want = parse_committed_r(committed)
    have = parse_rtxt(rtxt)
    bad, stale = [], set()
    for key, val in sorted(want.items()):
        if key[0] == 'styleable' and key[1].split('_')[0] in lib_styleables:
            got = have.get(key)
            if got is None or got[1] != (str(val) if isinstance(val, int) else '{ ' + ', '.join(f'0x{v:08x}' for v in val) + ' }'):
                stale.add(key[1].split('_')[0])
            continue
        got = have.get(key)
        got = got and got[1]
        if got is None:
            bad.append(f'{key[0]}.{key[1]}: not in resource table')
            continue
        got = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', got)] if got.startswith('{') else int(got, 0)
        if got != val:
            bad.append(f'{key[0]}.{key[1]}: committed {val if isinstance(val, list) else hex(val)}, aapt assigned {got if isinstance(got, list) else hex(got)}')
    if stale:
        log(f'{committed}: library styleables not checked: {", ".join(sorted(stale))}')
    if bad:
        log('committed R.java does not match the resource table (fix res/values/public.xml):')
        for b in bad:
            log('  ' + b)
        sys.exit(1)
    log(f'committed {committed} matches aapt ids ({len(want)} symbols)')

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--basedir', required=True)
    ap.add_argument('--target', required=True)
    ap.add_argument('--framework-apk', default=FRAMEWORK_APK, help='framework-res.apk for aapt -I')
    ap.add_argument('--app-package', required=True)
    ap.add_argument('--committed-r', action='append', default=[], help='committed R.java to verify (repeatable)')
    ap.add_argument('--full-r-package', action='append', default=[], help='in-tree package that gets an R of the whole table')
    ap.add_argument('--aapt', default='aapt')
    a = ap.parse_args()
    t0 = time.time()
    B, T = a.basedir, a.target
    main_libs = unpack_aars(f'{T}/aars/main', f'{T}/aar-unpacked', f'{T}/classes')
    test_libs = unpack_aars(f'{T}/aars/test', f'{T}/aar-unpacked', f'{T}/test-classes')
    log(f'unpacked {len(main_libs)} main + {len(test_libs)} test AARs ({time.time() - t0:.1f}s)')
    libs = main_libs + test_libs

    fw = a.framework_apk
    fw_api, fw_attrs = framework_info(a.aapt, fw)
    log(f'link framework: {fw} (API {fw_api}, {len(fw_attrs)} attrs)')

    manifest = f'{T}/merged-manifest/AndroidManifest.xml'
    test_manifest = f'{T}/merged-test-manifest/AndroidManifest.xml'
    n = merge_manifests(f'{B}/src/main/AndroidManifest.xml', main_libs, a.app_package, manifest)
    merge_manifests(f'{B}/src/main/AndroidManifest.xml', libs, a.app_package, test_manifest)
    log(f'merged {n} <application> elements from library manifests into {manifest}')

    res_dirs = patch_library_res(libs, f'{T}/aar-res', fw_api, fw_attrs)
    java_out, sym_out = f'{T}/aapt-java', f'{T}/aapt-symbols'
    for d in (java_out, sym_out):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    # merged assets, as the Android Gradle plugin merges them: the app's, then each AAR's (ThreeTenABP's TZDB.dat)
    assets = f'{T}/merged-assets'
    shutil.rmtree(assets, ignore_errors=True)
    for d in [f'{B}/src/main/assets'] + [os.path.join(lib['dir'], 'assets') for lib in main_libs]:
        if os.path.isdir(d):
            shutil.copytree(d, assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest, '-I', fw,
           '-S', f'{B}/src/main/res'] + [x for d in res_dirs for x in ('-S', d)] + \
          (['-A', assets] if os.path.isdir(assets) else []) + \
          ['-J', java_out, '--output-text-symbols', sym_out, '-F', f'{T}/resources.ap_']
    with open(f'{T}/aapt-command.txt', 'w') as f:
        f.write(' '.join(cmd) + '\n')
    t1 = time.time()
    r = subprocess.run(cmd)
    if r.returncode != 0:
        log(f'aapt failed ({r.returncode}); command in {T}/aapt-command.txt')
        sys.exit(r.returncode)
    log(f'aapt: {len(res_dirs)} library res dirs ({time.time() - t1:.1f}s)')

    # library R classes only: the app package keeps its committed R.java
    gen = f'{T}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    committed_pkgs = {re.search(r'^package\s+([\w.]+)', open(c, encoding='utf-8').read(), re.M).group(1) for c in a.committed_r}
    write_library_r(libs, f'{sym_out}/R.txt', gen, a.app_package, committed_pkgs, a.full_r_package)

    lib_styleables = {n for lib in libs if lib['has_r'] for (t, n) in parse_rtxt(os.path.join(lib['dir'], 'R.txt')) if t == 'styleable' and '_' not in n}
    for c in a.committed_r:
        verify_committed_r(c, f'{sym_out}/R.txt', lib_styleables)

    # Robolectric binary-resources config (what AGP writes for unitTests.includeAndroidResources)
    cfg_dir = f'{T}/test-classes/com/android/tools'
    os.makedirs(cfg_dir, exist_ok=True)
    with open(f'{cfg_dir}/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={test_manifest}\n'
                f'android_merged_resources={B}/src/main/res\n'
                f'android_merged_assets={assets}\n'
                f'android_resource_apk={T}/resources.ap_\n'
                f'android_custom_package={a.app_package}\n')
    log(f'done in {time.time() - t0:.1f}s')

if __name__ == '__main__':
    main()
