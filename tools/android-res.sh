#!/usr/bin/env bash
# Android resources without the Android Gradle plugin: unpacks the AARs that Maven resolved (classes into
# target/classes, test AARs into target/aar/test-classes), makes their res/ readable by Debian's aapt 10,
# compiles the app's res/ first and then every library's into one table (target/resources.ap_), and writes
# the R classes: a full one for the app's package and each extra package, and for each library the symbols
# of its R.txt.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${ANDROID_PACKAGE:?}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f "$FRAMEWORK" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  [ "$(id -u)" = 0 ] || { echo "android-res.sh: missing ${need[*]}: apt-get install -y aapt android-framework-res unzip (as root)"; exit 1; }
  apt-cache show "${need[@]}" >/dev/null 2>&1 || apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

AAR="$TARGET/aar"
mkdir -p "$AAR/x" "$AAR/test-classes" "$TARGET/classes" "$TARGET/generated-sources/r"
# libraries whose classes still name the old support library: the pom's jetify step moves them to AndroidX
JETIFY=" library-0.4.3 "

unpack() { # $1 aar file, $2 where its classes go
  local name; name=$(basename "$1" .aar)
  local dir="$AAR/x/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"; touch "$dir/.done"
  fi
  if [[ "$JETIFY" != *" $name "* ]]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  fi
  echo "$dir"
}

stamp_in=$( { cat "$AAR/main.list" "$AAR/test.list" 2>/dev/null; find "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets" "$BASEDIR/src/main/AndroidManifest.xml" "$0" -type f -printf '%p %T@\n' 2>/dev/null | sort; echo "$EXTRA_R_PACKAGES"; } | md5sum | cut -d' ' -f1)
if [ -f "$AAR/stamp" ] && [ "$(cat "$AAR/stamp")" = "$stamp_in" ] && [ -f "$TARGET/resources.ap_" ] && [ -d "$TARGET/classes/androidx" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi

libdirs=()
IFS=':' read -r -a mains <<< "$(cat "$AAR/main.list" 2>/dev/null || true)"
for f in "${mains[@]}"; do [ -n "$f" ] && libdirs+=("$(unpack "$f" "$TARGET/classes")"); done
IFS=':' read -r -a tests <<< "$(cat "$AAR/test.list" 2>/dev/null || true)"
for f in "${tests[@]}"; do [ -n "$f" ] && unpack "$f" "$AAR/test-classes" >/dev/null; done

python3 - "$BASEDIR" "$AAR" "$FRAMEWORK" "${libdirs[@]}" <<'PY'
import os, re, sys, shutil, subprocess
base, aar, framework, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]

def rewrite_lib(src, dst):
    """aapt 10 reads the API-29 resource format: rewrite newer forms into ones of the same meaning."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and '/values' in root:
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        folder = rel.split('/')[0]
        if re.search(r'-v(3[1-9]|[4-9]\d)\b', folder):
            continue  # --max-res-version 30
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            p, q = os.path.join(root, f), os.path.join(dst, rel, f)
            if not f.endswith('.xml'):
                shutil.copyfile(p, q); continue
            t = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', t)
            t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item format="fraction" name="\1" type="dimen">\2</item>', t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', r'<attr format="float" name="android_lStar"/>', t)
            t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
            t = re.sub(r'<item name="android:lStar">[^<]*</item>', '', t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            if not folder.startswith('values'):
                t = t.replace('"@id/', '"@+id/')
            open(q, 'w', encoding='utf-8').write(t)

# attributes of the android namespace that API 29 lacks are dropped from the app's own files
fw_attrs = set()
out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
for m in re.finditer(r'spec resource 0x01010\w+ android:attr/(\w+)', out):
    fw_attrs.add(m.group(1))

def rewrite_app(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            p, q = os.path.join(root, f), os.path.join(dst, rel, f)
            if not f.endswith('.xml'):
                shutil.copyfile(p, q); continue
            t = open(p, encoding='utf-8').read()
            def drop(m):
                if m.group(2) in fw_attrs: return m.group(0)
                print(f'android-res.sh: dropped android:{m.group(2)} ({os.path.join(rel, f)})'); return ''
            t = re.sub(r'(\s+android:(\w+)="[^"]*")', drop, t)
            t = re.sub(r'<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)
            open(q, 'w', encoding='utf-8').write(t)

app = os.path.join(aar, 'app')
shutil.rmtree(app, ignore_errors=True); os.makedirs(app)
if os.path.isdir(os.path.join(base, 'src/main/res')):
    rewrite_app(os.path.join(base, 'src/main/res'), os.path.join(app, 'res'))
else:
    os.makedirs(os.path.join(app, 'res'))
t = open(os.path.join(base, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
t = re.sub(r'(\s+android:(\w+)="[^"]*")', lambda m: m.group(0) if m.group(2) in fw_attrs else '', t)
open(os.path.join(app, 'AndroidManifest.xml'), 'w', encoding='utf-8').write(t)

resdirs, packages = [], []
shutil.rmtree(os.path.join(aar, 'res'), ignore_errors=True)
for d in libs:
    if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
        dst = os.path.join(aar, 'res', os.path.basename(d))
        rewrite_lib(os.path.join(d, 'res'), dst)
        resdirs.append(dst)
    rtxt = os.path.join(d, 'R.txt')
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m: packages.append((m.group(1), rtxt))
open(os.path.join(aar, 'resdirs.txt'), 'w').write('\n'.join(resdirs))
open(os.path.join(aar, 'rpackages.txt'), 'w').write('\n'.join(f'{p} {r}' for p, r in packages))
PY

cmd=(aapt package -f -m --auto-add-overlay --max-res-version 30 --no-version-vectors
  -M "$AAR/app/AndroidManifest.xml" -I "$FRAMEWORK" -S "$AAR/app/res")
while read -r d; do [ -n "$d" ] && cmd+=(-S "$d"); done < "$AAR/resdirs.txt"
[ -d "$BASEDIR/src/main/assets" ] && cmd+=(-A "$BASEDIR/src/main/assets")
[ -n "$EXTRA_R_PACKAGES" ] && cmd+=(--extra-packages "$EXTRA_R_PACKAGES")
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
cmd+=(-J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_")
echo "${cmd[*]}" > "$TARGET/aapt-command.txt"
"${cmd[@]}"

# library R classes: the app's values, only the symbols of each library's R.txt
python3 - "$TARGET/generated-sources/r" "$ANDROID_PACKAGE" "$AAR/rpackages.txt" <<'PY'
import os, re, sys
gen, pkg, listing = sys.argv[1:4]
src = open(os.path.join(gen, pkg.replace('.', '/'), 'R.java'), encoding='utf-8').read()
src = re.sub(r'/\*\*.*?\*/', '', src, flags=re.S)
classes = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
    fields = {}
    for f in re.finditer(r'public static (?:final )?(int(?:\[\])?) (\w+)\s*=\s*(.*?);', m.group(2), re.S):
        fields[f.group(2)] = (f.group(1), f.group(3))
    classes[m.group(1)] = fields
done = set()
for line in open(listing).read().splitlines():
    if not line.strip(): continue
    p, rtxt = line.split(' ', 1)
    if p == pkg or p in done: continue
    done.add(p)
    want = {}
    for l in open(rtxt, encoding='utf-8'):
        parts = l.split()
        if len(parts) >= 3: want.setdefault(parts[1], []).append(parts[2])
    out = [f'package {p};', '', 'public final class R {', '    private R() {}']
    for t, names in sorted(want.items()):
        have = classes.get(t, {})
        body = [f'        public static {have[n][0]} {n} = {have[n][1]};' for n in sorted(set(names)) if n in have]
        out += [f'    public static final class {t} {{', f'        private {t}() {{}}'] + body + ['    }']
    out.append('}')
    d = os.path.join(gen, p.replace('.', '/')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
PY
echo "$stamp_in" > "$AAR/stamp"
echo "android-res.sh: $(grep -c . "$AAR/resdirs.txt") library res folders, $(grep -c . "$AAR/rpackages.txt") library R classes"
