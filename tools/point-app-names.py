#!/usr/bin/env python3
"""Point callers of the app's own classes that stand under made-up names at the class that holds the member.

Some pending files import a made-up "Utils" name (app.common.ResourceUtils, app.classmap.CommonUtils,
app.media.AppUtils ...) that merges static members of several of the app's classes. Where a member
already lives in a class of the build, the call is pointed there, in place:
  * `Old.member(` becomes `New.newMember(` (the simple name, or the qualified one when the file already
    uses another class of that simple name);
  * the import of New is added after the import of Old; the import of Old goes when no use of it is left.
Members of Old that are not in MAP are left as they are (the import of Old stays then).
In a Kotlin file whose calls all keep their member names and go to one class, the import alone is
rewritten to `import New as Old` (one line).
Run from the repo root: python3 tools/point-app-names.py [--dry] FILES-or-DIRS...
Idempotent: a file with no mapped call left is not touched.
"""
import os, re, sys

# old class -> {member: (new class, new member)}
MAP = {
    'app.common.ResourceUtils': {
        'getString': ('app.common.ResourceStrings', 'getString'),
        'getFormattedString': ('app.common.ResourceStrings', 'getString'),
        'getBoolean': ('app.common.ResourceStrings', 'getBoolean'),
        'getBool': ('app.common.ResourceStrings', 'getBoolean'),
        'getInteger': ('app.common.ResourceStrings', 'getInteger'),
        'getColor': ('app.common.ResourceStrings', 'getColor'),
        'getDimensionPx': ('app.common.ResourceStrings', 'getDimensionPixelSize'),
        'dpToPixel': ('app.common.ScreenMetrics', 'dpToPixels'),
    },
    'app.classmap.CommonUtils': {
        'randomUuid': ('badge.util.CommonUtils', 'randomUuid'),
        'closeQuietly': ('app.io.StreamCloser', 'closeQuietly'),
    },
    'app.media.AppUtils': {
        'sha1Hex': ('app.util4.AppUtils', 'sha1Hex'),
        'computeMd5': ('app.util4.AppUtils', 'computeMd5'),
    },
}


def simple(fq):
    return fq.rsplit('.', 1)[1]


def rewrite(path, dry):
    src = open(path, encoding='utf-8').read()
    kt = path.endswith('.kt')
    out = src
    changed = False
    for old, members in MAP.items():
        if not re.search(r'^import\s+' + re.escape(old) + r'\s*;?\s*$', out, re.M):
            continue
        os_ = simple(old)
        if kt:
            # Kotlin: when every call keeps its member name and goes to one class, an alias import
            # (one line) does it all
            used = set(re.findall(r'(?<![\w.])' + re.escape(os_) + r'\s*\.\s*(\w+)', re.sub(r'^import\s+.*$', '', out, flags=re.M)))
            targets = {members[u] for u in used if u in members}
            if used and all(u in members for u in used) and len({t[0] for t in targets}) == 1 \
                    and all(members[u][1] == u for u in used):
                new_cls = next(iter(targets))[0]
                out = re.sub(r'^import\s+' + re.escape(old) + r'[ \t]*$', 'import ' + new_cls + ' as ' + os_, out, flags=re.M)
                changed = True
                continue
        added = []
        for member, (new, nm) in members.items():
            pat = re.compile(r'(?<![\w.])' + re.escape(os_) + r'\s*\.\s*' + re.escape(member) + r'\b(?=\s*\()')
            if not pat.search(out):
                continue
            ns = simple(new)
            # another import of the same simple name (or the old name itself) → use the qualified name
            taken = re.search(r'^import\s+(?!' + re.escape(new) + r'\b)[\w.]+\.' + re.escape(ns) + r'\s*;?\s*$', out, re.M)
            ref = new if (taken or ns == os_) else ns
            out = pat.sub(ref + '.' + nm, out)
            if ref == ns and new not in added:
                added.append(new)
            changed = True
        if added:
            imp = re.search(r'^import\s+' + re.escape(old) + r'\s*;?\s*$', out, re.M)
            semi = ';' if not kt else ''
            lines = ''.join(f'\nimport {n}{semi}' for n in added
                            if not re.search(r'^import\s+' + re.escape(n) + r'\s*;?\s*$', out, re.M))
            out = out[:imp.end()] + lines + out[imp.end():]
        # drop the old import when the old simple name is not used any more
        body = re.sub(r'^import\s+.*$', '', out, flags=re.M)
        if not re.search(r'(?<![\w.])' + re.escape(os_) + r'\b', body):
            out = re.sub(r'^import\s+' + re.escape(old) + r'\s*;?[ \t]*\n', '', out, flags=re.M)
    if changed and out != src:
        print(('would change ' if dry else 'changed ') + path)
        if not dry:
            open(path, 'w', encoding='utf-8').write(out)
        return True
    return False


def main():
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    dry = '--dry' in sys.argv
    files = []
    for a in args or ['src/main/java', 'src/pending/java']:
        if os.path.isdir(a):
            for r, _, fs in os.walk(a):
                files += [os.path.join(r, f) for f in fs if f.endswith(('.java', '.kt'))]
        else:
            files.append(a)
    n = sum(rewrite(p, dry) for p in sorted(files))
    print('files changed:', n)


main()
