#!/usr/bin/env python3
"""Android resource step for a plain Maven build (run by exec-maven-plugin in generate-sources).

    android_res.py <project basedir> <project build dir> <framework-res.apk>

in : target/aar-files/*.aar (maven-dependency-plugin copy-dependencies), src/main/res, src/main/AndroidManifest.xml,
     src/main/java/<app pkg>/R.java (hand-written, committed; its ids are pinned via a generated public.xml)
out: target/classes/                 classes.jar (+ libs/*.jar) of every AAR  (so javac/kotlinc/surefire see them)
     target/generated-sources/aapt/  R.java of every library package (the app's own generated R is dropped)
     target/resources.apk            compiled resources + manifest, loaded by Robolectric (binary resources)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, out, fw = sys.argv[1:4]
aapt = os.environ.get('AAPT', 'aapt')
if not shutil.which(aapt) or not os.path.isfile(fw):
    sys.exit('android_res.py: needs aapt and %s (apt-get install -y aapt android-framework-res)' % fw)
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
res_root, gen, classes, aars = (os.path.join(out, d) for d in ('aapt-res', 'generated-sources/aapt', 'classes', 'aars'))
for d in (res_root, gen, aars):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
os.makedirs(classes, exist_ok=True)

# public attrs of the API-29 framework we compile against
dump = subprocess.run([aapt, 'dump', 'resources', fw], capture_output=True, text=True, check=True).stdout
fw_attrs = set(re.findall(r'spec resource 0x0101\w{4} android:attr/(\w+): flags=0x40000000', dump))
stripped = set()   # (styleable, android attr) removed because the API-29 framework lacks the attr


def fix_values(path):
    """aapt2-only syntax / newer-than-API-29 things in library values -> something aapt1 accepts."""
    s = open(path, encoding='utf-8').read()
    o = s
    if '<macro' in s:
        sys.exit('%s: <macro> (aapt2 only) is not supported; use an older library version' % path)
    s = re.sub(r'<id\b([^>]*?)/>', r'<item type="id"\1/>', s)                       # <id name=".."/>
    s = re.sub(r'<id\b([^>]*)>(.*?)</id>', r'<item type="id"\1>\2</item>', s, flags=re.S)

    s = re.sub(r'<dimen\s+name="([^"]+)">\s*([-\d.]+%p?)\s*</dimen>',                # aapt1: no fraction in <dimen>
               r'<item name="\1" type="dimen" format="fraction">\2</item>', s)

    def styleable(m):
        sname = m.group(1)

        def attr(a):
            n = re.search(r'name="android:(\w+)"', a.group(0))
            if not n:
                return a.group(0)
            if n.group(1) not in fw_attrs:                                            # e.g. android:lStar (API 31)
                stripped.add((sname, n.group(1)))
                return ''
            return re.sub(r'\s+format="[^"]*"', '', a.group(0))                        # aapt1: format = redefinition
        return re.sub(r'<attr\b[^>]*?/>', attr, m.group(0))
    s = re.sub(r'<declare-styleable\s+name="([^"]+)".*?</declare-styleable>', styleable, s, flags=re.S)
    s = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',                      # style items of newer attrs
               lambda m: m.group(0) if m.group(1) in fw_attrs else '', s, flags=re.S)
    if s != o:
        open(path, 'w', encoding='utf-8').write(s)


def declare_ids(res_dir):
    """aapt1 resolves @id/x in file order: declare every id up front (aapt2 allowed forward references)."""
    ids, defined = set(), set()
    for f in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        if not os.path.basename(os.path.dirname(f)).startswith('values'):
            ids.update(re.findall(r'@\+?id/([\w.]+)', t))
        else:
            for item in re.findall(r'<item\b[^>]*>', t):
                if 'type="id"' in item:
                    defined.update(re.findall(r'name="([^"]+)"', item))
    ids -= defined
    os.makedirs(os.path.join(res_dir, 'values'), exist_ok=True)
    with open(os.path.join(res_dir, 'values', 'zz_ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))


# --- app res, plus public.xml generated from the committed R.java so aapt keeps its ids ---
app_res = os.path.join(res_root, '0-app')
committed_r = os.path.join(base, 'src/main/java', app_pkg.replace('.', '/'), 'R.java')
pinned = set()
if os.path.isdir(os.path.join(base, 'src/main/res')):
    shutil.copytree(os.path.join(base, 'src/main/res'), app_res)
else:                                   # no app resources (yet): nothing to pin
    os.makedirs(os.path.join(app_res, 'values'))
    committed_r = '/nonexistent'


def read_r(path):
    ids, typ = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            typ = m.group(1)
            continue
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(-?(?:0x[0-9a-fA-F]+|\d+))\s*;', line)
        if m and typ != 'styleable':
            ids[(typ, m.group(1))] = int(m.group(2), 0) & 0xffffffff
    return ids


if os.path.exists(committed_r):
    defined = set()   # (type, name) of every app resource, so only those are pinned
    for f in glob.glob(os.path.join(app_res, '*', '*')):
        folder = os.path.basename(os.path.dirname(f)).split('-')[0]
        if folder != 'values':
            defined.add((folder, os.path.basename(f).split('.')[0]))
        if f.endswith('.xml'):
            t = open(f, encoding='utf-8').read()
            defined.update(('id', n) for n in re.findall(r'@\+id/([\w.]+)', t))
            for tag, attrs in re.findall(r'<(\w[\w-]*)\b([^>]*\bname="[^"]+"[^>]*)>', t):
                typ = re.search(r'\btype="([^"]+)"', attrs)
                typ = typ.group(1) if typ else {'declare-styleable': 'styleable', 'string-array': 'array',
                                                 'integer-array': 'array'}.get(tag, tag)
                defined.add((typ, re.search(r'\bname="([^"]+)"', attrs).group(1)))
    real = {(t, n.replace('.', '_')): n for t, n in defined}   # style Theme.MyPle <-> field Theme_MyPle
    with open(os.path.join(app_res, 'values', 'zz_public_from_R.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (typ, field), v in sorted(read_r(committed_r).items(), key=lambda kv: kv[1]):
            if typ == 'id':          # aapt1: a public id must be defined in values, @+id in a layout is too late
                f.write('  <item type="id" name="%s"/>\n' % real.get((typ, field), field))
            elif (typ, field) not in real or v >> 16 & 0xff == 1:
                # a <public> needs its resource; and aapt1 keeps type 0x01 for attr (the libraries' attrs
                # share the app package), so an R.java type pinned at 0x01 (anim) cannot be kept
                continue
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, real.get((typ, field), field), v))
            pinned.add((typ, field))
        f.write('</resources>\n')

# --- libraries ---
s_args, pkgs = [], set()
for aar in sorted(glob.glob(os.path.join(out, 'aar-files', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(aars, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and os.listdir(res):
        dst = os.path.join(res_root, name)
        for sub in os.listdir(res):
            v = re.search(r'-v(\d+)(-|$)', sub)
            if v and int(v.group(1)) >= 30:      # API >= 30 resources (e.g. @android:color/system_* in values-v31)
                continue
            shutil.copytree(os.path.join(res, sub), os.path.join(dst, sub))
        for f in glob.glob(os.path.join(dst, 'values*', '*.xml')):
            fix_values(f)
        declare_ids(dst)
        s_args += ['-S', dst]
    r_txt = os.path.join(d, 'R.txt')
    if m and m.group(1) != app_pkg and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        pkgs.add(m.group(1))

declare_ids(app_res)
cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', fw, '-S', app_res] + s_args + \
      ['--extra-packages', ':'.join(sorted(pkgs)), '-J', gen, '-F', os.path.join(out, 'resources.apk')]
if os.path.isdir(os.path.join(base, 'src/main/assets')):
    cmd += ['-A', os.path.join(base, 'src/main/assets')]
subprocess.run(cmd, check=True)

# --- R fix-ups ---
app_r = os.path.join(gen, app_pkg.replace('.', '/'), 'R.java')
if os.path.exists(committed_r):      # the committed R.java is what gets compiled: check aapt honoured every pin
    want, got = read_r(committed_r), read_r(app_r)
    bad = ['%s.%s: committed 0x%08x, aapt %s' % (t, n, v, got.get((t, n)) and '0x%08x' % got[(t, n)])
           for (t, n), v in want.items() if got.get((t, n)) != v and (t, n) in pinned]
    if bad:
        sys.exit('R.java ids not honoured by aapt:\n  ' + '\n  '.join(bad))
if os.path.exists(app_r):
    os.remove(app_r)
for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    s = o = open(r, encoding='utf-8').read()
    for sname, attr in sorted(stripped):   # library code still reads e.g. ColorStateListItem_android_lStar
        if re.search(r'\b%s_android_%s\b' % (sname, attr), s):
            continue
        m = re.search(r'int %s_%s\s*=\s*(\d+);' % (sname, attr), s)   # alias to the app-namespace twin (lStar)
        if m:
            s = s.replace('public static final class styleable {', 'public static final class styleable {\n'
                          '        public static final int %s_android_%s = %s;' % (sname, attr, m.group(1)), 1)
    if s != o:
        open(r, 'w', encoding='utf-8').write(s)
print('android_res.py: %d AARs, %d R packages, stripped android attrs %s' %
      (len(os.listdir(aars)), len(pkgs), sorted(stripped)))
