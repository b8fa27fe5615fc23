#!/usr/bin/env python3
"""Dry compile of the big import cycle, without moving files. Run from your worktree root (after
`mvn -B -ntp -o -q generate-sources`). Kotlin: kotlinc over src/main/java + every pending file of the
cycle's closure (target/scc-closure.txt, recomputed) + R + stubs. Java (--java): javac over main's Java +
the closure's Java files, against main's compiled Kotlin (Kotlin classes of the cycle are then missing:
'cannot find symbol' on them is noise until the Kotlin side compiles). Stubs (--stubs): kapt first writes
Java stubs of every Kotlin class (declarations only, bodies not analysed; target/kapt/stubs; --stubs=keep
reuses them; needs kotlin-annotation-processing-embeddable in ~/.m2), and javac checks the Java files against
them, so Java's use of the cycle's Kotlin classes shows (calls of composables are noise there: the stubs lack
the Composer parameters).
Prints error counts per file (for files under the given prefixes, default all closure files) and writes the
full log to target/cycdry-kotlin.log / target/cycdry-javac.log / target/cycdry-stubs.log.
Usage: cycdry.py [--java | --stubs[=keep]] [--all] [--part=NAME[,NAME]] [PREFIX ...]   e.g. cycdry.py --part=gis,collect
Only two such compiles run at once on the machine (a lock waits)."""
import os, re, sys, subprocess, glob, fcntl, time, collections, shutil
sys.argv = [a for a in sys.argv]
STUBS = [a for a in sys.argv if a.startswith('--stubs')]
JAVA = '--java' in sys.argv or bool(STUBS)
pref = [a.rstrip('/') for a in sys.argv[1:] if not a.startswith('--')]
PARTS = [a[7:].split(',') for a in sys.argv if a.startswith('--part=')]
PARTS = PARTS[0] if PARTS else None
def part(rel):   # part name of a path under src/pending/java (../shared/parts.md)
    import re as _re
    if not hasattr(part, 'p'):
        part.p = []; cur = None
        for line in open('/work/shared/parts.md'):
            m = _re.match(r'## (\S+) — ', line)
            if m: cur = [m.group(1), set(), set()]; part.p.append(cur); continue
            if cur and line.startswith('Folders:'): cur[1] = {_re.sub(r' \(\d+\)$', '', f.strip()) for f in line[8:].split(',')}
            if cur and line.startswith('Files:'): cur[2] = {f.strip() for f in line[6:].split(',')}
    rel = rel.split('/java/', 1)[-1]
    for n, fo, fi in part.p:
        if rel in fi or os.path.dirname(rel) in fo: return n
    return 'other'
exec(open('tools/prune.py').read().split('\ndef main():')[0].replace("REPO = os.getcwd()", "REPO = os.getcwd()"))
if '--all' in sys.argv:   # every pending file, also those outside the cycle's closure that build on it
    cl = sorted(glob.glob('src/pending/java/**/*.kt', recursive=True) + glob.glob('src/pending/java/**/*.java', recursive=True))
else:
    subprocess.run(['python3', 'tools/scc.py'], env=dict(os.environ, N='0'), capture_output=True)
    cl = [l for l in open('target/scc-closure.txt').read().split() if os.path.exists(l)]
    # new pending files of the branch (not in lead) are included too
    new = subprocess.run(['git', 'ls-files', '--others', '--exclude-standard', 'src/pending/java'], capture_output=True, text=True).stdout.split()
    new += subprocess.run(['git', 'diff', '--name-only', '--diff-filter=A', 'lead', '--', 'src/pending/java'], capture_output=True, text=True).stdout.split()
    cl = sorted(set(cl) | {p for p in new if os.path.exists(p) and p.endswith(('.kt', '.java'))})
cp = classpath()
lock = None
for i in range(1000000):
    for n in (1, 2):
        f = open(f'/tmp/cycdry-{n}.lock', 'w')
        try: fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB); lock = f; break
        except OSError: f.close()
    if lock: break
    time.sleep(5)
xmx = os.environ.get('CYC_XMX', '7g')
KOTLINC = ['java', '-Xmx'+xmx, '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-cp', cp,
           '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:ignore', '-opt-in=androidx.compose.material3.ExperimentalMaterial3Api', f'-Xplugin={PARCELIZE}', '-Xjdk-release=17']
KSRC = [MAIN, 'target/generated-sources/r'] + (['stubs'] if os.path.isdir('stubs') else []) + cl
if not JAVA:
    out = T + '/cycdry-k'; shutil.rmtree(out, ignore_errors=True)
    cmd = KOTLINC + ['-d', out, f'-Xplugin={COMPOSE}'] + KSRC
    r = subprocess.run(cmd, capture_output=True, text=True); log = r.stdout + r.stderr
    open(T + '/cycdry-kotlin.log', 'w').write(log)
    pat = re.compile(r'^(?:e: )?(?:file://)?(\S+?\.kt):\d+:\d+: error:', re.M)
elif STUBS:
    base = T + '/kapt'
    if STUBS[0] != '--stubs=keep':
        shutil.rmtree(base, ignore_errors=True)
        for d in ('stubs', 'src', 'cls', 'incr', 'k'): os.makedirs(f'{base}/{d}')
        KAPT, P = jar('org.jetbrains.kotlin', 'kotlin-annotation-processing-embeddable', KV), 'plugin:org.jetbrains.kotlin.kapt3:'
        opts = ['aptMode=stubs', f'stubs={base}/stubs', f'sources={base}/src', f'classes={base}/cls', f'incrementalData={base}/incr', 'correctErrorTypes=true', 'apclasspath=' + KAPT]
        r = subprocess.run(KOTLINC + ['-d', base + '/k', f'-Xplugin={KAPT}'] + [x for o in opts for x in ('-P', P + o)] + KSRC, capture_output=True, text=True)
        open(base + '/kapt.log', 'w').write(r.stdout + r.stderr)
    kout, extra, logname = None, glob.glob(base + '/stubs/**/*.java', recursive=True), '/cycdry-stubs.log'
else:
    kout, extra, logname = T + '/prune-k', [], '/cycdry-javac.log'
    if not os.path.isdir(kout) or not os.listdir(kout):
        sys.exit('no compiled main Kotlin in target/prune-k: run `python3 tools/prune.py` once first')
if JAVA:
    out = T + '/cycdry-j'; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    srcs = files('java') + glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True) + [p for p in cl if p.endswith('.java')] + extra
    open(T + '/cycdry-args', 'w').write('\n'.join(srcs))
    cmd = ['javac', '-J-Xmx'+xmx, '-d', out, '-cp', (kout + ':' if kout else '') + cp, '-Xmaxerrs', '1000000', '-proc:none', '-nowarn',
           '-encoding', 'UTF-8', '--release', '17', '-implicit:none', '@'+T+'/cycdry-args']
    r = subprocess.run(cmd, capture_output=True, text=True); log = r.stdout + r.stderr
    open(T + logname, 'w').write(log)
    pat = re.compile(r'^(\S+\.java):\d+: error:', re.M)
cnt = collections.Counter(os.path.relpath(m, REPO) for m in pat.findall(log) if '/kapt/stubs/' not in m)
sel = {p: n for p, n in cnt.items() if (not pref or any(p.startswith(x) for x in pref)) and (not PARTS or part(p) in PARTS)}
for p, n in sorted(sel.items(), key=lambda x: -x[1]): print(f'{n:5} {p}')
print(f'total: {sum(sel.values())} errors in {len(sel)} files (of {sum(cnt.values())} in {len(cnt)} files overall); closure {len(cl)} files')
