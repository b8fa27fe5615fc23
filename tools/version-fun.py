#!/usr/bin/env python3
"""Rewrite `override val version` of serialization.SerializableObject subclasses into `override fun getVersion()`.

The first commit declares the stored version both ways in Kotlin subclasses: 64 files override
`fun getVersion()` and 41 override `val version`. No base class can take both (a Kotlin `val version`
and a `fun getVersion()` have the same JVM getter, and a Java `getVersion()` is seen by Kotlin as the
property), so the base stays the Java class with `abstract int getVersion()` and the property form
is mended in place, in the fewest lines:
    override val version: Int            ->  override fun getVersion(): Int =
        get() = 3                                3
    override val version get() = 6       ->  override fun getVersion(): Int = 6
    override val version: Int = 0        ->  override fun getVersion(): Int = 0
    override val version: Int get() {    ->  override fun getVersion(): Int {
Only files that override readObject/writeObject (the stored objects) are touched.
Run from the repo root: python3 tools/version-fun.py [--dry] FILES-or-DIRS...
"""
import os, re, sys

RULES = [
    # two-line getter: keep the value on its own line (one changed line each)
    (re.compile(r'override(\s+)val\s+version\s*:\s*Int\s*\n(\s*)get\(\)\s*=\s*'), r'override\1fun getVersion(): Int =\n\2'),
    (re.compile(r'override(\s+)val\s+version\s*:\s*Int\s*\n(\s*)get\(\)\s*\{'), r'override\1fun getVersion(): Int {\n\2'),
    (re.compile(r'override(\s+)val\s+version(?:\s*:\s*Int)?\s+get\(\)\s*=\s*'), r'override\1fun getVersion(): Int = '),
    (re.compile(r'override(\s+)val\s+version(?:\s*:\s*Int)?\s+get\(\)\s*\{'), r'override\1fun getVersion(): Int {'),
    (re.compile(r'override(\s+)val\s+version(?:\s*:\s*Int)?\s*=\s*'), r'override\1fun getVersion(): Int = '),
]


def rewrite(path, dry):
    s = open(path, encoding='utf-8').read()
    if 'override val version' not in s and not re.search(r'override\s+val\s+version\b', s):
        return False
    if not re.search(r'fun\s+(readObject|writeObject)\b|SerializableObject', s):
        return False
    out = s
    for pat, rep in RULES:
        out = pat.sub(rep, out)
    # a blank-line-only remainder of a getter on the next line: join "=\n    " forms stay valid Kotlin
    if out == s:
        print('not rewritten (other form): ' + path)
        return False
    print(('would change ' if dry else 'changed ') + path)
    if not dry:
        open(path, 'w', encoding='utf-8').write(out)
    return True


def main():
    dry = '--dry' in sys.argv
    args = [a for a in sys.argv[1:] if not a.startswith('--')] or ['src/main/java', 'src/pending/java']
    files = []
    for a in args:
        if os.path.isdir(a):
            for r, _, fs in os.walk(a):
                files += [os.path.join(r, f) for f in fs if f.endswith('.kt')]
        elif a.endswith('.kt'):
            files.append(a)
    print('files changed:', sum(rewrite(p, dry) for p in sorted(files)))


main()
