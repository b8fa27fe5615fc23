#!/usr/bin/env python3
# Restores files under src/pending/java to their first-commit text (src/main/java/<same path> at the
# root commit), costliest edits first, until the first-commit lines changed in pending files are at most
# BUDGET (argv[1], default 0), so that edits of files that don't compile yet spend little of the
# kept-lines budget.
import subprocess, os, glob, sys, difflib
budget = int(sys.argv[1]) if len(sys.argv) > 1 else 0
root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
cost = []
for p in glob.glob('src/pending/java/**/*.*', recursive=True):
    orig = 'src/main/java/' + p[len('src/pending/java/'):]
    r = subprocess.run(['git', 'show', f'{root}:{orig}'], capture_output=True)
    if r.returncode != 0: continue
    cur = open(p, 'rb').read()
    if cur == r.stdout: continue
    a, b = r.stdout.decode('utf-8', 'replace').splitlines(), cur.decode('utf-8', 'replace').splitlines()
    gone = sum(i2 - i1 for t, i1, i2, j1, j2 in difflib.SequenceMatcher(None, a, b, autojunk=False).get_opcodes() if t != 'equal')
    cost.append((gone, p, r.stdout))
cost.sort(reverse=True)
total = sum(c[0] for c in cost); n = 0
for gone, p, data in cost:
    if total <= budget: break
    open(p, 'wb').write(data); total -= gone; n += 1
print(f'restored {n} pending files; first-commit lines changed in pending files now about {total}')
