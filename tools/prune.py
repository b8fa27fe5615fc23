#!/usr/bin/env python3
"""Compile src/main/java (Kotlin first, then javac) and git-mv every file with errors to
src/pending/java; repeat until the main tree compiles. With --back, first try to bring every pending
file back (then prune again). Needs `mvn -o generate-sources` done in the repo (target/classes =
unpacked AAR classes only, target/generated-sources/r). Usage: prune.py [--dry] [--back [src/pending/java/DIR-or-FILE ...]]
Env PRUNE_XMX (default 3g): compiler heap."""
import os, re, subprocess, sys, glob, shutil
REPO = os.getcwd()
T = os.path.join(REPO, 'target')
CPF = os.path.join(T, 'cp-main.txt')
XMX = os.environ.get('PRUNE_XMX', '3g')
M2 = os.path.expanduser('~/.m2/repository')
MAIN, PEND = 'src/main/java', 'src/pending/java'
KV = '2.2.21'
def jar(g, a, v): return f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.jar'
KC = ':'.join([jar('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', KV), jar('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
               jar('org.jetbrains.kotlin', 'kotlin-script-runtime', KV), jar('org.jetbrains.kotlin', 'kotlin-daemon-embeddable', KV),
               glob.glob(f'{M2}/org/jetbrains/kotlin/kotlin-reflect/1.*/kotlin-reflect-*.jar')[0],
               glob.glob(f'{M2}/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar')[0],
               glob.glob(f'{M2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.*/kotlinx-coroutines-core-jvm-1.*[0-9].jar')[0],
               glob.glob(f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar')[0]])
COMPOSE = jar('org.jetbrains.kotlin', 'kotlin-compose-compiler-plugin-embeddable', KV)
PARCELIZE = jar('org.jetbrains.kotlin', 'kotlin-parcelize-compiler', KV)
def classpath():
    if not os.path.isdir('target/classes/androidx') or not os.path.isdir('target/generated-sources/r'):
        sys.exit('run `mvn -B -ntp -o -q generate-sources` first (no AAR classes or R sources in target/)')
    if os.path.isdir('target/classes/app') or os.path.isdir('target/classes/locus'):
        sys.exit('target/classes holds compiled app classes (a mvn compile/test ran here): run '
                 '`mvn -B -ntp -o -q clean generate-sources` first')
    if not os.path.exists(CPF) or os.path.getmtime(CPF) < os.path.getmtime('pom.xml'):
        subprocess.run(['mvn', '-B', '-ntp', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile='+CPF,
                        '-Dmdep.includeScope=compile'], check=True)
    jars = [j for j in open(CPF).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join([os.path.abspath('target/classes')] + jars)
def files(ext): return sorted(glob.glob(f'{MAIN}/**/*.{ext}', recursive=True))
def mv(paths, to_pending=True):
    for p in sorted(paths):
        src = p
        dst = p.replace(MAIN, PEND, 1) if to_pending else p.replace(PEND, MAIN, 1)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        r = subprocess.run(['git', 'mv', '-k', src, dst], capture_output=True)
        if not os.path.exists(dst):
            shutil.move(src, dst)
def kotlin(cp, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    cmd = ['java', '-Xmx'+XMX, '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', out, '-cp', cp,
           '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:ignore', '-opt-in=androidx.compose.material3.ExperimentalMaterial3Api', f'-Xplugin={COMPOSE}', f'-Xplugin={PARCELIZE}', '-Xjdk-release=17',
           MAIN, 'target/generated-sources/r'] + (['stubs'] if os.path.isdir('stubs') else [])
    r = subprocess.run(cmd, capture_output=True, text=True)
    open(T + '/prune-kotlin.log', 'a').write(r.stdout + r.stderr)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):\d+:\d+:? (?:error: )?', line)
        if m and 'warning:' in line.split(m.group(1))[1][:30]: m = None
        if m:
            p = os.path.relpath(m.group(1), REPO)
            if p.startswith(MAIN): bad.add(p)
    if r.returncode != 0 and not bad:
        print((r.stdout + r.stderr)[-3000:]); sys.exit('kotlinc failed without file errors')
    return bad
def java(cp, kout, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    srcs = files('java') + glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True)
    open(T + '/javac-args', 'w').write('\n'.join(srcs))
    cmd = ['javac', '-J-Xmx'+XMX, '-d', out, '-cp', kout + ':' + cp, '-Xmaxerrs', '1000000', '-proc:none', '-nowarn',
           '-encoding', 'UTF-8', '--release', '17', '-implicit:none', '@'+T+'/javac-args']
    r = subprocess.run(cmd, capture_output=True, text=True)
    open(T + '/prune-javac.log', 'a').write(r.stdout + r.stderr)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'(\S+\.java):\d+: error:', line)
        if m:
            p = os.path.relpath(m.group(1), REPO)
            if p.startswith(MAIN): bad.add(p)
    if r.returncode != 0 and not bad:
        print((r.stdout + r.stderr)[-3000:]); sys.exit('javac failed without file errors')
    return bad
def lock():
    import fcntl, time
    while True:
        for n in (1, 2):
            f = open(f'/tmp/prune-{n}.lock', 'w')
            try: fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB); return f
            except OSError: f.close()
        time.sleep(3)
def main():
    _l = lock()
    dry = '--dry' in sys.argv
    if '--back' in sys.argv:
        only = [a.rstrip('/') for a in sys.argv[sys.argv.index('--back') + 1:] if not a.startswith('--')]
        back = [p for p in glob.glob(f'{PEND}/**/*.*', recursive=True)
                if not only or any(p == o or p.startswith(o + '/') for o in only)]
        mv([p for p in back if p.endswith(('.java', '.kt'))], to_pending=False)
    cp = classpath()
    for f in ('/prune-kotlin.log', '/prune-javac.log'):
        open(T + f, 'w').close()
    rnd = 0
    while True:
        rnd += 1
        kb = kotlin(cp, T + '/prune-k')
        print(f'round {rnd}: kotlin errors in {len(kb)} files', flush=True)
        if kb:
            if dry: print('\n'.join(sorted(kb))); return
            mv(kb); continue
        jb = java(cp, T + '/prune-k', T + '/prune-j')
        print(f'round {rnd}: javac errors in {len(jb)} files', flush=True)
        if jb:
            if dry: print('\n'.join(sorted(jb))); return
            mv(jb); continue
        break
    print('main compiles:', len(files('java')) + len(files('kt')), 'files; pending:',
          len(glob.glob(f'{PEND}/**/*.*', recursive=True)))
main()
