#!/usr/bin/env python3
"""Dry compile of the big import cycle, without moving files. Run from your worktree root (after
`mvn -B -ntp -o -q generate-sources`). Kotlin: kotlinc over src/main/java + every pending file of the
cycle's closure (target/scc-closure.txt, recomputed) + R + stubs. Java (--java): javac over main's Java +
the closure's Java files, against main's compiled Kotlin (Kotlin classes of the cycle are then missing:
'cannot find symbol' on them is noise until the Kotlin side compiles).
Prints error counts per file (for files under the given prefixes, default all closure files) and writes the
full log to target/cycdry-kotlin.log / target/cycdry-javac.log.
Usage: cycdry.py [--java] [--part=NAME[,NAME]] [PREFIX ...]   e.g. cycdry.py --part=gis,collect
Only two such compiles run at once on the machine (a lock waits)."""
import os, re, sys, subprocess, glob, fcntl, time, collections
sys.argv = [a for a in sys.argv]
JAVA = '--java' in sys.argv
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
if not JAVA:
    out = T + '/cycdry-k'; import shutil; shutil.rmtree(out, ignore_errors=True)
    cmd = ['java', '-Xmx'+xmx, '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', out, '-cp', cp,
           '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:ignore', '-opt-in=androidx.compose.material3.ExperimentalMaterial3Api', f'-Xplugin={COMPOSE}', f'-Xplugin={PARCELIZE}', '-Xjdk-release=17',
           MAIN, 'target/generated-sources/r'] + (['stubs'] if os.path.isdir('stubs') else []) + cl
    r = subprocess.run(cmd, capture_output=True, text=True); log = r.stdout + r.stderr
    open(T + '/cycdry-kotlin.log', 'w').write(log)
    pat = re.compile(r'^(?:e: )?(?:file://)?(\S+?\.kt):\d+:\d+: error:', re.M)
else:
    kout = T + '/prune-k'
    if not os.path.isdir(kout) or not os.listdir(kout):
        sys.exit('no compiled main Kotlin in target/prune-k: run `python3 tools/prune.py` once first')
    out = T + '/cycdry-j'; import shutil; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    srcs = files('java') + glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True) + [p for p in cl if p.endswith('.java')]
    open(T + '/cycdry-args', 'w').write('\n'.join(srcs))
    cmd = ['javac', '-J-Xmx'+xmx, '-d', out, '-cp', kout + ':' + cp, '-Xmaxerrs', '1000000', '-proc:none', '-nowarn',
           '-encoding', 'UTF-8', '--release', '17', '-implicit:none', '@'+T+'/cycdry-args']
    r = subprocess.run(cmd, capture_output=True, text=True); log = r.stdout + r.stderr
    open(T + '/cycdry-javac.log', 'w').write(log)
    pat = re.compile(r'^(\S+\.java):\d+: error:', re.M)
cnt = collections.Counter(os.path.relpath(m, REPO) for m in pat.findall(log))
sel = {p: n for p, n in cnt.items() if (not pref or any(p.startswith(x) for x in pref)) and (not PARTS or part(p) in PARTS)}
for p, n in sorted(sel.items(), key=lambda x: -x[1]): print(f'{n:5} {p}')
print(f'total: {sum(sel.values())} errors in {len(sel)} files (of {sum(cnt.values())} in {len(cnt)} files overall); closure {len(cl)} files')
