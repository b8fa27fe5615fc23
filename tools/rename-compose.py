#!/usr/bin/env python3
"""Point renamed (obfuscated / humanized) Compose runtime, ui and foundation-layout names at the real
Compose 1.7.6 classes, in place, in src/main/java and src/pending/java (run from a repo root).

Idempotent: every rewrite turns an obfuscated name into a real one that no rule matches again.
Only names listed in /work/shared/renamed-libraries.md (Compose runtime / ui / foundation(-layout) and the
o-build Compose rows) are handled. Member calls are rewritten only on receivers whose type is known in
the file (declared variables/parameters/fields, casts, static class references).

Notes on the version gap (the obfuscated build used a newer Compose than the 1.7.6 in the pom):
 - Composer.shouldExecute(changed, flags) does not exist in 1.7.6; its 1.7 equivalent is
   `changed || !composer.getSkipping()` (the flags only matter for pausable composition).
 - Updater.set-impl cannot be called from Java (hyphenated JVM name); the outlined set(value, setter)
   is written out as the inline body Compose itself uses.
 - ComposeUiNode's deactivated-node assertion (a newer-runtime debug check) has no 1.7.6 counterpart and
   is dropped; the compound key hash is an int in 1.7.6 (no Long.hashCode fold).
"""
import os
import re
import sys

RT = 'androidx.compose.runtime.'
IMPL = RT + 'ComposerImpl'
COMPOSER = RT + 'Composer'
MSTATE = RT + 'MutableState'
STATE = RT + 'State'
CLI = RT + 'internal.ComposableLambda'          # type positions (what composableLambda() returns)
CLIMPL = RT + 'internal.ComposableLambdaImpl'   # constructor calls
CLKT = RT + 'internal.ComposableLambdaKt'
MOD = 'androidx.compose.ui.Modifier'
MPOL = 'androidx.compose.ui.layout.MeasurePolicy'

# renamed name -> real class (types)
TYPES = {}
for n in ('k1.h0_2 runtime.ComposerImpl k1.ComposerImpl app.runtime.ComposerImpl runtime.UiComposerImpl '
          'compose.ComposerImpl composition.ComposerImpl app.compose.runtime.ComposerImpl app.compose.ComposerImpl').split():
    TYPES[n] = IMPL
for n in ('k1.l_2 runtime.Composer k1.Composer app.runtime.Composer app.compose.Composer app.compose.runtime.Composer '
          'composition.Composer compose.Composer app.compose.core.Composer o.setDeviceName shared.ComposeContext').split():
    TYPES[n] = COMPOSER
for n in ('k1.y0_2 runtime.MutableState app.flow.MutableState app.runtime.MutableState k1.MutableState '
          'composition.MutableState app.compose.MutableState o.getDefaultSystemBarsColors shared.StateHolder').split():
    TYPES[n] = MSTATE
for n in 'k1.g2_2 runtime.ComposeState'.split():
    TYPES[n] = STATE
for n in ('u1.c_2 lambdas.ComposableLambda composable.ComposableLambda app.composable.ComposableLambda '
          'composables.ComposableLambda app.compose.internal.ComposableLambda app.compose.runtime.ComposableLambda '
          'composition.ComposableLambda').split():
    TYPES[n] = CLI
for n in 'u1.h_2 lambdas.ComposableLambdas o.setButtonColorPrimary'.split():
    TYPES[n] = CLKT
for n in ('modifier.LayoutModifier a2.r_2 app.layout.LayoutModifier app.modifier.LayoutModifier layout.LayoutModifier '
          'app.kml2.LayoutModifier').split():
    TYPES[n] = MOD
for n in 'w2.b1_2 measure.MeasurePolicy app.measure.MeasurePolicy g0.t_2 g0.b2_2'.split():
    # ColumnMeasurePolicy/RowMeasurePolicy: columnMeasurePolicy/rowMeasurePolicy return MeasurePolicy
    TYPES[n] = MPOL
TYPES.update({
    'k1.c2_2': RT + 'MutableState', 'state.MutableStateValue': RT + 'MutableState',
    'app.runtime.MutableStateValue': RT + 'MutableState',
    'k1.y1_2': RT + 'MutableIntState',
    'k1.i1_2': RT + 'ScopeUpdateScope',           # endRestartGroup() result; field d = block -> updateScope()
    'k1.h2_2': RT + 'ProvidableCompositionLocal',
    'k1.v_2': RT + 'ProvidableCompositionLocal',
    'k1.a0_2': RT + 'DisposableEffectResult',
    'k1.h1_2': RT + 'ProvidedValue',
    # TextFieldValue: field a = annotatedString (a.b = text), b = selection (packed TextRange), ctor (text, sel, mask)
    'o3.y_2': 'androidx.compose.ui.text.input.TextFieldValue',          # elements of the CompositionLocalProvider values array
    'a2.q_2': 'androidx.compose.ui.Modifier.Node',   # what ModifierNodeElement.create() returns
    'c1.ba_2': 'androidx.compose.material3.SwipeToDismissBoxValue',   # enum Settled/StartToEnd/EndToStart
    'u1.g_2': RT + 'CompositionLocalMap',         # getCurrentCompositionLocalMap() result
    'w2.a1_2': 'androidx.compose.ui.layout.Measurable',
    'w2.q1_2': 'androidx.compose.ui.layout.Placeable',
    'w2.d1_2': 'androidx.compose.ui.layout.MeasureScope',
    'w2.c1_2': 'androidx.compose.ui.layout.MeasureResult',
    'y2.x0_2': 'androidx.compose.ui.node.ModifierNodeElement',
    'v3.c_2': 'androidx.compose.ui.unit.Density',
    'v3.m_2': 'androidx.compose.ui.unit.LayoutDirection',   # value of LocalLayoutDirection
    'g0.f2_2': 'androidx.compose.foundation.layout.SizeKt',
    'g0.t1_2': 'androidx.compose.foundation.layout.PaddingValues',
    'g0.z1_2': 'androidx.compose.foundation.layout.RowKt',
    'g0.s': 'androidx.compose.foundation.layout.ColumnKt',
    'a2.a_2': 'androidx.compose.ui.ComposedModifierKt',
    'y2.f_2': 'kotlin.jvm.functions.Function0',   # type of ComposeUiNode.Constructor
    'y2.e_2': 'kotlin.jvm.functions.Function2',   # type of the ComposeUiNode.Set* setters
    'a2.i_2': 'androidx.compose.ui.Alignment',
    'a2.h_2': 'androidx.compose.ui.Alignment.Vertical',
    'a2.g_2': 'androidx.compose.ui.Alignment.Horizontal',
    'g0.m_2': 'androidx.compose.foundation.layout.BoxKt',
})
# real classes whose obfuscated members are rewritten (also in files that already import the real class)
MEMBER_TYPES = [IMPL, COMPOSER, RT + 'MutableIntState', MOD, RT + 'ScopeUpdateScope', CLKT,
                'androidx.compose.foundation.layout.SizeKt', 'androidx.compose.foundation.layout.ColumnKt',
                'androidx.compose.foundation.layout.RowKt', 'androidx.compose.foundation.layout.BoxKt',
                'androidx.compose.ui.ComposedModifierKt']
# Static holders whose members map to other classes (the name itself is not imported afterwards)
HOLDERS = {'k1.r_2': 'FACT', 'runtime.ComposeFactory': 'FACT', 'k1.k': 'EMPTY', 'runtime.ComposerDefaults': 'EMPTY',
           'runtime.EmptyMarker': 'EMPTY', 'a2.o_2': 'MODC', 'y2.g_2': 'UINODE', 'o.AsFcmRegistrationRequest': 'TRACE',
           'k1.ComposerDefaults': 'EMPTY', 'k1.EmptyMarker': 'EMPTY',
           'a2.b_2': 'ALIGN', 'a2.Alignment': 'ALIGN', 'modifier.Alignment': 'ALIGN', 'app.modifier.Alignment': 'ALIGN',
           'g0.c_2': 'ARRANGE', 'z2.c1_2': 'LOCALS', 'androidx.compose.runtime.d_2': 'SNAPKT'}
# Alignment.Companion fields (a2.b_2): a=TopStart (Box default), e=Center; F/G/H = Top/CenterVertically/Bottom
# (Row default is Top: rowMeasurePolicy(Arrangement.Start, F, c, 0)); I/J/K = Start/CenterHorizontally/End
# (Column default Start).  Other letters are left alone (not identified).
ALIGN_F = {'a': 'TopStart', 'e': 'Center', 'F': 'Top', 'G': 'CenterVertically', 'H': 'Bottom', 'I': 'Start',
           'J': 'CenterHorizontally', 'K': 'End'}
# g0.c_2 (PaddingKt + Arrangement statics merged): c = Arrangement.Start (Row default), e = Arrangement.Top
# (Column default); y(modifier, paddingValues) = PaddingKt.padding(Modifier, PaddingValues).
ARR_F = {'c': 'Start', 'e': 'Top'}


def simple(fq):
    return fq.rsplit('.', 1)[-1]


# ---------------------------------------------------------------- argument parsing
def parse_call(s, i):
    """s[i] == '(' ; return (args list, index after ')') or None."""
    depth = 0
    args = []
    cur = i + 1
    j = i
    n = len(s)
    while j < n:
        c = s[j]
        if c in '"\'':
            q = c
            j += 1
            while j < n and s[j] != q:
                if s[j] == '\\':
                    j += 1
                j += 1
        elif c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
            if depth == 0:
                a = s[cur:j]
                if a.strip() or args:
                    args.append(a)
                return [x.strip() for x in args], j + 1
        elif c == ',' and depth == 1:
            args.append(s[cur:j])
            cur = j + 1
        elif c == '\n' and depth == 0:
            return None
        j += 1
    return None


def rewrite_calls(s, recv_re, handler):
    """rewrite_once until nothing changes (a call nested in the arguments of a rewritten call)."""
    for _ in range(8):
        t = rewrite_once(s, recv_re, handler)
        if t == s:
            break
        s = t
    return s


def rewrite_once(s, recv_re, handler):
    """Find `<recv>.<name>(...)` (or field `<recv>.<name>`) matches of recv_re (group 'r' = receiver text,
    group 'm' = member) and replace the whole expression by handler(recv, member, args|None) unless None."""
    out = []
    pos = 0
    for m in recv_re.finditer(s):
        if m.start() < pos:
            continue
        recv, mem = m.group('r'), m.group('m')
        end = m.end()
        args = None
        if end < len(s) and s[end] == '(':
            pc = parse_call(s, end)
            if pc is None:
                continue
            args, end = pc
        rep = handler(recv, mem, args)
        if rep is None:
            continue
        if (rep.startswith('(') and rep.endswith(')') and parse_call(rep, 0) == ([rep[1:-1].strip()], len(rep))
                and s[:m.start()].rstrip().endswith('(') and s[end:].lstrip().startswith(')')):
            rep = rep[1:-1]   # `if (x.O(i, z))` -> `if (z || !x.getSkipping())`, not `if ((...))`
        out.append(s[pos:m.start()])
        out.append(rep)
        pos = end
    out.append(s[pos:])
    return ''.join(out)


# ---------------------------------------------------------------- member maps
def composer_member(kt):
    def h(r, m, a):
        n = None if a is None else len(a)
        if n is None:   # field reads
            if m in ('S', 'inserting') and not kt:
                return f'{r}.getInserting()'
            if m in ('T', 'compoundKeyHash', 'compositeKeyHash', 'compoundKey') and not kt:
                return f'{r}.getCompoundKeyHash()'
            if m == 'T' and kt:
                return f'{r}.compoundKeyHash'
            if m == 'S' and kt:
                return f'{r}.inserting'
            return None
        skipping = f'{r}.skipping' if kt else f'{r}.getSkipping()'
        if m in ('O', 'shouldExecute', 'shouldCompose', 'shouldRun', 'isSkipping') and n == 2:
            return f'({a[1]} || !{skipping})'
        if m in ('addContentView', 'isSkipping', 'skipping') and n == 0:
            return skipping
        if m in ('isInserting',) and n == 0:
            return f'{r}.inserting' if kt else f'{r}.getInserting()'
        simple_map = {
            ('h', 1): 'changedInstance', ('f', 1): 'changed', ('g', 1): 'changed', ('d', 1): 'changed',
            ('e', 1): 'changed', ('changedLong', 1): 'changed', ('changedValue', 1): 'changed',
            ('changedBoolean', 1): 'changed', ('changedInt', 1): 'changed',
            ('R', 0): 'skipToGroupEnd', ('createFullyDrawnExecutor', 0): 'skipToGroupEnd',
            ('L', 0): 'rememberedValue', ('h0', 1): 'updateRememberedValue', ('D', 0): 'nextSlot',
            ('i0', 1): 'updateValue', ('X', 1): 'startReplaceGroup', ('startGroup', 1): 'startReplaceGroup',
            ('IconCompatParcelizer', 1): 'startReplaceableGroup', ('Y', 1): 'startRestartGroup',
            ('r', 0): 'endRestartGroup', ('j', 1): 'consume', ('a0', 0): 'startReusableNode',
            ('k', 1): 'createNode', ('startNodeGroup', 0): 'startReusableNode', ('V', 2): 'startMovableGroup', ('k0', 0): 'useNode', ('T', 0): 'startDefaults', ('q', 0): 'endDefaults',
            ('endGroup', 0): 'endReplaceGroup', ('MediaBrowserCompatItemReceiver', 0): 'endReplaceableGroup',
        }
        if (m, n) in simple_map:
            return f'{r}.{simple_map[(m, n)]}(' + ', '.join(a) + ')'
        if m in ('l', 'currentLocals', 'currentLocalMap', 'currentCompositionLocalMap', 'getCurrentLocals',
                 'currentCompositionLocalScope', 'slotTable') and n == 0:
            return f'{r}.currentCompositionLocalMap' if kt else f'{r}.getCurrentCompositionLocalMap()'
        if m in ('y', 'isDefaultsInvalid') and n == 0:
            return f'{r}.defaultsInvalid' if kt else f'{r}.getDefaultsInvalid()'
        if m in ('p', 'end', 'endGroup') and n == 1 and a[0] in ('false', 'true'):
            return f'{r}.endReplaceGroup()' if a[0] == 'false' else f'{r}.endNode()'
        return None
    return h


def mstate_member(kt):
    def h(r, m, a):
        return None
    return h


def scope_member(kt):
    # ScopeUpdateScope: `scope.d = block;` -> `scope.updateScope(block);`  (handled by regex below)
    return lambda r, m, a: None


def intstate_member(kt):
    def h(r, m, a):
        if a is None:
            return None
        if m == 'h' and len(a) == 1:
            return f'{r}.setIntValue({a[0]})' if not kt else f'{r}.intValue = {a[0]}'
        if m == 'g' and len(a) == 0:
            return f'{r}.getIntValue()' if not kt else f'{r}.intValue'
        return None
    return h


def modifier_member(kt):
    def h(r, m, a):
        if m == 'f' and a is not None and len(a) == 1:
            return f'{r}.then({a[0]})'
        return None
    return h


def clkt_static(kt, sname):
    def h(r, m, a):
        if a is None:
            return None
        if m in ('d', 'rememberLambda', 'remember', 'rememberComposableLambda') and len(a) == 3:
            # (key, block, composer): remembered tracked lambda
            f = 'composableLambda' if kt else f'{sname}.composableLambda'
            return f'{f}({a[2]}, {a[0]}, true, {a[1]})'
        if m in ('write', 'composableLambda') and len(a) == 4:
            f = 'composableLambda' if kt else f'{sname}.composableLambda'
            return f'{f}({", ".join(a)})'
        if m in ('read', 'create') and len(a) == 3:
            f = 'composableLambdaInstance' if kt else f'{sname}.composableLambdaInstance'
            return f'{f}({", ".join(a)})'
        return None
    return h


def fact_static(kt, ctx):
    def h(r, m, a):
        if a is None:
            return None
        if m in ('y', 'updateChangedFlags') and len(a) == 1:
            ctx['imports'].add(RT + 'RecomposeScopeImplKt' if not kt else RT + 'updateChangedFlags')
            return (f'RecomposeScopeImplKt.updateChangedFlags({a[0]})' if not kt
                    else f'updateChangedFlags({a[0]})')
        if m in ('x', 'set') and len(a) == 3 and not kt:
            setter, value, comp = a
            ctx['imports'].add('kotlin.jvm.internal.Intrinsics')
            return (f'if ({comp}.getInserting() || !Intrinsics.areEqual({comp}.rememberedValue(), {value})) '
                    f'{{ {comp}.updateRememberedValue({value}); {comp}.apply({value}, {setter}); }}\x01')
        if m in ('x', 'set') and len(a) == 3 and kt:
            setter, value, comp = a
            return (f'if ({comp}.inserting || {comp}.rememberedValue() != {value}) '
                    f'{{ {comp}.updateRememberedValue({value}); {comp}.apply({value}, {setter}) }}')
        return None
    return h


UINODE_J = {'b': 'getConstructor()', 'f': 'getSetMeasurePolicy()', 'e': 'getSetResolvedCompositionLocals()',
            'g': 'getSetCompositeKeyHash()', 'd': 'getSetModifier()'}
UINODE_K = {'b': 'Constructor', 'f': 'SetMeasurePolicy', 'e': 'SetResolvedCompositionLocals',
            'g': 'SetCompositeKeyHash', 'd': 'SetModifier'}


L = 'androidx.compose.foundation.layout.'


def kt_recv(x):
    return x if re.fullmatch(r'[\w.]+(\([^()]*\))?', x) else '(' + x + ')'


def padding_kt(m, a):
    """Kotlin: PaddingKt members of the merged g0.c_2 (Dp parameters; mask = $default bits, trailing marker dropped):
    y(m, PaddingValues), z(m, all), B(m, horizontal, vertical, mask), D(m, start, top, end, bottom, mask)."""
    if a is None:
        return None
    n = len(a)
    imp = {L + 'padding', 'androidx.compose.ui.unit.Dp'}
    if m == 'y' and n == 2:
        return f'{kt_recv(a[0])}.padding({a[1]})', {L + 'padding'}
    if m == 'z' and n == 2:
        return f'{kt_recv(a[0])}.padding(Dp({a[1]}))', imp
    names = {'B': ('horizontal', 'vertical'), 'D': ('start', 'top', 'end', 'bottom')}.get(m)
    if names and n == len(names) + 2 and a[-1].isdigit():
        mask = int(a[-1])
        if mask >> len(names):
            return None
        parts = [f'{nm} = Dp({v})' for i, (nm, v) in enumerate(zip(names, a[1:-1])) if not mask & (1 << i)]
        return f'{kt_recv(a[0])}.padding({", ".join(parts)})', imp
    return None


def size_kt(m, a):
    """Kotlin: SizeKt members as R8 named them (alphabetical over the kept SizeKt members; mask = $default bits,
    the always-defaulted trailing parameters were dropped by R8). Returns (text, imports) or None."""
    dp = 'androidx.compose.ui.unit.Dp'
    if a is None:
        # private FillWholeMax* fields (Modifier.fillMax*() inlined), named alphabetically like the methods:
        # a = FillWholeMaxHeight, b = FillWholeMaxSize, c = FillWholeMaxWidth
        f = {'a': 'fillMaxHeight', 'b': 'fillMaxSize', 'c': 'fillMaxWidth'}.get(m)
        if f:
            return f'Modifier.{f}()', {L + f, 'androidx.compose.ui.Modifier'}
        return None
    n = len(a)
    r = kt_recv(a[0]) if n else None
    if m == 'a' and n == 3:
        return f'{r}.defaultMinSize(Dp({a[1]}), Dp({a[2]}))', {L + 'defaultMinSize', dp}
    if m in ('l', 'p') and n == 2:
        f = {'l': 'size', 'p': 'width'}[m]
        return f'{r}.{f}(Dp({a[1]}))', {L + f, dp}
    if m == 'm' and n == 3:
        return f'{r}.size(Dp({a[1]}), Dp({a[2]}))', {L + 'size', dp}
    if m == 'q' and n == 3:
        return f'{r}.widthIn(Dp({a[1]}), Dp({a[2]}))', {L + 'widthIn', dp}
    if m in ('e', 'r') and n == 4 and a[3] in ('1', '2'):
        f = {'e': 'heightIn', 'r': 'widthIn'}[m]
        arg = f'max = Dp({a[2]})' if a[3] == '1' else f'min = Dp({a[1]})'
        return f'{r}.{f}({arg})', {L + f, dp}
    if m == 'o' and n == 5 and a[4] == '8':   # sizeIn(minWidth, minHeight, maxWidth), maxHeight defaulted
        return f'{r}.sizeIn(Dp({a[1]}), Dp({a[2]}), Dp({a[3]}))', {L + 'sizeIn', dp}
    if m == 't' and n == 3 and a[2] == '2':   # wrapContentSize(align), unbounded defaulted
        return f'{r}.wrapContentSize({a[1]})', {L + 'wrapContentSize'}
    return None


# ---------------------------------------------------------------- per file
IMPORT_RE = re.compile(r'^import[ \t]+([\w.]+)([ \t]+as[ \t]+\w+)?[ \t]*;?[ \t]*$', re.M)
STR_RE = re.compile(r'"(?:\\.|[^"\\\n])*"')


def sub_code(s, pat, rep):
    """re.sub outside string literals."""
    parts = []
    pos = 0
    for m in STR_RE.finditer(s):
        parts.append(re.sub(pat, rep, s[pos:m.start()]))
        parts.append(m.group(0))
        pos = m.end()
    parts.append(re.sub(pat, rep, s[pos:]))
    return ''.join(parts)


def process(path):
    kt = path.endswith('.kt')
    s0 = s = open(path, encoding='utf-8', errors='surrogateescape').read()
    pkg_m = re.search(r'^package\s+([\w.]+)', s, re.M)
    pkg = pkg_m.group(1) if pkg_m else ''
    imports = {m.group(1): m for m in IMPORT_RE.finditer(s)}
    used = [n for n in list(TYPES) + list(HOLDERS)
            if n in imports or re.search(r'(?<![\w.])' + re.escape(n) + r'\b', s)
            or (n.rsplit('.', 1)[0] == pkg and re.search(r'(?<![\w.])' + re.escape(simple(n)) + r'\b', s))]
    real_refs = {fq for fq in MEMBER_TYPES if re.search(r'(?<![\w])' + re.escape(fq) + r'\b', s)}
    if not used and not real_refs:
        return False
    ctx = {'imports': set()}
    s = IMPORT_RE.sub(lambda m: '\x00DROP' if m.group(1) in TYPES or m.group(1) in HOLDERS else m.group(0), s)
    s = s.replace('\x00DROP\n', '').replace('\x00DROP', '')
    if kt and re.search(r'^import androidx\.compose\.runtime\.ComposerImpl[ \t]*$', s, re.M):
        # ComposerImpl is internal to Kotlin callers: use the Composer interface
        s = re.sub(r'^import androidx\.compose\.runtime\.ComposerImpl[ \t]*\n', '', s, flags=re.M)
        s = sub_code(s, r'(?<![\w.])ComposerImpl\b', 'Composer')
        ctx['imports'].add(COMPOSER)
        real_refs.add(COMPOSER)
    # simple names already taken by other imports / own declarations
    taken = {simple(i): i for i in imports if i not in TYPES and i not in HOLDERS}
    for m in re.finditer(r'\b(?:class|interface|object|enum)\s+(\w+)', s):
        taken.setdefault(m.group(1), pkg + '.' + m.group(1))

    def ref_for(fq):
        """how code refers to a real class: simple name (imported) or fully qualified."""
        if kt and fq == IMPL:
            fq = COMPOSER   # ComposerImpl is internal to Kotlin callers; every member used is on Composer
        sn = simple(fq)
        if taken.get(sn, fq) != fq:
            return fq
        ctx['imports'].add(fq)
        return sn

    # 1. holder statics (before type renames, they are distinct names)
    for n in used:
        if n not in HOLDERS:
            continue
        kind = HOLDERS[n]
        if kt and kind in ('FACT', 'UINODE'):
            continue   # ComposeUiNode and updateChangedFlags are internal to Kotlin callers (see report)
        sn = simple(n)
        pats = [re.escape(n)]
        if n in imports or n.rsplit('.', 1)[0] == pkg:
            pats.append(r'(?<![\w.])' + re.escape(sn))
        for p in pats:
            rx = re.compile(r'(?<![\w.])(?P<r>' + p + r')\.(?P<m>\w+)\b')
            if kind == 'FACT':
                s = rewrite_calls(s, rx, fact_static(kt, ctx))
                # Newer-runtime deactivated-node assertion: no 1.7.6 counterpart.
                s = re.sub(r'(?<![\w.])' + p + r'\.y\b(?!\()', 'updateChangedFlags', s)   # mentions in comments
                s = re.sub(r'^([ \t]*)' + p + r'\.u\((\w+), [\w.]+\.h\);?[ \t]*\n',
                           r'\1// (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)\n', s,
                           flags=re.M)
            elif kind == 'EMPTY':
                c = ref_for(COMPOSER)
                s = re.sub(p + r'\.(a|empty|EMPTY|Empty|VALUE|emptyMarker)\b',
                           (c + '.Companion.getEmpty()') if not kt else (c + '.Empty'), s)
            elif kind == 'MODC':
                mref = ref_for(MOD)
                s = re.sub(p + r'\.b\b', mref + ('.Companion' if not kt else ''), s)
            elif kind == 'UINODE':
                ui = ref_for('androidx.compose.ui.node.ComposeUiNode')
                table = UINODE_K if kt else UINODE_J
                s = re.sub(p + r'\.([bfegd])\b',
                           lambda m: f'{ui}.Companion.{table[m.group(1)]}' if not kt else f'{ui}.{table[m.group(1)]}', s)
            elif kind == 'ALIGN':
                al = ref_for('androidx.compose.ui.Alignment')
                s = re.sub(p + r'\.(' + '|'.join(ALIGN_F) + r')\b(?![\w(])',
                           lambda m: f'{al}.Companion.get{ALIGN_F[m.group(1)]}()' if not kt else f'{al}.{ALIGN_F[m.group(1)]}', s)
            elif kind == 'ARRANGE':
                def arr(m):
                    ar = ref_for('androidx.compose.foundation.layout.Arrangement')
                    return f'{ar}.INSTANCE.get{ARR_F[m.group(1)]}()' if not kt else f'{ar}.{ARR_F[m.group(1)]}'
                s = re.sub(p + r'\.(' + '|'.join(ARR_F) + r')\b(?![\w(])', arr, s)
                if not kt:
                    def pad(r, m, a):
                        if m == 'y' and a is not None and len(a) == 2:
                            return f"{ref_for('androidx.compose.foundation.layout.PaddingKt')}.padding({a[0]}, {a[1]})"
                        return None
                    s = rewrite_calls(s, re.compile(r'(?<![\w.])(?P<r>' + p + r')\.(?P<m>\w+)\b'), pad)
                else:
                    def kpad(r, m, a):
                        t = padding_kt(m, a)
                        if t is None:
                            return None
                        ctx['imports'].update(t[1])
                        return t[0]
                    s = rewrite_calls(s, re.compile(r'(?<![\w.])(?P<r>' + p + r')\.(?P<m>\w+)\b'), kpad)
            elif kind == 'LOCALS':
                # CompositionLocalsKt: n = LocalLayoutDirection, h = LocalDensity (others not identified)
                lf = {'n': 'LocalLayoutDirection', 'h': 'LocalDensity'}
                def loc(m):
                    if kt:
                        ctx['imports'].add('androidx.compose.ui.platform.' + lf[m.group(1)])
                        return lf[m.group(1)]
                    return f"{ref_for('androidx.compose.ui.platform.CompositionLocalsKt')}.get{lf[m.group(1)]}()"
                s = re.sub(p + r'\.([nh])\b(?![\w(])', loc, s)
            elif kind == 'SNAPKT':
                def snap(r, m, a):
                    if a is None:
                        return None
                    if m == 'j' and len(a) == 1:
                        if kt:
                            ctx['imports'].add(RT + 'mutableStateOf')
                            return f'mutableStateOf({a[0]})'
                        sk = ref_for(RT + 'SnapshotStateKt')
                        return f'{sk}.mutableStateOf({a[0]}, {sk}.structuralEqualityPolicy())'
                    if m == 'g' and len(a) == 1:
                        if kt:
                            ctx['imports'].add(RT + 'mutableIntStateOf')
                            return f'mutableIntStateOf({a[0]})'
                        return f"{ref_for(RT + 'SnapshotIntStateKt')}.mutableIntStateOf({a[0]})"
                    if m == 'b' and len(a) == 4 and not kt:
                        # collectAsState(StateFlow, context (default: EmptyCoroutineContext), composer, changed, default)
                        ec = ref_for('kotlin.coroutines.EmptyCoroutineContext')
                        return f"{ref_for(RT + 'SnapshotStateKt')}.collectAsState({a[0]}, {ec}.INSTANCE, {a[1]}, {a[2]}, {a[3]})"
                    return None
                s = rewrite_calls(s, re.compile(r'(?<![\w.])(?P<r>' + p + r')\.(?P<m>\w+)\b'), snap)
            elif kind == 'TRACE':
                if kt:
                    ctx['imports'].add(RT + 'isTraceInProgress')
                    s = re.sub(p + r'\.MediaDescriptionCompat\(\)', 'isTraceInProgress()', s)
                else:
                    s = re.sub(p + r'\.MediaDescriptionCompat\(\)', ref_for(RT + 'ComposerKt') + '.isTraceInProgress()', s)
        # a2.o_2 used as a type: Modifier.Companion
        if kind == 'MODC':
            mref = ref_for(MOD)
            s = sub_code(s, r'(?<![\w.])' + re.escape(n) + r'\b', mref + '.Companion')
            if n in imports:
                s = sub_code(s, r'(?<![\w.])' + re.escape(sn) + r'\b(?!\s*;)', mref + '.Companion')
        if kind == 'UINODE':
            s = re.sub(r'(?<![\w.])' + re.escape(n) + r'\.h_2\.A\.getClass\(\);[ \t]*\n', '', s)
    s = re.sub(r'^[ \t]*y2\.h_2\.A\.getClass\(\);[ \t]*\n', '', s, flags=re.M)
    # the remember{} marker local: `k1.d_2 empty = k1.k.a;` (Composer.Empty is a plain Object)
    s = re.sub(r'(?<![\w.])k1\.d_2(?=\s+\w+\s*=\s*[\w.]*Composer\.Companion\.getEmpty\(\))', 'Object', s)

    s = s.replace('\x01;', '').replace('\x01', '')
    if kt:
        for n in used:
            if TYPES.get(n) not in ('androidx.compose.foundation.layout.SizeKt', 'androidx.compose.ui.ComposedModifierKt'):
                continue
            pats = [re.escape(n)] + ([r'(?<![\w.])' + re.escape(simple(n))] if n in imports else [])
            for p in pats:
                def ktf(r, m, a, fq=TYPES[n]):
                    if fq.endswith('SizeKt'):
                        t = size_kt(m, a)
                        if t is not None:
                            ctx['imports'].update(t[1])
                            return t[0]
                    if a is None or len(a) != 2:
                        return None
                    if fq.endswith('SizeKt') and m == 'c':
                        ctx['imports'].add('androidx.compose.foundation.layout.fillMaxWidth')
                        return f'{a[0]}.fillMaxWidth({a[1]})'
                    if fq.endswith('SizeKt') and m == 'd':
                        ctx['imports'].update(('androidx.compose.foundation.layout.height', 'androidx.compose.ui.unit.Dp'))
                        return f'{a[0]}.height(Dp({a[1]}))'
                    if fq.endswith('ComposedModifierKt') and m == 'c':
                        # materializeModifier is @PublishedApi internal to Kotlin callers; materialize is public
                        ctx['imports'].add('androidx.compose.ui.materialize')
                        return f'{a[1]}.materialize({a[0]})'
                    return None
                s = rewrite_calls(s, re.compile(r'(?<![\w.])(?P<r>' + p + r')\.(?P<m>\w+)\b'), ktf)

    # Kotlin TextFieldValue(text, selection, $default mask 6) = TextFieldValue(text)
    if kt and 'o3.y_2' in used:
        pats = [re.escape('o3.y_2')] + ([r'(?<![\w.])y_2'] if 'o3.y_2' in imports else [])
        def tfv(r, m, a):
            return f'TextFieldValue({a[0]})' if a is not None and len(a) == 3 and a[2] == '6' else None
        s = rewrite_calls(s, re.compile(r'(?<![\w.])(?P<r>' + '|'.join(pats) + r')(?P<m>)(?=\()'), tfv)
        if 'TextFieldValue(' in s:
            ctx['imports'].add('androidx.compose.ui.text.input.TextFieldValue')

    # k1.v_2: `new v_2(factory)` = StaticProvidableCompositionLocal(factory) = staticCompositionLocalOf(factory)
    # (typed as ProvidableCompositionLocal); k1.a0_2 = DisposableEffectResult: implementors' a() is dispose()
    for n, fix in (('k1.v_2', 'LOCAL'), ('k1.a0_2', 'DISPOSE')):
        if n not in used:
            continue
        pats = [re.escape(n)] + ([r'(?<![\w.])' + re.escape(simple(n))] if n in imports else [])
        alt = '(?:' + '|'.join(pats) + ')'
        if fix == 'LOCAL':
            if kt:
                ctx['imports'].add(RT + 'staticCompositionLocalOf')
                s = re.sub(r'(?<![\w.])' + alt + r'\s*\(', 'staticCompositionLocalOf(', s)
            else:
                s = re.sub(r'\bnew\s+' + alt + r'\s*\(', ref_for(RT + 'CompositionLocalKt') + '.staticCompositionLocalOf(', s)
        elif re.search(r'(?::|\bimplements\b)[^{;]*' + alt + r'\b', s):
            if kt:
                s = re.sub(r'(\boverride\s+fun\s+)a(\s*\(\s*\))', r'\1dispose\2', s)
            else:
                s = re.sub(r'(\bpublic\s+(?:final\s+)?void\s+)a(\s*\(\s*\))', r'\1dispose\2', s)

    # 2. type renames: fully qualified and simple names (renamed imports were dropped above)
    simple_ren = {}
    for n in used:
        if n not in TYPES:
            continue
        if kt and ((TYPES[n].endswith('Kt') and TYPES[n] != CLKT) or TYPES[n].startswith('kotlin.jvm.functions.')):
            continue   # Kotlin cannot name a file facade: only the member rules above/below apply
        ref = ref_for(TYPES[n])
        s = sub_code(s, r'(?<![\w.])' + re.escape(n) + r'\b', ref)
        if n in imports or n.rsplit('.', 1)[0] == pkg:
            simple_ren[simple(n)] = ref
    for old, new in simple_ren.items():
        if old != new:
            s = sub_code(s, r'(?<![\w.])' + re.escape(old) + r'\b', new)

    # ModifierNodeElement implementors: d() = create(), h(node) = update(node); Kotlin needs the type argument
    if re.search(r'(?:\bextends\s+|:\s*)(?:androidx\.compose\.ui\.node\.)?ModifierNodeElement\b', s):
        if kt:
            s = re.sub(r'(:\s*(?:androidx\.compose\.ui\.node\.)?ModifierNodeElement)\(\)', r'\1<Modifier.Node>()', s)
            if 'ModifierNodeElement<Modifier.Node>' in s:
                ctx['imports'].add(MOD)
            s = re.sub(r'(\boverride\s+fun\s+)d(\s*\(\s*\))', r'\1create\2', s)
            s = re.sub(r'(\boverride\s+fun\s+)h(\s*\(\s*\w+\s*:)', r'\1update\2', s)
        else:
            s = re.sub(r'(\bpublic\s+(?:final\s+)?[\w.]+\s+)d(\s*\(\s*\))', r'\1create\2', s)
            s = re.sub(r'(\bpublic\s+(?:final\s+)?void\s+)h(\s*\(\s*(?:final\s+)?[\w.]+\s+\w+\s*\))', r'\1update\2', s)

    # 3. member calls on receivers of known type
    def has(fq):
        return fq in real_refs or any(TYPES.get(n) == fq for n in used)

    def type_refs(fq):
        if kt and fq == IMPL:
            fq = COMPOSER
        refs = {fq}
        sn = simple(fq)
        if re.search(r'^import\s+' + re.escape(fq) + r'\b', s, re.M) or fq in ctx['imports']:
            refs.add(sn)
        return refs

    def receivers(fq):
        refs = type_refs(fq)
        alt = '|'.join(re.escape(r) for r in sorted(refs, key=len, reverse=True))
        vars_ = set()
        if kt:
            for m in re.finditer(r'(\w+)\s*:\s*(?:' + alt + r')\b(?!\.)', s):
                vars_.add(m.group(1))
            for m in re.finditer(r'\b(?:val|var)\s+(\w+)\s*=\s*\(?\s*[\w.$]+\s+as\??\s+(?:' + alt + r')\b(?!\.)', s):
                vars_.add(m.group(1))
            casts = r'\(\s*[\w.$]+\s+as\s+(?:' + alt + r')\??\s*\)'
        else:
            for m in re.finditer(r'(?<![\w.])(?:' + alt + r')(?:<[^<>;]*>)?\s+(\w+)\s*(?=[=;,)])', s):
                vars_.add(m.group(1))
            casts = r'\(\(\s*(?:' + alt + r')\s*\)\s*[\w.$]+\s*\)'
        parts = [casts] + [re.escape(v) for v in sorted(vars_, key=len, reverse=True)]
        return re.compile(r'(?<![\w.])(?P<r>' + '|'.join(parts) + r')\s*\.(?P<m>\w+)\b(?!\s*=[^=])'), vars_

    for fq, hf in ((IMPL, composer_member), (COMPOSER, composer_member), (RT + 'MutableIntState', intstate_member),
                   (MOD, modifier_member)):
        if not has(fq):
            continue
        rx, _ = receivers(fq)
        s = rewrite_calls(s, rx, hf(kt))
    if has(IMPL) and not kt:
        s = re.sub(r'Long\.hashCode\((\w+)\.getCompoundKeyHash\(\)\)', r'\1.getCompoundKeyHash()', s)
    if has(RT + 'ScopeUpdateScope'):
        _, vars_ = receivers(RT + 'ScopeUpdateScope')
        for v in vars_:
            s = re.sub(r'(?<![\w.])' + re.escape(v) + r'\.d\s*=\s*([^;]+);', v + r'.updateScope(\1);', s)
            if kt:
                s = re.sub(r'(?<![\w.])' + re.escape(v) + r'(\??)\.d\s*=\s*(.+)$', v + r'\1.updateScope(\2)', s, flags=re.M)
    # ComposableLambdaImpl constructor: (block, key, tracked) -> (key, tracked, block)
    if has(CLI):
        refs = type_refs(CLI)
        alt = '|'.join(re.escape(r) for r in refs)
        rx = re.compile(r'(?P<r>' + (r'new\s+' if not kt else r'(?<![\w.])') + r'(?:' + alt + r'))(?P<m>)(?=\()')
        intre = r'^-?(?:\d+|0x[0-9a-fA-F]+)$'

        def ctor(r, m, a):
            if a is None or len(a) != 3:
                return None
            if a[2] in ('true', 'false') and re.match(intre, a[1]):
                a = [a[1], a[2], a[0]]
            elif not (a[1] in ('true', 'false') and re.match(intre, a[0])):
                return None
            if kt:
                ctx['imports'].add(RT + 'internal.composableLambdaInstance')
                return f'composableLambdaInstance({", ".join(a)})'
            return f'new {ref_for(CLIMPL)}({", ".join(a)})'
        s = rewrite_calls(s, rx, ctor)
    if has(CLKT):
        refs = type_refs(CLKT)
        alt = '|'.join(re.escape(r) for r in refs)
        rx = re.compile(r'(?<![\w.])(?P<r>' + alt + r')\.(?P<m>\w+)\b')
        s = rewrite_calls(s, rx, clkt_static(kt, ref_for(CLKT) if not kt else 'ComposableLambdaKt'))
        if kt and 'composableLambda' in s:
            for f in ('composableLambda', 'composableLambdaInstance'):
                if re.search(r'(?<![\w.])' + f + r'\(', s):
                    ctx['imports'].add(RT + 'internal.' + f)
    # SizeKt.fillMaxWidth (c), columnMeasurePolicy / rowMeasurePolicy (a), materializeModifier (c, reordered)
    for fq, rules in (('androidx.compose.foundation.layout.SizeKt', {('c', 2): 'fillMaxWidth'}),
                      ('androidx.compose.foundation.layout.ColumnKt', {('a', 4): 'columnMeasurePolicy'}),
                      ('androidx.compose.foundation.layout.RowKt', {('a', 4): 'rowMeasurePolicy'}),
                      ('androidx.compose.foundation.layout.BoxKt', {('d', 2): 'maybeCachedBoxMeasurePolicy'})):
        if not has(fq):
            continue
        alt = '|'.join(re.escape(r) for r in type_refs(fq))
        rx = re.compile(r'(?<![\w.])(?P<r>' + alt + r')\.(?P<m>\w+)\b')

        def st(r, m, a, rules=rules):
            if a is None or (m, len(a)) not in rules:
                return None
            if kt:
                return None
            return f'{r}.{rules[(m, len(a))]}(' + ', '.join(a) + ')'
        s = rewrite_calls(s, rx, st)
    if has('androidx.compose.foundation.layout.SizeKt') and not kt:
        # fields a/b/c = FillWholeMaxHeight/Size/Width (Modifier.fillMax*() inlined by R8): the same elements via fillMax*(1f)
        alt = '|'.join(re.escape(r) for r in type_refs('androidx.compose.foundation.layout.SizeKt'))
        fw = {'a': 'fillMaxHeight', 'b': 'fillMaxSize', 'c': 'fillMaxWidth'}
        s = re.sub(r'(?<![\w.])(' + alt + r')\.([abc])\b(?!\s*\()',
                   lambda m: m.group(1) + '.' + fw[m.group(2)] + '(' + ref_for(MOD) + '.Companion, 1.0f)', s)
    if has('androidx.compose.ui.ComposedModifierKt') and not kt:
        alt = '|'.join(re.escape(r) for r in type_refs('androidx.compose.ui.ComposedModifierKt'))
        rx = re.compile(r'(?<![\w.])(?P<r>' + alt + r')\.(?P<m>\w+)\b')
        s = rewrite_calls(s, rx, lambda r, m, a: f'{r}.materializeModifier({a[1]}, {a[0]})'
                          if m == 'c' and a is not None and len(a) == 2 else None)

    if kt and re.search(r'^import androidx\.compose\.ui\.materializeModifier[ \t]*$', s, re.M):
        s = re.sub(r'^import androidx\.compose\.ui\.materializeModifier[ \t]*\n', '', s, flags=re.M)
        s = re.sub(r'\.materializeModifier\(', '.materialize(', s)
        ctx['imports'].add('androidx.compose.ui.materialize')
    if kt and used:
        # MutableState/State are generic in Kotlin: raw uses of the renamed holders take <Any?>
        for fq in (MSTATE, STATE):
            if any(TYPES.get(n) == fq for n in used):
                sn = simple(fq)
                s = sub_code(s, r'((?::|\bas\??)\s*)' + sn + r'\b(?![<.(\w])', r'\1' + sn + '<Any?>')
        if re.search(r'\.consume\(', s) and 'InternalComposeApi' not in s and has(COMPOSER) | has(IMPL):
            s = '@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)\n' + s

    # 4. add imports
    need = sorted(i for i in ctx['imports']
                  if not re.search(r'^import\s+' + re.escape(i) + r'\s*;?\s*$', s, re.M)
                  and (i.rsplit('.', 1)[0] != pkg)
                  and re.search((r'(?<!\w)' if simple(i)[0].islower() else r'(?<![\w.])') + re.escape(simple(i)) + r'\b',
                                s.split('\n', 1)[-1]))
    if need:
        sep = '' if kt else ';'
        block = ''.join(f'import {i}{sep}\n' for i in need)
        last = None
        for last in IMPORT_RE.finditer(s):
            pass
        if last:
            s = s[:last.end()] + '\n' + block.rstrip('\n') + s[last.end():]
        else:
            k = s.index('\n', pkg_m.start()) + 1 if pkg_m else 0
            s = s[:k] + '\n' + block + s[k:]
    if s != s0:
        open(path, 'w', encoding='utf-8', errors='surrogateescape').write(s)
        return True
    return False


def main():
    roots = sys.argv[1:] or ['src/main/java', 'src/pending/java']
    changed = 0
    for root in roots:
        if os.path.isfile(root):
            changed += process(root)
            continue
        for dp, dn, fn in os.walk(root):
            for f in sorted(fn):
                if f.endswith(('.java', '.kt')):
                    changed += process(os.path.join(dp, f))
    print(f'rename-compose: {changed} files changed')



# ==== compose3 block (core-ui): humanized runtime names in app.runtime / app.compose.runtime / *.ComposeFactory ====
# ComposeFactory (R8-merged RecomposeScopeImplKt + Updater + CompositionLocalKt statics) under its other names.
# Members by use: one int flag argument (y/updateFlags/changedFlags/flags/key/getKey/of) = updateChangedFlags;
# (setter, value, composer) (x/set/update/setValue/setNodeValue/updateNode/applyUpdate) = Updater.set, written out
# as Compose's inline body (see fact_static); (value(s), content, composer, changed) provide* =
# CompositionLocalProvider. Two-argument (composer, hook) forms (applyHash, runHook, applyUpdater, initNode, ...)
# and the rest (emit, launchedEffect, createCoroutineScope, fromContext) are left.
for _n in ('app.runtime.ComposeFactory app.compose.runtime.ComposeFactory app.compose.ComposeFactory '
           'app.compose.core.ComposeFactory compose.ComposeFactory composer.ComposeFactory composeui.ComposeFactory '
           'composition.ComposeFactory app.frames.ComposeFactory').split():
    HOLDERS[_n] = 'FACT'
for _n in 'app.runtime.ComposerDefaults app.compose.runtime.ComposerDefaults app.runtime.EmptyMarker app.compose.runtime.EmptyMarker'.split():
    HOLDERS[_n] = 'EMPTY'
TYPES.update({
    'app.runtime.ComposeState': STATE, 'app.compose.runtime.ComposeState': STATE,
    'app.runtime.UiComposerImpl': IMPL, 'app.runtime.UiComposer': COMPOSER, 'app.runtime.ComposeContext': COMPOSER,
    'app.runtime.ScopeUpdateScope': RT + 'ScopeUpdateScope',
    'app.runtime.RecomposeScope': RT + 'ScopeUpdateScope',   # the endRestartGroup() result
    'app.runtime.ProvidedValue': RT + 'ProvidedValue',
    'app.compose.runtime.MutableStateValue': MSTATE,
    'app.runtime.internal.ComposableLambdas': CLKT, 'app.runtime.lambda.ComposableLambdas': CLKT,
    'app.compose.runtime.ComposableLambdas': CLKT,
    'app.runtime.ComposableLambda': CLI,                   # new ComposableLambda(block, key, tracked)
    'app.runtime.internal.SlotTableHandle': RT + 'CompositionLocalMap',   # getCurrentCompositionLocalMap() result
    'app.runtime.ComposeContextImpl': IMPL, 'app.runtime.ComposerBase': COMPOSER,
})
HOLDERS['app.runtime.ComposerSlots'] = HOLDERS['app.runtime.SlotMarker'] = 'EMPTY'
_C3_FLAGS = ('y', 'updateChangedFlags', 'updateFlags', 'changedFlags', 'flags', 'key', 'getKey', 'of')
_C3_SET = ('x', 'set', 'update', 'setValue', 'setNodeValue', 'updateNode', 'applyUpdate')
_C3_PROVIDE = ('provide', 'provideAll', 'provideLocal', 'provideLocals', 'provideValues')
_c3_fact_static = fact_static


def fact_static(kt, ctx):
    base = _c3_fact_static(kt, ctx)

    def h(r, m, a):
        if a is None:
            return None
        if m in _C3_FLAGS and len(a) == 1:
            return base(r, 'y', a)
        if m in _C3_SET and len(a) == 3:
            return base(r, 'x', a)
        if m in _C3_PROVIDE and len(a) == 4 and not kt:
            ctx['imports'].add(RT + 'CompositionLocalKt')
            return 'CompositionLocalKt.CompositionLocalProvider(' + ', '.join(a) + ')'
        return base(r, m, a)
    return h


_c3_process = process
_C3_CLKT = ('app.runtime.internal.ComposableLambdas', 'app.runtime.lambda.ComposableLambdas',
            'app.compose.runtime.ComposableLambdas')
_C3_EMPTY = ('app.runtime.EmptyMarker', 'app.compose.runtime.EmptyMarker', 'app.runtime.SlotMarker')


def process(path):
    s0 = s = open(path, encoding='utf-8', errors='surrogateescape').read()
    # (key, block, composer) forms of the remembered composable lambda: create/composableLambda/rememberLambda
    if any(re.search(r'^import\s+' + re.escape(n) + r'\b', s, re.M) for n in _C3_CLKT):
        s = re.sub(r'(?<![\w.])ComposableLambdas\.(?:create|composableLambda|rememberLambda)\((?=-?\d+,\s*(?!true|false))',
                   'ComposableLambdas.rememberComposableLambda(', s)
    # the remember{} marker local typed EmptyMarker holds Composer.Empty, a plain Object
    if any(re.search(r'^import\s+' + re.escape(n) + r'\s*;', s, re.M) for n in _C3_EMPTY):
        s = re.sub(r'(?<![\w.])(?:EmptyMarker|SlotMarker)(?=\s+\w+\s*=\s*ComposerDefaults\.(?:a|empty|EMPTY|Empty|VALUE|emptyMarker|emptySlot)\b)',
                   'Object', s)
    if re.search(r'^import\s+app\.(?:compose\.)?runtime\.ComposerDefaults\s*;', s, re.M):
        s = re.sub(r'(?<![\w.])ComposerDefaults\.emptySlot\b', 'ComposerDefaults.empty', s)
    if s != s0:
        open(path, 'w', encoding='utf-8', errors='surrogateescape').write(s)
    return _c3_process(path) or s != s0
# ==== end compose3 block ====

if __name__ == '__main__':
    main()
