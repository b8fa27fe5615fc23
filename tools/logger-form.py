#!/usr/bin/env python3
"""Mend the inlined logger calls of Kotlin (and the level checks of Java) files to the logger API in the build (com.dradenia.kmp.logger).

The first commit writes the same inlined logging block under many names:
    val category = LogCategory.f                       (or .DEFAULT)
    if (category.b.a <= 6) {                           (.level.priority, .minLevel.priority, ...)
        (Logger.a ?: LoggerDefault.a).c(Logger.b(category, null), "msg", e)   (.instance/.logger, .e/.error/...)
    }
The build has one form: `category.minPriority.value`, `(Logger.logger ?: LoggerDefault)`,
`Logger.buildTag(category, tag)` and ILogger's logVerbose/logDebug(tag, msg), logInfo/logWarning/
logError(tag, msg, t). The method is chosen by the priority that the enclosing `if` checks
(2 verbose, 3 debug, 4 info, 5 warning, 6 error); a throwable argument of a verbose/debug call is dropped
(those take none). One-letter category names (obfuscated) become LogCategory.DEFAULT, the only
category in the build; named categories are left as they are.
Run from the repo root: python3 tools/logger-form.py [--dry] FILES-or-DIRS...
"""
import os, re, sys

PRIO = {2: 'logVerbose', 3: 'logDebug', 4: 'logInfo', 5: 'logWarning', 6: 'logError', 7: 'logError'}
CALL = re.compile(r'\(\s*(?:Logger\.\w+|logger)\s*\?:\s*LoggerDefault(?:\.\w+)?\s*\)\s*\.\s*(\w+)\s*\(')
# `val logger = Logger.a` (obfuscated) kept before `(logger ?: LoggerDefault).x(...)`
VAL_A = re.compile(r'\bval logger = Logger\.a\n(?=\s*\(logger \?: LoggerDefault)')
CHECK = re.compile(r'\b(category|\w+Category)\.\w+\.\w+\s*<=\s*(\d)')
TAG = re.compile(r'\bLogger\.(?:getTag|createTag|b|tag|tagFor)\s*\(\s*(category|\w+Category)\s*,')
# the logger kept in a local first: `val logger = Logger.a ?: LoggerDefault.a` then `logger.a(...)`
VAL = re.compile(r'\bval (\w+) = Logger\.\w+ \?: LoggerDefault(?:\.\w+)?\n(\s*)(\w+)\.(\w+)\(')
CAT = re.compile(r'\bLogCategory\.([a-z])\b')


def split_args(s, start):
    """s[start] is just after '('. Returns (end index of the closing ')', [(a, b) spans of top-level args])."""
    depth, i, args, a0 = 0, start, [], start
    instr = None
    while i < len(s):
        c = s[i]
        if instr:
            if c == '\\':
                i += 2
                continue
            if c == instr:
                instr = None
            elif instr == '"' and c == '$' and i + 1 < len(s) and s[i + 1] == '{':
                # string template: skip to the matching brace
                d, j = 0, i + 1
                while j < len(s):
                    if s[j] == '{':
                        d += 1
                    elif s[j] == '}':
                        d -= 1
                        if d == 0:
                            break
                    j += 1
                i = j
        elif c in '"\'':
            instr = c
        elif c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                args.append((a0, i))
                return i, args
            depth -= 1
        elif c == ',' and depth == 0:
            args.append((a0, i))
            a0 = i + 1
        i += 1
    return None, args


def rewrite_text(s):
    out, pos = [], 0
    for m in CALL.finditer(s):
        if m.start() < pos:
            continue
        checks = list(CHECK.finditer(s, max(0, m.start() - 600), m.start()))
        if not checks:
            continue
        method = PRIO.get(int(checks[-1].group(2)))
        if not method:
            continue
        end, args = split_args(s, m.end())
        if end is None:
            continue
        # only the names change; the layout of the call (line breaks) stays
        head = s[m.start():m.end()]
        call = (head[:m.start(1) - m.start()] + method + head[m.end(1) - m.start():])
        call = re.sub(r'Logger\.\w+(\s*\?:)', r'Logger.logger\1', call, count=1)
        call = re.sub(r'LoggerDefault\.\w+', 'LoggerDefault', call, count=1)
        body = s[m.end():end]
        if method in ('logVerbose', 'logDebug') and len(args) == 3:
            body = s[m.end():args[1][1]]
            # keep a newline before the closing parenthesis when the call was laid out on lines
            third = s[args[2][0]:args[2][1]]
            body += third[len(third.rstrip()):]
        out.append(s[pos:m.start()] + call + body)
        pos = end
    out.append(s[pos:])
    t = ''.join(out)
    t = VAL.sub(val_call, t)
    t = VAL_A.sub('val logger = Logger.logger\n', t)
    t = TAG.sub(lambda mm: 'Logger.buildTag(' + mm.group(1) + ',', t)
    t = CHECK.sub(lambda mm: mm.group(1) + '.minPriority.value <= ' + mm.group(2), t)
    t = CAT.sub('LogCategory.DEFAULT', t)
    return t


def val_call(m):
    # the method is chosen by the priority that the enclosing `if` checks, as for the inlined calls
    if m.group(1) != m.group(3):
        return m.group(0)
    checks = list(CHECK.finditer(m.string, max(0, m.start() - 300), m.start()))
    method = PRIO.get(int(checks[-1].group(2))) if checks else None
    if not method:
        return m.group(0)
    return 'val %s = Logger.logger ?: LoggerDefault\n%s%s.%s(' % (m.group(1), m.group(2), m.group(1), method)


def main():
    dry = '--dry' in sys.argv
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    files = []
    for a in args:
        if os.path.isdir(a):
            for r, _, fs in os.walk(a):
                files += [os.path.join(r, f) for f in fs if f.endswith(('.kt', '.java'))]
        elif a.endswith(('.kt', '.java')):
            files.append(a)
    n = 0
    for p in sorted(files):
        s = open(p, encoding='utf-8').read()
        if 'LogCategor' not in s:
            continue
        if p.endswith('.java'):
            # Java files: only the priority check and the category name (their calls vary too much)
            t = CAT.sub('LogCategory.DEFAULT', CHECK.sub(lambda mm: mm.group(1) + '.minPriority.value <= ' + mm.group(2), s))
        else:
            t = rewrite_text(s)
        if t != s:
            n += 1
            print(('would change ' if dry else 'changed ') + p)
            if not dry:
                open(p, 'w', encoding='utf-8').write(t)
    print('files changed:', n)


main()
