#!/usr/bin/env python3
"""Lists pending files (of given parts) that are not held by other pending files: every import and
same-package simple name resolves to src/main/java, a library class on the class path, or a class that
nothing defines (missing everywhere). Ranks the missing-everywhere classes by how many such files they
would free. Usage (from the repo root): free-pending.py PART [PART...]"""
import os, re, sys, glob, zipfile, collections
ROOT = 'src/pending/java'; MAIN = 'src/main/java'
parts = {}; cur = None
for line in open('/work/shared/parts.md'):
    m = re.match(r'## (\S+) — ', line)
    if m: cur = m.group(1); parts[cur] = [set(), set()]; continue
    if cur and line.startswith('Folders:'):
        parts[cur][0] = {re.sub(r' \(\d+\)$', '', f.strip()) for f in line[8:].split(',')}
    if cur and line.startswith('Files:'):
        parts[cur][1] = {f.strip() for f in line[6:].split(',')}
want = sys.argv[1:]
def inpart(rel):
    return any(rel in parts[p][1] or os.path.dirname(rel) in parts[p][0] for p in want)
libs = set()
for j in open('target/cp-main.txt').read().strip().split(':'):
    if j.endswith('.jar') and os.path.exists(j):
        for n in zipfile.ZipFile(j).namelist():
            if n.endswith('.class'): libs.add(n[:-6].replace('/', '.').replace('$', '.'))
for f in glob.glob('target/classes/**/*.class', recursive=True):
    libs.add(os.path.relpath(f, 'target/classes')[:-6].replace('/', '.').replace('$', '.'))
for f in glob.glob('target/generated-sources/r/**/*.java', recursive=True):
    libs.add(os.path.relpath(f, 'target/generated-sources/r')[:-5].replace('/', '.'))
DECL = re.compile(r'^[ \t]*(?:(?:public|private|protected|internal|abstract|final|open|sealed|data|enum|'
                  r'inline|value|annotation|static|inner|fun|expect|actual)\s+)*'
                  r'(?:class|interface|object|@interface|enum|typealias)\s+(\w+)', re.M)
where = {}  # fqn -> 'main' | pending path
info = {}
for root in (MAIN, ROOT):
    for p in glob.glob(root + '/**/*.*', recursive=True):
        if not p.endswith(('.java', '.kt')): continue
        s = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', s, re.M); pkg = m.group(1) if m else ''
        names = {os.path.basename(p).split('.')[0]} | set(DECL.findall(s))
        for n in names:
            k = pkg + '.' + n
            if root == MAIN or k not in where: where[k] = 'main' if root == MAIN else p
        if root == ROOT:
            imps = re.findall(r'^import\s+([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$', s, re.M)
            body = re.sub(r'^import .*$', '', s, flags=re.M)
            info[p] = (pkg, imps, set(re.findall(r'\b[A-Z]\w*\b', body)), names)
pkgclasses = collections.defaultdict(dict)
for k, v in where.items():
    pk, _, n = k.rpartition('.'); pkgclasses[pk][n] = v
def resolve(imp):
    """-> ('ok'|'pending'|'missing', path)"""
    if imp in where: return ('ok', None) if where[imp] == 'main' else ('pending', where[imp])
    if imp in libs or imp.startswith(('java.', 'javax.')): return ('ok', None)
    parts_ = imp.split('.')
    for k in range(len(parts_) - 1, 1, -1):
        pre = '.'.join(parts_[:k])
        if pre in where: return ('ok', None) if where[pre] == 'main' else ('pending', where[pre])
        if pre in libs: return ('ok', None)
    # member import of a library package / star import / kotlin top-level fun
    pk = imp.rpartition('.')[0]
    if any(l.startswith(imp + '.') for l in ()) : return ('ok', None)
    return ('missing', imp)
libpk = {l.rpartition('.')[0] for l in libs}
deps = {}; miss = {}
for p, (pkg, imps, toks, own) in info.items():
    d = set(); m = set()
    for i in imps:
        r, x = resolve(i)
        if r == 'missing' and (i.rpartition('.')[0] in libpk or i in libpk): r = 'ok'  # top-level fun/star
        if r == 'pending' and x != p: d.add(x)
        elif r == 'missing': m.add(i)
    for t in toks - own:
        v = pkgclasses[pkg].get(t)
        if v and v != 'main' and v != p: d.add(v)
    deps[p] = d; miss[p] = m
# least fixed point: free = all deps free
free = set(); changed = True
while changed:
    changed = False
    for p in info:
        if p not in free and deps[p] <= free: free.add(p); changed = True
mine = [p for p in info if inpart(os.path.relpath(p, ROOT))]
def closure(p):
    seen = {p}; st = [p]
    while st:
        for d in deps[st.pop()]:
            if d not in seen: seen.add(d); st.append(d)
    return seen
cm = {}
for p in mine:
    if p in free:
        c = closure(p); cm[p] = set().union(*(miss[x] for x in c))

fm = [p for p in mine if p in free]
print(f'{len(mine)} pending files in {want}; {len(fm)} not held by pending files; '
      f'{sum(1 for p in fm if not miss[p])} of them import nothing missing')
rank = collections.Counter()
miss0 = miss; miss = cm
for p in fm:
    for c in miss[p]: rank[c] += 1
single = collections.Counter()
for p in fm:
    if len(miss[p]) == 1: single[next(iter(miss[p]))] += 1
open('target/free-closure.txt', 'w').write('\n'.join(' '.join(sorted(closure(p))) for p in sorted(fm)) + '\n')
if '-v' in os.environ.get('FP', ''):
    for p in sorted(fm): print('  ', p, ' '.join(sorted(miss[p])))
print('missing class: files importing / files it alone blocks')
for c, n in rank.most_common(80): print(f'{n:4} {single[c]:4}  {c}')
open('target/free-files.txt', 'w').write('\n'.join(sorted(fm)) + '\n')
open('target/free-miss.txt', 'w').write('\n'.join(p + '\t' + ' '.join(sorted(miss[p])) for p in sorted(fm)) + '\n')
