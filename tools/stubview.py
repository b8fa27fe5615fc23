#!/usr/bin/env python3
"""Seam view of the big import cycle: kapt writes Java stubs of every Kotlin class (declarations only, bodies
not analysed, unresolved types kept by name), then javac compiles main's Java and the closure's Java files
against them, so Java's use of the cycle's Kotlin classes is checked (cycdry.py --java cannot see those
classes). Known noise: calls of @Composable functions (stubs lack the Composer parameters), errors inside
the stubs. Run from the worktree root after `mvn -o generate-sources` and tools/prune.py (--dry is enough);
needs org.jetbrains.kotlin:kotlin-annotation-processing-embeddable in ~/.m2 (`mvn dependency:get`).
Writes target/kapt/{stubs,javac.log}. Usage: stubview.py [--java] (--java: reuse the stubs, javac only).
Only two such compiles run at once on the machine (the cycdry lock)."""
import os, re, sys, subprocess, glob, shutil, fcntl, time, collections
exec(open('tools/prune.py').read().split('\ndef main():')[0])
cl = [l for l in open('target/scc-closure.txt').read().split() if os.path.exists(l)]
cp = classpath(); base = T + '/kapt'
KAPT = jar('org.jetbrains.kotlin', 'kotlin-annotation-processing-embeddable', KV)
lock = None
while not lock:
    for n in (1, 2):
        f = open(f'/tmp/cycdry-{n}.lock', 'w')
        try: fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB); lock = f; break
        except OSError: f.close()
    if not lock: time.sleep(5)
if '--java' not in sys.argv:
    shutil.rmtree(base, ignore_errors=True)
    for d in ('stubs', 'src', 'cls', 'incr', 'out'): os.makedirs(f'{base}/{d}')
    P = 'plugin:org.jetbrains.kotlin.kapt3:'
    cmd = ['java', '-Xmx7g', '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', base + '/out', '-cp', cp,
           '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:ignore',
           '-opt-in=androidx.compose.material3.ExperimentalMaterial3Api', f'-Xplugin={PARCELIZE}', f'-Xplugin={KAPT}', '-Xjdk-release=17',
           '-P', P + 'aptMode=stubs', '-P', P + f'stubs={base}/stubs', '-P', P + f'sources={base}/src', '-P', P + f'classes={base}/cls',
           '-P', P + f'incrementalData={base}/incr', '-P', P + 'correctErrorTypes=true', '-P', P + 'apclasspath=' + KAPT,
           MAIN, 'target/generated-sources/r'] + (['stubs'] if os.path.isdir('stubs') else []) + cl
    r = subprocess.run(cmd, capture_output=True, text=True)
    open(base + '/kapt.log', 'w').write(r.stdout + r.stderr)
stubs = glob.glob(base + '/stubs/**/*.java', recursive=True)
srcs = files('java') + glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True) + [p for p in cl if p.endswith('.java')] + stubs
out = base + '/jout'; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
open(base + '/jargs', 'w').write('\n'.join(srcs))
cmd = ['javac', '-J-Xmx7g', '-d', out, '-cp', cp, '-Xmaxerrs', '1000000', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-implicit:none', '@' + base + '/jargs']
r = subprocess.run(cmd, capture_output=True, text=True); log = r.stdout + r.stderr
open(base + '/javac.log', 'w').write(log)
cnt = collections.Counter(os.path.relpath(m, REPO) for m in re.findall(r'^(\S+\.java):\d+: error:', log, re.M))
src = {p: n for p, n in cnt.items() if '/kapt/' not in p}
for p, n in sorted(src.items(), key=lambda x: -x[1]): print(f'{n:5} {p}')
print(f'total: {sum(src.values())} errors in {len(src)} Java files (and {sum(cnt.values()) - sum(src.values())} in the stubs); closure {len(cl)} files')
