#!/usr/bin/env python3
# Usage: python3 tools/pending-free.py [parts,comma,separated]   env MODE=rank|files|few, N=rows, K=max missing (few)
# Lists pending files of given parts not held by pending files (imports + same-package simple names),
# with the missing-everywhere classes they need; ranks those classes. Run from worktree root.
import os, re, sys, glob, zipfile, collections, subprocess
PARTS = sys.argv[1].split(',') if len(sys.argv) > 1 else ['gis','collect','exchange','storage']
parts = []; cur = None
for line in open('/work/shared/parts.md'):
    m = re.match(r'## (\S+) — (.*?) \(', line)
    if m: cur = [m.group(1), [], []]; parts.append(cur); continue
    if cur and line.startswith('Folders:'):
        cur[1] = [re.sub(r' \(\d+\)$', '', f.strip()) for f in line[8:].split(',')]
    if cur and line.startswith('Files:'):
        cur[2] = [f.strip() for f in line[6:].split(',')]
def part(rel):
    d = os.path.dirname(rel)
    for p in parts:
        if rel in p[2] or d in p[1]: return p[0]
    return 'other'
DECL = re.compile(r'^[ \t]*(?:(?:public|private|protected|internal|abstract|final|open|sealed|data|enum|'
                  r'inline|value|annotation|static|inner|fun|expect|actual)\s+)*'
                  r'(?:class|interface|object|@interface|enum|typealias)\s+(\w+)', re.M)
TOPFUN = re.compile(r'^(?:(?:public|private|internal|inline|suspend|const|operator|infix)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', re.M)
lib = set(); libpk = set()
cp = open('target/cp-main.txt').read().strip().split(':')
for j in cp:
    if not j.endswith('.jar') or not os.path.exists(j): continue
    try:
        for n in zipfile.ZipFile(j).namelist():
            if n.endswith('.class'):
                c = n[:-6].replace('/', '.').replace('$', '.'); lib.add(c); libpk.add(c.rsplit('.',1)[0])
    except Exception: pass
for n in glob.glob('target/classes/**/*.class', recursive=True):
    c = os.path.relpath(n, 'target/classes')[:-6].replace('/', '.').replace('$', '.'); lib.add(c); libpk.add(c.rsplit('.',1)[0])
for n in glob.glob('target/generated-sources/r/**/R.java', recursive=True):
    pk = os.path.dirname(os.path.relpath(n, 'target/generated-sources/r')).replace('/', '.')
    lib.add(pk + '.R'); libpk.add(pk)
def scan(root):
    cls = {}; funs = {}; info = {}
    for p in glob.glob(root + '/**/*.*', recursive=True):
        if not p.endswith(('.java', '.kt')): continue
        s = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^package\s+([\w.]+)', s, re.M); pk = m.group(1) if m else ''
        names = {os.path.basename(p).split('.')[0]} | set(DECL.findall(s))
        for c in names: cls[pk + '.' + c] = p
        if p.endswith('.kt'):
            for f in TOPFUN.findall(s): funs.setdefault(pk + '.' + f, p)
        info[p] = (pk, s)
    return cls, funs, info
mcls, mfun, minfo = scan('src/main/java')
pcls, pfun, pinfo = scan('src/pending/java')
mpk = {c.rsplit('.',1)[0] for c in mcls}; ppk = {c.rsplit('.',1)[0] for c in pcls}
samepk_p = collections.defaultdict(dict)
for c, p in pcls.items():
    pk, n = c.rsplit('.', 1)
    if c not in mcls: samepk_p[pk][n] = p
def classify(i):
    segs = i.split('.')
    for k in range(len(segs), 1, -1):
        c = '.'.join(segs[:k])
        if c in mcls or c in mfun: return 'main', None
        if c in lib: return 'lib', None
        if c in pcls or c in pfun: return 'pend', (pcls.get(c) or pfun.get(c))
    if i.startswith(('java.', 'javax.')): return 'lib', None
    pk = i.rsplit('.', 1)[0]
    if pk in libpk: return 'lib', None
    return 'miss', i
res = {}
for p, (pk, s) in pinfo.items():
    rel = os.path.relpath(p, 'src/pending/java')
    if part(rel) not in PARTS: continue
    pend = set(); miss = set()
    imps = re.findall(r'^import\s+([\w.]+(?:\.\*)?)', s, re.M)
    simple_imported = set()
    for i in imps:
        if i.endswith('.*'):
            pp = i[:-2]
            if pp in mpk or pp in libpk: continue
            if pp in ppk: pend.add('*' + pp)
            else: miss.add(i)
            continue
        simple_imported.add(i.rsplit('.',1)[1])
        k, x = classify(i)
        if k == 'pend': pend.add(x)
        elif k == 'miss': miss.add(x)
    toks = set(re.findall(r'\b([A-Z]\w*)\b', re.sub(r'^import .*$', '', s, flags=re.M)))
    for n, q in samepk_p[pk].items():
        if q != p and n in toks and n not in simple_imported: pend.add(q)
    pend.discard(p)
    res[p] = (pend, miss)
# iterative freeing: file free if its pending deps are all free
free = {p for p, (pd, ms) in res.items() if not pd}
while True:
    add = {p for p, (pd, ms) in res.items() if p not in free and all(d in free for d in pd)}
    if not add: break
    free |= add
mode = os.environ.get('MODE', 'rank')
if mode == 'files':
    for p in sorted(free):
        pd, ms = res[p]; print(p, '| pend:', len(pd), '| miss:', ' '.join(sorted(ms)))
else:
    print(f'{len(res)} pending files in {PARTS}; {sum(1 for p in res if not res[p][0])} with no pending deps; {len(free)} free with closure')
    # missing needed by free files (closure): count per class, and files that need only that one
    cnt = collections.Counter(); solo = collections.Counter()
    def allmiss(p, seen=None):
        seen = seen or set(); out = set(res[p][1])
        for d in res[p][0]:
            if d in res and d not in seen: seen.add(d); out |= allmiss(d, seen)
        return out
    nomiss = []
    for p in free:
        am = allmiss(p)
        if not am: nomiss.append(p)
        for c in am: cnt[c] += 1
        if len(am) == 1: solo[next(iter(am))] += 1
    print('free files needing no missing class:', len(nomiss))
    for p in sorted(nomiss): print('   ', p)
    for c, n in cnt.most_common(int(os.environ.get('N', '60'))): print(f'{n:4} {solo[c]:4}  {c}')
if mode == 'few':
    def allmiss2(p, seen):
        out = set(res[p][1])
        for d in res[p][0]:
            if d in res and d not in seen: seen.add(d); out |= allmiss2(d, seen)
        return out
    rows = sorted(((len(allmiss2(p, set())), p, sorted(allmiss2(p, set()))) for p in free))
    for n, p, ms in rows:
        if 0 < n <= int(os.environ.get('K', '3')): print(n, p, ' '.join(ms))
