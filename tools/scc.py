#!/usr/bin/env python3
"""Finds the largest import cycle (strongly connected component) among pending files (imports + same-package
simple names) and its closure; writes target/scc.txt and target/scc-closure.txt; ranks missing imports (N=rows).
Run from the worktree root after generate-sources and target/cp-main.txt (prune.py makes it)."""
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
TOP = re.compile(r'^(?:(?:public|internal|inline|suspend|operator|infix|const|tailrec|@JvmName\([^)]*\)|@JvmStatic)\s+)*'
                 r'(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+?\.)?(\w+)\s*[(:=<]', re.M)
byname = set()
where = {}  # fqn -> 'main' | pending path
info = {}
for root in (MAIN, ROOT):
    for p in glob.glob(root + '/**/*.*', recursive=True):
        if not p.endswith(('.java', '.kt')): continue
        s = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', s, re.M); pkg = m.group(1) if m else ''
        declared = set(DECL.findall(s))
        names = {os.path.basename(p).split('.')[0]} | declared
        if root == ROOT and p.endswith('.kt'): names |= set(TOP.findall(s))   # top-level funs/vals
        base = os.path.basename(p).split('.')[0]
        for n in names:
            k = pkg + '.' + n
            # a file named after the class wins over a same-named class declared inside another file;
            # a file of top-level functions loses to the file that declares the class
            if root == MAIN or k not in where or (n in declared and k not in byname):
                where[k] = 'main' if root == MAIN else p
                if n == base and n in declared: byname.add(k)
        if root == ROOT:
            imps = re.findall(r'^import\s+([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$', s, re.M)
            body = re.sub(r'^import .*$', '', s, flags=re.M)
            info[p] = (pkg, imps, set(re.findall(r'\b[A-Za-z_]\w*\b', body)) | set(re.findall(r'\b(?:[a-z]\w*\.)+[A-Z]\w*', body)), names)   # same-package classes and top-level funs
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
        v = pkgclasses[pkg].get(t) or where.get(t)   # same-package simple name or fully qualified a.b.C
        if v and v != 'main' and v != p: d.add(v)
    deps[p] = d; miss[p] = m
import sys
sys.setrecursionlimit(100000)
# Tarjan SCC (iterative)
index = {}; low = {}; st = []; on = set(); sccs = []; i = 0
for v0 in sorted(info):
    if v0 in index: continue
    work = [(v0, iter(sorted(deps[v0])))]; index[v0] = low[v0] = i; i += 1; st.append(v0); on.add(v0)
    while work:
        v, it = work[-1]
        adv = False
        for w in it:
            if w not in info: continue
            if w not in index:
                index[w] = low[w] = i; i += 1; st.append(w); on.add(w); work.append((w, iter(sorted(deps[w])))); adv = True; break
            elif w in on: low[v] = min(low[v], index[w])
        if adv: continue
        work.pop()
        if work: low[work[-1][0]] = min(low[work[-1][0]], low[v])
        if low[v] == index[v]:
            c = []
            while True:
                w = st.pop(); on.discard(w); c.append(w)
                if w == v: break
            sccs.append(c)
sccs.sort(key=len, reverse=True)
print('largest SCCs:', [len(c) for c in sccs[:8]])
big = set(sccs[0])
def closure(ps):
    seen = set(ps); stck = list(ps)
    while stck:
        for d in deps[stck.pop()]:
            if d not in seen: seen.add(d); stck.append(d)
    return seen
cl = closure(big)
print('closure of largest SCC:', len(cl), 'files; missing classes imported by them:', len(set().union(*(miss[p] for p in cl))))
open('target/scc.txt','w').write('\n'.join(sorted(big))+'\n')
open('target/scc-closure.txt','w').write('\n'.join(sorted(cl))+'\n')
rank = collections.Counter(c for p in cl for c in miss[p])
for c, n in rank.most_common(int(os.environ.get('N','60'))): print(f'{n:4} {c}')
if os.environ.get('SHOW'):
    for f in os.environ['SHOW'].split(','):
        print('==', f, 'deps in SCC:', sorted(d for d in deps[f] if d in big))
        print('   used by (in SCC):', len([p for p in big if f in deps[p]]))
