#!/usr/bin/env python3
"""Point renamed (obfuscated / made-up) names of LIBRARY classes at the real library classes, in place.

Run from a repo root: rewrites src/main/java and src/pending/java (Java and Kotlin). Idempotent: a file is
touched only while it still imports (or, inside the renamed name's own package, uses) a renamed name, and
the rewrite removes that import/use; running it twice changes nothing the second time.

For each renamed name R (see MAP; from ../shared/renamed-libraries.md, checked with javap):
  * `import R;` becomes `import Real;` (dropped where the file already imports Real, or in Kotlin where Real
    is default-imported and the file's package holds no class of that simple name);
  * member uses given in the entry are rewritten first (`z_2.a` -> `Unit.INSTANCE` / Kotlin `Unit`), then
    the simple name itself as a token (never after a '.', never inside the import lines);
  * fully qualified uses `pkg.R` anywhere become the real fully qualified name.
If the real simple name is already taken in the file (another import, a nested class, or a same-package
class that the file uses), the real fully qualified name is written instead of the simple name.
Short simple names (`k`, `s`) are rewritten only in type positions (declarations, casts, implements...),
and only in Java files. Entries marked `jonly` are applied to Java files only (left to manual mending in
Kotlin), `konly` to Kotlin files only.
Members: `java`/`kt` regex substitutions on `R.member`; `calls` rewrite static calls of R8-merged facades
(`e0_2.B(scope, ctx, start, block, mask)` -> `BuildersKt.launch(...)` with the $default mask resolved,
`p_2.W0(s)` -> `StringsKt.isBlank(s)` / Kotlin `s.isBlank()`); `inst`/`ifields` rewrite obfuscated instance
members on Java variables/fields declared with the type (also in files that already import the real class);
`impl` renames the obfuscated override in implementors (Function3.d -> invoke, Factory.a -> create).
Facade entries (`facade=True`) drop their import only when no unmapped call is left.
Left unmapped (unsure, not reachable from source, or no library on the classpath): p50.f0_2, i50.r_2,
o.getOverlay (ResultKt.throwOnFailure is internal to Kotlin), kotlin.jvm.internal.a_2/u_2, e80.v_2 (t0/s0 unsure),
o.getDrawingCache, k80.t_2/l1_2/w0_2/t0_2/c_2/f1_2, j80.u_2, o.zzfnzzazzb, androidx.lifecycle.c1_2/g_2/o0_2,
o.ResultReceiver, o.getKey, oa0.d0_2/oa0.s, app.geometry.GeometryCollection, t4.t_2 (private ctor/field),
v30.*/w30.b_2 (Gson is not a dependency), m60.a0_2; members: e0_2.d/G/K/e, o_2.i/j/n/o/z, p_2.b1/h1/r1/T0/Z0,
w_2.H0/u0/I0, Polygon f/C, GeometryCollection f, Geometry w/L/G/e/v/z.
Dagger/Hilt left unmapped (unsure): h40.b_2 (ActivityComponentManager? its c()/a() match no 2.52 member), h40.c_2 and
e40.a_2 (component builder / FragmentGetContextFix entry points?), g40.*, j00.f_2, z00.p_2, k40.b_2, ei.c_2.
`ifields` values may be functions of the receiver text (a10.i_2.a -> ApplicationContextModule_ProvideContextFactory
.provideContext(m)); `kimpl` renames overrides in Kotlin implementors as `impl` does in Java.
Usage: python3 rename-libs.py [--dry] [--verbose] [--files] [FILES...]
"""
import os, re, sys, glob, collections

ROOTS = ['src/main/java', 'src/pending/java']


def E(real, java=None, kt=None, **kw):
    """real: real FQN. java/kt: list of (regex, replacement) applied before the token rewrite;
    in them {R} stands for the renamed simple name (escaped), {S} for the real simple or qualified name."""
    d = dict(real=real, java=java or [], kt=kt or [])
    d.update(kw)
    return d


UNIT = dict(java=[(r'{R}\s*\.\s*(?:a|INSTANCE)\b(?!\s*\()', '{S}.INSTANCE')],
            kt=[(r'{R}\s*\.\s*(?:a|INSTANCE)\b(?!\s*\()', '{S}')])
F0, F1, F2 = 'kotlin.jvm.functions.Function0', 'kotlin.jvm.functions.Function1', 'kotlin.jvm.functions.Function2'
F3 = 'kotlin.jvm.functions.Function3'
# Function3's invoke was renamed d(..)/write(..) in implementors: rename the 3-arg declaration.
F3_IMPL = dict(impl=[(r'(\bObject\s+)(?:d|write)(\s*\(\s*(?:final\s+)?Object\s+\w+\s*,\s*(?:final\s+)?Object\s+\w+\s*,'
                      r'\s*(?:final\s+)?Object\s+\w+\s*\))', r'\1invoke\2')])
CONT = 'kotlin.coroutines.Continuation'
SUSP = 'kotlin.coroutines.jvm.internal.SuspendLambda'
SCOPE = 'kotlinx.coroutines.CoroutineScope'
DISP = 'kotlinx.coroutines.Dispatchers'
FA = 'androidx.fragment.app.FragmentActivity'
EB = 'org.greenrobot.eventbus.EventBus'
SUB = 'org.greenrobot.eventbus.Subscribe'
COORD = 'org.locationtech.jts.geom.Coordinate'
GEOM = 'org.locationtech.jts.geom.Geometry'
JOB = 'kotlinx.coroutines.Job'
LAMBDA = 'kotlin.jvm.internal.Lambda'
DISP_J = [(r'{R}\s*\.\s*(?:a|DEFAULT)\b(?!\s*\()', '{S}.getDefault()'), (r'{R}\s*\.\s*Main\b(?!\s*\()', '{S}.getMain()'),
          (r'{R}\s*\.\s*IO\b(?!\s*\()', '{S}.getIO()')]
DISP_K = [(r'{R}\s*\.\s*(?:a|DEFAULT)\b(?!\s*\()', '{S}.Default')]
EVENTBUS_CHAIN = [(r'{R}\s*\.\s*b\s*\(\s*\)\s*\.\s*g\s*\(', '{S}.getDefault().post('),
                  (r'{R}\s*\.\s*b\s*\(\s*\)\s*\.\s*k\s*\(', '{S}.getDefault().register('),
                  (r'{R}\s*\.\s*b\s*\(\s*\)\s*\.\s*m\s*\(', '{S}.getDefault().unregister('),
                  (r'{R}\s*\.\s*b\s*\(\s*\)', '{S}.getDefault()')]
EVENTBUS_INST = {'g': lambda a, kt: 'post(%s)' % a[0] if len(a) == 1 else None,
                 'k': lambda a, kt: 'register(%s)' % a[0] if len(a) == 1 else None,
                 'm': lambda a, kt: 'unregister(%s)' % a[0] if len(a) == 1 else None,
                 'c': lambda a, kt: 'hasSubscriberForEvent(%s)' % a[0] if len(a) == 1 and a[0].endswith('.class') else None}
FA_INST = {m: (lambda a, kt: 'getSupportFragmentManager()' if not a else None)
           for m in ('y', 'fragments', 'getParentManager', 'getHostFragmentManager')}
EVENTBUS_HUMAN = [(r'{R}\s*\.\s*instance\s*\(\s*\)\s*\.\s*send\s*\(', '{S}.getDefault().post('),
                  (r'{R}\s*\.\s*instance\s*\(\s*\)', '{S}.getDefault()')]

def split_args(text, i):
    """text[i] is just after '('. Returns (list of arg strings, index after the closing ')') or None."""
    depth, args, start, j = 0, [], i, i
    while j < len(text):
        c = text[j]
        if c in '"\'':
            q = c
            j += 1
            while j < len(text) and text[j] != q:
                j += 2 if text[j] == '\\' else 1
        elif c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                if c != ')':
                    return None
                a = text[start:j]
                if a.strip() or args:
                    args.append(a)
                return [x.strip() for x in args], j + 1
            depth -= 1
        elif c == ',' and depth == 0:
            args.append(text[start:j])
            start = j + 1
        j += 1
    return None


def recv(a):
    """Kotlin receiver: keep simple expressions, wrap the rest in parentheses."""
    return a if re.fullmatch(r'[\w$.]+(\(\))?(!!)?', a) else '(' + a + ')'


def rewrite_calls(body, prefix, calls, kt, imports, keep_prefix=False):
    """calls: {member: fn(args, kt) -> str or None (leave)}; fn may append to imports via returned tuple."""
    out, pos = [], 0
    rx = re.compile(r'(?<![\w$.])(' + prefix + r')\s*\.\s*(\w+)\s*\(')
    while True:
        m = rx.search(body, pos)
        if not m:
            break
        fn = calls.get(m.group(2))
        r = split_args(body, m.end()) if fn else None
        res = fn([rewrite_calls(x, prefix, calls, kt, imports, keep_prefix) for x in r[0]], kt) if r else None
        if res is None:
            out.append(body[pos:m.end()])
            pos = m.end()
            continue
        if isinstance(res, tuple):
            res, imps = res
            for im in imps:
                if im not in imports:
                    imports.append(im)
        out.append(body[pos:m.start()] + (m.group(1) + '.' if keep_prefix else '') + res)
        pos = r[1]
    out.append(body[pos:])
    return ''.join(out)


def J(name, *idx, imp=None, n=None, konly_name=None):
    """Static call on a Java facade: Real.name(args[idx]...)"""
    cls = imp.rsplit('.', 1)[-1] if imp else None
    def f(a, kt):
        if n is not None and len(a) != n:
            return None
        sel = [a[i] if isinstance(i, int) else i for i in idx] if idx else a
        if kt:
            if konly_name is None:
                return None
            kn, kimp = konly_name
            r = a[0]
            return (recv(r) + '.' + kn + '(' + ', '.join(sel[1:]) + ')', [kimp] if kimp else [])
        return (cls + '.' + name + '(' + ', '.join(sel) + ')', [imp])
    return f


def rewrite_instance(body, rs, e, extra):
    """Java: rewrite obfuscated instance members on variables/fields declared with the renamed type, and on
    `((R) x)` casts."""
    t = re.escape(rs)
    names = set(re.findall(r'(?<![\w$.])' + t + r'(?:\s*<[^;(){}]*?>)?((?:\s*\[\s*\])*)\s+(\w+)\s*[=;,)]', body))
    prefixes = [r'\(\s*\(\s*' + t + r'\s*\)\s*[\w$.]+\s*\)']
    for arr, v in names:
        idx = r'(?:\s*\[[^\]\n]*\])' * arr.count('[')
        prefixes.append(r'(?:this\s*\.\s*)?' + re.escape(v) + idx)
    for pf in prefixes:
        if e.get('inst'):
            body = rewrite_calls(body, pf, e['inst'], False, extra, keep_prefix=True)
        for f, nf in e.get('ifields', {}).items():
            body = re.sub(r'(?<![\w$.])(' + pf + r')\s*\.\s*' + f + r'\b(?!\s*\()',
                          lambda m: nf(m.group(1)) if callable(nf) else m.group(1) + ('.' + nf if nf else ''), body)
    return body


def kotlin_raw_types(body, imported):
    """Kotlin has no raw types: the decompiled `: Function1` (raw i50.k etc.) becomes Function1<Any?, Any?>, and
    `: Lambda(1)` takes the return type argument of the function type beside it."""
    for n in range(0, 7):
        if f'kotlin.jvm.functions.Function{n}' in imported:
            body = re.sub(r'(?<![\w$.])(Function' + str(n) + r')(?![\w$<])(?!\s*(?:\(|::|\.))',
                          r'\1<' + ', '.join(['Any?'] * (n + 1)) + '>', body)
    if 'kotlin.jvm.internal.Lambda' in imported:
        body = lambda_type_arg(body, 'Lambda')
    if 'kotlin.jvm.functions.Function3' in imported and re.search(r'[:,]\s*Function3\b', body):
        # Function3's invoke was renamed d/write in implementors
        body = re.sub(r'(\boverride\s+fun\s+)(?:d|write)(\s*\(\s*\w+\s*:[^,()]+,\s*\w+\s*:[^,()]+,\s*\w+\s*:[^,()]+\))',
                      r'\1invoke\2', body)
    return body


def lambda_type_arg(body, S):
    """Kotlin: `: Lambda(2), Function2<A, B, R>` needs Lambda's type argument: take R of the function type."""
    def fix(m):
        rest = body[m.end():]
        g = re.match(r'\s*,\s*[\w.]+\s*<', rest)
        if not g:
            return m.group(0)
        depth, i, last = 1, g.end(), g.end()
        while i < len(rest) and depth:
            c = rest[i]
            if c in '<(':
                depth += 1
            elif c in '>)':
                depth -= 1
            elif c == ',' and depth == 1:
                last = i + 1
            i += 1
        if depth:
            return m.group(0)
        return m.group(1) + '<' + rest[last:i - 1].strip() + '>' + m.group(2)
    return re.sub(r'(?<![\w$.])(' + re.escape(S) + r')(\s*\(\s*\d+\s*\))', fix, body)


SK = 'kotlin.text.StringsKt'


def K(fn):
    """Kotlin-only receiver form: fn(args) -> (text, imports)."""
    def f(a, kt):
        return fn(a) if kt else None
    return f


def both(jf, kf):
    def f(a, kt):
        return (kf if kt else jf)(a, kt)
    return f


def launch(a, kt):
    """BuildersKt.launch$default(scope, ctx, start, block, mask, null) as R8 left it: B(scope, ctx, start, block, mask)."""
    if kt or len(a) != 5 or not a[4].isdigit():
        return None
    mask = int(a[4])
    imps = ['kotlinx.coroutines.BuildersKt']
    ctx, start = a[1], a[2]
    if mask & 1:
        ctx = 'EmptyCoroutineContext.INSTANCE'
        imps.append('kotlin.coroutines.EmptyCoroutineContext')
    if mask & 2:
        start = 'CoroutineStart.DEFAULT'
        imps.append('kotlinx.coroutines.CoroutineStart')
    return 'BuildersKt.launch(%s, %s, %s, %s)' % (a[0], ctx, start, a[3]), imps


def repeat_reordered(a, kt):
    if len(a) != 2:
        return None
    if kt:
        return recv(a[1]) + '.repeat(' + a[0] + ')', []
    return 'StringsKt.repeat(%s, %s)' % (a[1], a[0]), [SK]


def ext(jcls, jname, kname, kimp, n, prop=False):
    """Java facade static call jcls.jname(args) / Kotlin extension a0.kname(rest) (or property)."""
    def f(a, kt):
        if len(a) != n:
            return None
        if kt:
            r = recv(a[0]) + '.' + kname + ('' if prop else '(' + ', '.join(a[1:]) + ')')
            return r, [kimp] if kimp else []
        return jcls.rsplit('.', 1)[-1] + '.' + jname + '(' + ', '.join(a) + ')', [jcls]
    return f


def top(jcls, jname, kname, kimp, n):
    """Java facade static call / Kotlin top-level function call."""
    def f(a, kt):
        if len(a) != n:
            return None
        if kt:
            return kname + '(' + ', '.join(a) + ')', [kimp] if kimp else []
        return jcls.rsplit('.', 1)[-1] + '.' + jname + '(' + ', '.join(a) + ')', [jcls]
    return f


def sfx(n, *sel):
    """Java StringsKt.name(selected args) (R8 $default masks dropped); Kotlin receiver form."""
    def mk(name):
        def f(a, kt):
            if len(a) != n:
                return None
            b = [a[i] if isinstance(i, int) else i for i in sel] if sel else a
            if kt:
                return recv(b[0]) + '.' + name + '(' + ', '.join(b[1:]) + ')', []
            return 'StringsKt.' + name + '(' + ', '.join(b) + ')', [SK]
        return f
    return mk


STRINGS = {
    'W0': sfx(1)('isBlank'), 's1': sfx(1)('trim'), 'J0': sfx(3)('contains'), 'U0': sfx(5, 0, 1, 2, 3)('indexOf'),
    'c1': sfx(3)('padStart'), 'e1': sfx(2)('removePrefix'), 'f1': sfx(2)('removeSuffix'),
    'k1': lambda a, kt: None if kt or len(a) != 2 else ('StringsKt.split(%s, %s, false, 0)' % (a[0], a[1]), [SK]),
}
STRINGS_HUMAN = {'isBlank': sfx(1)('isBlank'), 'trim': sfx(1)('trim'), 'W0': STRINGS['W0'], 'J0': STRINGS['J0']}
STRINGS_JVM = {
    'B0': sfx(4)('replace'), 'F0': sfx(3)('startsWith'), 'x0': sfx(3)('endsWith'), 'y0': sfx(3)('equals'),
    'A0': repeat_reordered,
}
COROUTINES = {
    'B': launch,
    'b': top('kotlinx.coroutines.CoroutineScopeKt', 'CoroutineScope', 'CoroutineScope', 'kotlinx.coroutines.CoroutineScope', 1),
    'g': lambda a, kt: None if len(a) != 2 or re.match(r'[\d"]', a[0]) else ext(
        'kotlinx.coroutines.CoroutineScopeKt', 'cancel', 'cancel', 'kotlinx.coroutines.cancel', 2)(a, kt),
    'w': ext('kotlinx.coroutines.CoroutineScopeKt', 'isActive', 'isActive', 'kotlinx.coroutines.isActive', 1, prop=True),
    'F': lambda a, kt: None if kt or len(a) != 2 else ('BuildersKt.runBlocking(%s, %s)' % tuple(a), ['kotlinx.coroutines.BuildersKt']),
}
LIFECYCLE_KT = {
    'h': ext('androidx.lifecycle.ViewModelKt', 'getViewModelScope', 'viewModelScope', 'androidx.lifecycle.viewModelScope', 1, prop=True),
    'f': ext('androidx.lifecycle.LifecycleOwnerKt', 'getLifecycleScope', 'lifecycleScope', 'androidx.lifecycle.lifecycleScope', 1, prop=True),
    'd': ext('androidx.lifecycle.ViewTreeLifecycleOwner', 'get', 'findViewTreeLifecycleOwner',
             'androidx.lifecycle.findViewTreeLifecycleOwner', 1),
    'e': ext('androidx.lifecycle.ViewTreeViewModelStoreOwner', 'get', 'findViewTreeViewModelStoreOwner',
             'androidx.lifecycle.findViewTreeViewModelStoreOwner', 1),
}
FLOWS = {
    'c': top('kotlinx.coroutines.flow.StateFlowKt', 'MutableStateFlow', 'MutableStateFlow', 'kotlinx.coroutines.flow.MutableStateFlow', 1),
    'x': ext('kotlinx.coroutines.flow.FlowKt', 'launchIn', 'launchIn', 'kotlinx.coroutines.flow.launchIn', 2),
    'y': ext('kotlinx.coroutines.flow.FlowKt', 'stateIn', 'stateIn', 'kotlinx.coroutines.flow.stateIn', 4),
    'p': ext('kotlinx.coroutines.flow.FlowKt', 'drop', 'drop', 'kotlinx.coroutines.flow.drop', 2),
    'g': ext('kotlinx.coroutines.flow.FlowKt', 'asStateFlow', 'asStateFlow', 'kotlinx.coroutines.flow.asStateFlow', 1),
}


def msf_set(a, kt):
    """StateFlowImpl.updateState(expected, new) as called: (null, v) = setValue(v), else compareAndSet."""
    if len(a) != 2:
        return None
    return ('setValue(%s)' % a[1]) if a[0] == 'null' else ('compareAndSet(%s, %s)' % (a[0], a[1]))


MSF_INST = {'n': msf_set, 'update': msf_set, 'updateState': msf_set,
            'm': lambda a, kt: 'compareAndSet(%s)' % ', '.join(a) if len(a) == 2 else None,
            'b': lambda a, kt: 'collect(%s)' % ', '.join(a) if len(a) == 2 else None}


def join_to_string(a, kt):
    """CollectionsKt.joinToString$default as R8 left it: i1(iterable, sep, prefix, postfix, transform, mask) (limit and
    truncated dropped, always defaulted). Java cannot call the synthetic $default: the defaults are written out."""
    if kt or len(a) != 6 or not a[5].isdigit():
        return None
    mask = int(a[5])
    if mask & ~0b111110:
        return None
    sep = '", "' if mask & 1 else a[1]
    pre = '""' if mask & 2 else a[2]
    post = '""' if mask & 4 else a[3]
    tr = 'null' if mask & 32 else a[4]
    return 'CollectionsKt.joinToString(%s, %s, %s, %s, -1, "...", %s)' % (a[0], sep, pre, post, tr), ['kotlin.collections.CollectionsKt']


def intrinsics_throw(name):
    """R8-outlined `require(..){msg}` / `error(msg)` throw helpers merged into the app's MultiTypeCallback:
    Intrinsics.throwIllegalArgument/throwIllegalState(String) throw the same exception with the same message."""
    def f(a, kt):
        if len(a) != 1:
            return None
        return 'Intrinsics.%s(%s)' % (name, a[0]), ['kotlin.jvm.internal.Intrinsics']
    return f


MAP = {
    # ---- kotlin stdlib
    'app.request.z_2': E('kotlin.Unit', **UNIT),
    's40.z_2': E('kotlin.Unit', **UNIT),
    'app.request.Unit': E('kotlin.Unit', **UNIT),
    'o.drawableHotspotChanged': E('kotlin.Unit', **UNIT),
    'shared.VoidResult': E('kotlin.Unit', **UNIT),
    'i50.a_2': E(F0), 'i50.Function0': E(F0), 'app.functions.Function0': E(F0), 'functions.Function0': E(F0),
    'app.function.Function0': E(F0), 'o.setLayoutAnimation': E(F0), 'app.lambdas.NoArgFunction': E(F0),
    'i50.k': E(F1), 'i50.Function1': E(F1), 'app.functions.Function1': E(F1), 'functions.Function1': E(F1),
    'app.function.Function1': E(F1), 'o.setLayoutAnimationListener': E(F1), 'shared.Action1': E(F1),
    'i50.n_2': E(F2), 'i50.Function2': E(F2), 'app.functions.Function2': E(F2), 'functions.Function2': E(F2),
    'o.setWebViewRenderProcessClient': E(F2), 'shared.Action2': E(F2),
    'i50.o_2': E(F3, **F3_IMPL), 'functions.ComposableFunction3': E(F3, **F3_IMPL), 'functions.Function3': E(F3, **F3_IMPL),
    'i50.Function3': E(F3, **F3_IMPL), 'o.setDataDirectorySuffix': E(F3, **F3_IMPL), 'shared.Func3': E(F3, **F3_IMPL),
    'o.setFastScrollStyle': E(LAMBDA, kfix=lambda_type_arg), 'shared.LambdaBase': E(LAMBDA, kfix=lambda_type_arg),
    'app.request.Pair2': E('kotlin.Pair', ifields={'first': 'getFirst()', 'second': 'getSecond()'}),
    'w40.c_2': E(CONT), 'w40.Continuation': E(CONT), 'continuations.Continuation2': E(CONT),
    'continuation.Continuation2': E(CONT), 'o.getOverScrollMode': E(CONT),
    'y40.i_2': E(SUSP), 'y40.SuspendLambda': E(SUSP), 'suspend.SuspendLambda': E(SUSP),
    'app.coroutine.SuspendLambda': E(SUSP), 'o.setOnCapturedPointerListener': E(SUSP),
    'y40.c_2': E('kotlin.coroutines.jvm.internal.ContinuationImpl'),
    # ---- kotlinx.coroutines
    'h80.c0_2': E(SCOPE), 'coroutines.CoroutineScope': E(SCOPE), 'app.coroutines.CoroutineScope': E(SCOPE),
    'o.IEEEremainder': E(SCOPE),
    'coroutines.Job': E(JOB), 'h80.a2_2': E(JOB),
    # ---- AndroidX fragment
    'i6.x_2': E(FA, inst=FA_INST), 'fragments.FragmentHost': E(FA, inst=FA_INST), 'host.FragmentHost': E(FA, inst=FA_INST),
    'fragment.FragmentHost': E(FA, inst=FA_INST), 'i6.FragmentHost': E(FA, inst=FA_INST),
    'app.fragments.FragmentHost': E(FA, inst=FA_INST), 'app.fragments.FragmentHostManager': E('androidx.fragment.app.FragmentManager'),
    # ---- EventBus
    'ka0.d_2': E(EB, java=EVENTBUS_CHAIN, kt=EVENTBUS_CHAIN, inst=EVENTBUS_INST),
    'ka0.EventBus': E(EB, java=EVENTBUS_HUMAN, kt=EVENTBUS_HUMAN, inst=EVENTBUS_INST),
    'events.EventBus': E(EB, java=EVENTBUS_HUMAN, kt=EVENTBUS_HUMAN, inst=EVENTBUS_INST),
    'ka0.j_2': E(SUB), 'ka0.Subscribe': E(SUB),
    # ---- facades (R8-merged static holders): only the calls listed are rewritten; the import goes when none is left
    'e80.p_2': E(SK, facade=True, calls=STRINGS), 'e80.StringUtils': E(SK, facade=True, calls=STRINGS_HUMAN),
    'e80.w_2': E(SK, facade=True, calls=STRINGS_JVM),
    'h80.e0_2': E('kotlinx.coroutines.BuildersKt', facade=True, calls=COROUTINES),
    'androidx.lifecycle.v0_2': E('androidx.lifecycle.ViewModelKt', facade=True, calls=LIFECYCLE_KT),
    'k80.o_2': E('kotlinx.coroutines.flow.FlowKt', facade=True, calls=FLOWS),
    # ---- MutableStateFlow (StateFlowImpl is private): instance calls on variables of the type (Java)
    'k80.o1_2': E('kotlinx.coroutines.flow.MutableStateFlow', inst=MSF_INST),
    'flow.MutableStateFlow': E('kotlinx.coroutines.flow.MutableStateFlow', inst=MSF_INST),
    'app.flow.MutableStateFlow': E('kotlinx.coroutines.flow.MutableStateFlow', inst=MSF_INST),
    'h80.p0_2': E(DISP, java=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.getDefault()')], kt=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.Default')]),
    'h80.Dispatchers': E(DISP, java=DISP_J, kt=DISP_K), 'app.coroutines.Dispatchers': E(DISP, java=DISP_J, kt=DISP_K),
    # ---- more kotlin stdlib
    'app.collections2.EmptyLists': E('kotlin.collections.EmptyList',
                                     java=[(r'{R}\s*\.\s*(?:INSTANCE|EMPTY|instance)\b(?!\s*\()', '{S}.INSTANCE')],
                                     kt=[(r'{R}\s*\.\s*(?:INSTANCE|EMPTY|instance)\b(?!\s*\()', 'emptyList()')]),
    'app.collections2.EmptyMap': E('kotlin.collections.MapsKt', facade=True, calls={}, java=[
        (r'{R}\s*\.\s*INSTANCE\b(?!\s*\()', 'MapsKt.emptyMap()')], kt=[(r'{R}\s*\.\s*INSTANCE\b(?!\s*\()', 'emptyMap()')],
        imports=['kotlin.collections.MapsKt']),
    'app.request.n_2': E('kotlin.Lazy', java=[(r'new\s+{R}\s*\(', 'LazyKt.lazy(')], kt=[(r'{R}\s*\(', 'lazy(')],
                         imports=['kotlin.LazyKt']),
    'i50.p_2': E('kotlin.jvm.functions.Function4', impl=[(r'(\bObject\s+)m(\s*\(\s*(?:(?:final\s+)?Object\s+\w+\s*,\s*){3}(?:final\s+)?Object\s+\w+\s*\))', r'\1invoke\2')]),
    'i50.q_2': E('kotlin.jvm.functions.Function5', impl=[(r'(\bObject\s+)u(\s*\(\s*(?:(?:final\s+)?Object\s+\w+\s*,\s*){4}(?:final\s+)?Object\s+\w+\s*\))', r'\1invoke\2')]),
    'x40.CoroutineSingletons': E('kotlin.coroutines.intrinsics.CoroutineSingletons', jonly=True),
    'o.isTextDirectionResolved': E('kotlin.coroutines.intrinsics.IntrinsicsKt', facade=True, konly=True, calls={
        'IconCompatParcelizer': lambda a, kt: ('COROUTINE_SUSPENDED', ['kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED'])
        if kt and not a else None}),
    'text.Charsets': E('kotlin.text.Charsets'), 'app.json.Charsets': E('kotlin.text.Charsets'),
    'e80.n_2': E('kotlin.text.Regex'),
    # ---- more kotlinx.coroutines
    'k80.y0_2': E('kotlinx.coroutines.flow.StateFlow', ifields={'a': None}),
    'k80.m1_2': E('kotlinx.coroutines.flow.StateFlow'),
    'k80.j_2': E('kotlinx.coroutines.flow.FlowCollector'),
    'h80.u1_2': E(JOB),
    'k80.i_2': E('kotlinx.coroutines.flow.Flow', inst={'b': lambda a, kt: 'collect(%s)' % ', '.join(a) if len(a) == 2 else None},
                 impl=[(r'(\bObject\s+)b(\s*\(\s*(?:final\s+)?[\w.]+(?:<[^<>]*>)?\s+\w+\s*,\s*(?:final\s+)?[\w.]+(?:<[^<>]*>)?\s+\w+\s*\))', r'\1collect\2')]),
    # ---- AndroidX lifecycle / fragment / recyclerview / core
    'androidx.lifecycle.s0_2': E('androidx.lifecycle.SavedStateHandle',
                                 inst={'a': lambda a, kt: 'get(%s)' % a[0] if len(a) == 1 else None}),
    'androidx.lifecycle.e1_2': E('androidx.lifecycle.ViewModelProvider.Factory',
                                 impl=[(r'(\b[\w.]+\s+)a(\s*\(\s*(?:final\s+)?Class(?:<[^<>]*>)?\s+\w+\s*\))', r'\1create\2')]),
    'androidx.lifecycle.b1_2': E('androidx.lifecycle.ViewModel'),
    'o.unregisterOnSharedPreferenceChangeListener': E('androidx.lifecycle.ViewModel'),
    'androidx.lifecycle.x_2': E('androidx.lifecycle.LifecycleOwner'),
    'androidx.fragment.app.b_2': E('androidx.fragment.app.Fragment',
                                   inst={'B0': lambda a, kt: 'requireActivity()' if not a else None}),
    't4.m_2': E('androidx.core.app.NotificationCompat.Builder'),
    'app.util7.h2_2': E('androidx.core.view.WindowInsetsCompat'),
    'app.util7.WindowInsetsCompat': E('androidx.core.view.WindowInsetsCompat'),
    'x4.b_2': E('androidx.core.graphics.Insets',
                java=[(r'{R}\s*\.\s*c\s*\(', '{S}.of('), (r'{R}\s*\.\s*d\s*\(', '{S}.toCompatInsets('),
                      (r'{R}\s*\.\s*e\b(?!\s*\()', '{S}.NONE')],
                kt=[(r'{R}\s*\.\s*c\s*\(', '{S}.of('), (r'{R}\s*\.\s*d\s*\(', '{S}.toCompatInsets('),
                    (r'{R}\s*\.\s*e\b(?!\s*\()', '{S}.NONE')],
                ifields={'a': 'left', 'b': 'top', 'c': 'right', 'd': 'bottom'}),
    'i7.o1_2': E('androidx.recyclerview.widget.RecyclerView.ViewHolder'),
    # ---- EventBus (o-build annotation), javax.inject
    'o.jh': E(SUB, safe=True, kt=[(r'@{R}\s*\(\s*MediaBrowserCompatCustomActionResultReceiver\s*=', '@{S}(threadMode =')]),
    'o.UD': E('javax.inject.Inject', safe=True),
    # ---- JTS
    'oa0.j_2': E(GEOM, inst={'x': lambda a, kt: 'getCoordinates()' if not a else None}),
    'geometry.Geometry': E(GEOM), 'app.geometry.Geometry': E(GEOM),
    'oa0.a_2': E(COORD, ifields={'a': 'x', 'b': 'y', 'c': 'z'}), 'geometry.Coordinate': E(COORD),
    'app.geometry.Coordinate': E(COORD, inst={'distanceTo': lambda a, kt: 'distance(%s)' % a[0] if len(a) == 1 else None}),
    'app.geom.Coordinate': E(COORD), 'geom.Coordinate': E(COORD), 'geo.model.Coordinate': E(COORD),
    'oa0.a0_2': E('org.locationtech.jts.geom.Polygon'),
    'oa0.t_2': E('org.locationtech.jts.geom.LineString'),
    # oa0.k is GeometryCollection, not LinearRing: `k(emptyArray<Geometry>(), factory)` in the shapefile writer and
    # `instanceof k` -> "GeometryCollection type is not supported" in GeometryDrawer
    'oa0.k': E('org.locationtech.jts.geom.GeometryCollection'),
    # instanceof ladder POINT/MULTIPOINT/LINESTRING/MULTILINESTRING/POLYGON/MULTIPOLYGON (AttachmentUtils.toGeometryType)
    # and the shapefile writer's wrapping (z_2 -> x_2(arrayOf<z_2>), t_2 -> w_2(..), a0_2 -> y_2(..))
    'oa0.z_2': E('org.locationtech.jts.geom.Point'), 'oa0.x_2': E('org.locationtech.jts.geom.MultiPoint'),
    'oa0.w_2': E('org.locationtech.jts.geom.MultiLineString'), 'oa0.y_2': E('org.locationtech.jts.geom.MultiPolygon'),
    'oa0.i_2': E('org.locationtech.jts.geom.Envelope',
                 ifields={'a': 'getMinX()', 'b': 'getMaxX()', 'c': 'getMinY()', 'd': 'getMaxY()'}),
    'oa0.n_2': E('org.locationtech.jts.geom.GeometryFactory',
                 inst={'e': lambda a, kt: 'createLineString(%s)' % a[0] if len(a) == 1 else None}),
    'geometry.GeometryFactory': E('org.locationtech.jts.geom.GeometryFactory'),
    # ---- Dagger / Hilt (javap dagger-2.52, hilt-core-2.52, hilt-android-2.52 classes.jar)
    # k40.a_2.a(p) / k40.d_2.a(p) wrap the component's bindings: DoubleCheck.provider / SingleCheck.provider;
    # k40.c_2 is the binding type with get() (dagger.internal.Provider, extends javax.inject.Provider)
    'k40.a_2': E('dagger.internal.DoubleCheck', java=[(r'{R}\s*\.\s*a\s*\(', '{S}.provider(')]),
    'k40.d_2': E('dagger.internal.SingleCheck', java=[(r'{R}\s*\.\s*a\s*\(', '{S}.provider(')]),
    'k40.c_2': E('dagger.internal.Provider'),
    # a10.i_2(context) with field a = the context: ApplicationContextModule (provideContext() is package-private,
    # generated components read it through ApplicationContextModule_ProvideContextFactory.provideContext(module))
    'a10.i_2': E('dagger.hilt.android.internal.modules.ApplicationContextModule', ifields={
        'a': lambda pf: 'dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory'
                        '.provideContext(' + pf + ')'}),
    'j40.a_2': E('dagger.hilt.internal.GeneratedComponent'),
    # implemented by Hilt fragments/activities: Object d() { return manager.d(); } -> generatedComponent()
    'j40.c_2': E('dagger.hilt.internal.GeneratedComponentManager',
                 impl=[(r'(\bpublic\s+(?:final\s+)?Object\s+)d(\s*\(\s*\))', r'\1generatedComponent\2')],
                 kimpl=[(r'(\boverride\s+fun\s+)d(\s*\(\s*\)\s*:\s*Any\b)', r'\1generatedComponent\2')]),
    # same interface under other names, with the override renamed in the implementors
    'providers.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager',
                 impl=[(r'(\bpublic\s+(?:final\s+)?Object\s+)getDelegateContext(\s*\(\s*\))', r'\1generatedComponent\2')],
                 kimpl=[(r'(\boverride\s+fun\s+)component(\s*\(\s*\)\s*:\s*Any\b)', r'\1generatedComponent\2')]),
    'app.component.provider.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager',
                 kimpl=[(r'\boverride\s+val\s+generatedComponent\s*:\s*Any\s*\n\s*get\s*\(\s*\)\s*=',
                         'override fun generatedComponent(): Any =')]),
    # Hilt fragment base classes: h40.g_2(fragment) is FragmentComponentManager (static b = findActivity(Context),
    # d() = generatedComponent()); h40.i_2(context|inflater, fragment) is ViewComponentManager.FragmentContextWrapper,
    # whose constructors are package-private: generated code makes it through FragmentComponentManager.createContextWrapper
    'h40.g_2': E('dagger.hilt.android.internal.managers.FragmentComponentManager',
                 java=[(r'{R}\s*\.\s*b\s*\(', '{S}.findActivity(')],
                 inst={'d': lambda a, kt: 'generatedComponent()' if not a else None}),
    'h40.i_2': E('dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper',
                 java=[(r'new\s+{R}\s*\(', '({S}) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(')]),
    # da.b_2 is an R8-merged facade; its c(boolean, String) in the Hilt fragment bases ("onAttach called multiple
    # times with different Context! ...") is Hilt's Preconditions.checkState
    'da.b_2': E('dagger.hilt.internal.Preconditions', facade=True,
                calls={'c': J('checkState', imp='dagger.hilt.internal.Preconditions', n=2)}),
    'components.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager'),
    'app.components.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager'),
    'component.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager'),
    'injection.ComponentProvider': E('dagger.hilt.internal.GeneratedComponentManager'),
    # ---- kotlin (s40 = kotlin, t40 = kotlin.collections, c80 = kotlin.comparisons; R8-merged facades)
    's40.j_2': E('kotlin.Pair', ifields={'a': 'getFirst()', 'b': 'getSecond()'},
                 kt=[(r'{R}(?![\w$<(.])', 'Pair<Any?, Any?>')]),
    # SynchronizedLazyImpl(initializer): `new n_2(f)` = lazy(f); typed as kotlin.Lazy
    's40.n_2': E('kotlin.Lazy', java=[(r'new\s+{R}\s*\(', 'kotlin.LazyKt.lazy(')], kt=[(r'{R}\s*\(', 'lazy('), (r'{R}(?![\w$<(.])', 'Lazy<Any?>')]),
    't40.u_2': E('kotlin.collections.EmptyList', java=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.INSTANCE')],
                 kt=[(r'{R}\s*\.\s*a\b(?!\s*\()', 'emptyList()')]),
    't40.v_2': E('kotlin.collections.EmptyMap', java=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.INSTANCE')],
                 kt=[(r'{R}\s*\.\s*a\b(?!\s*\()', 'emptyMap()')]),
    't40.y_2': E('kotlin.collections.IndexedValue', kt=[(r'{R}(?=\s*\()', 'IndexedValue'),
                                                      (r'{R}(?![\w$<(.])', 'IndexedValue<Any?>')]),
    # collectionSizeOrDefault / mapCapacity are @PublishedApi internal: callable from Java only
    't40.o_2': E('kotlin.collections.CollectionsKt', facade=True, calls={
        'F0': lambda a, kt: None if kt or len(a) != 2 else (
            'CollectionsKt.collectionSizeOrDefault(%s, %s)' % tuple(a), ['kotlin.collections.CollectionsKt'])}),
    't40.z_2': E('kotlin.collections.MapsKt', facade=True, calls={
        'g0': lambda a, kt: None if kt or len(a) != 1 else ('MapsKt.mapCapacity(%s)' % a[0], ['kotlin.collections.MapsKt'])}),
    't40.n_2': E('kotlin.collections.CollectionsKt', facade=True, calls={'i1': join_to_string}),
    # compareBy(vararg selectors) loop: compareValues(a, b) on the selected Comparables
    'c80.f_2': E('kotlin.comparisons.ComparisonsKt', facade=True, calls={
        'g': lambda a, kt: None if len(a) != 2 else (('compareValues(%s, %s)' % tuple(a), []) if kt else (
            'ComparisonsKt.compareValues(%s, %s)' % tuple(a), ['kotlin.comparisons.ComparisonsKt']))}),
    # the app's merged throw helpers (app.dispatch.MultiTypeCallback): only these two calls are pointed at Intrinsics
    'app.dispatch.MultiTypeCallback': E('kotlin.jvm.internal.Intrinsics', facade=True, calls={
        'throwIllegalArgumentMessage': intrinsics_throw('throwIllegalArgument'),
        'throwIllegalState': intrinsics_throw('throwIllegalState')}),
    'w40.h_2': E('kotlin.coroutines.EmptyCoroutineContext', java=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.INSTANCE')],
                 kt=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}')]),
}

IDENT = r'[A-Za-z_$][\w$]*'


def pkg_of(text):
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    return m.group(1) if m else ''


def defined_classes():
    d = collections.defaultdict(set)  # package -> simple names
    for root in ROOTS:
        for p in glob.glob(root + '/**/*.*', recursive=True):
            if p.endswith(('.java', '.kt')):
                rel = os.path.relpath(p, root)
                pk, name = os.path.split(os.path.splitext(rel)[0])
                d[pk.replace('/', '.')].add(name)
    return d


def strip_noncode(text):
    """Blank out comments and string literals (keeping offsets) to test for tokens in code only."""
    out = list(text)
    for m in re.finditer(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])\'', text, re.S):
        for i in range(m.start(), m.end()):
            if out[i] != '\n':
                out[i] = ' '
    return ''.join(out)


def tok(simple):
    return r'(?<![\w$.])' + re.escape(simple) + r'(?![\w$])'


def type_positions(simple):
    """Regexes matching a short simple name only where it stands as a type (Java)."""
    s = re.escape(simple)
    nb, na = r'(?<![\w$.])', r'(?![\w$])'
    return [nb + s + r'(?=\s*<)', nb + s + r'(?=\s*\[\s*\])', nb + s + r'(?=\s*\.\.\.)',
            nb + s + r'(?=\s+' + IDENT + r'\s*[=;,)])',              # declarations / params
            r'(?<=\()\s*' + s + r'(?=\s*\)\s*[\w$(])',                # casts
            r'(?<=\binstanceof\s)\s*' + s + na, r'(?<=\bnew\s)\s*' + s + r'(?=\s*\()',
            nb + s + r'(?=\s*\.\s*class\b)']


def header_rewrite(text, simple, repl):
    """Rewrite the name inside `extends`/`implements` clauses of class headers."""
    def fix(m):
        return re.sub(r'(?<![\w$.])' + re.escape(simple) + r'(?![\w$])', repl, m.group(0))
    return re.sub(r'\b(?:extends|implements)\b[^{;()]*\{', fix, text)


def process(path, text, defs, log):
    kt = path.endswith('.kt')
    pkg = pkg_of(text)
    code = strip_noncode(text)
    imp_re = re.compile(r'^[ \t]*import[ \t]+([\w.]+)[ \t]*(?:as[ \t]+(\w+))?[ \t]*;?[ \t]*(?://[^\n]*)?$', re.M)
    imports = [(m, m.group(1), m.group(2)) for m in imp_re.finditer(text)]
    imported = {fq for _, fq, al in imports}
    simple_of_import = collections.defaultdict(set)
    for _, fq, al in imports:
        simple_of_import[al or fq.rsplit('.', 1)[-1]].add(fq)
    hits = []  # (renamed fqn, entry, via_import)
    for name, e in MAP.items():
        if (e.get('jonly') and kt) or (e.get('konly') and not kt):
            continue
        rpkg, rs = name.rsplit('.', 1) if '.' in name else ('', name)
        if name in imported:
            hits.append((name, e, True))
        elif rpkg == pkg and rs not in defs.get(pkg, ()) and re.search(tok(rs), code) and not (
                kt and rs == e['real'].rsplit('.', 1)[-1]):
            hits.append((name, e, False))
    # fully qualified uses in code (outside import lines)
    fq_names = [n for n, e in MAP.items() if '.' in n and not ((e.get('jonly') and kt) or (e.get('konly') and not kt))
                and re.search(r'(?<![\w$.])' + re.escape(n) + r'(?![\w$])', code)]
    if not hits and not fq_names and not (imported & REAL_WITH_MEMBERS) and not (
            not kt and MSF_FIELDS and re.search(r'\.\s*(?:n|update|updateState)\s*\(\s*null\s*,', code)) and not (
            kt and any(i.startswith(('kotlin.jvm.functions.Function', 'kotlin.jvm.internal.Lambda')) for i in imported)) and not any(
            r in code for r in REAL_WITH_MEMBERS):
        return text
    new = text
    # protect import lines
    head_end = 0
    for m, _, _ in imports:
        head_end = max(head_end, m.end())
    head, body = new[:head_end], new[head_end:]
    extra = []
    for n in fq_names:
        if MAP[n].get('calls'):
            body = rewrite_calls(body, re.escape(n), MAP[n]['calls'], kt, extra)
        if MAP[n].get('facade'):
            continue
        for rx, rp in (MAP[n]['kt'] if kt else MAP[n]['java']):
            body = re.sub(r'(?<![\w$.])' + rx.replace('{R}', re.escape(n)), rp.replace('{S}', MAP[n]['real']), body)
        if not kt and re.search(r'\b(?:implements|extends)\b[^{;]*(?<![\w$.])' + re.escape(n) + r'(?![\w$])', body):
            for rx, rp in MAP[n].get('impl', []):
                body = re.sub(rx, rp, body)
        body = re.sub(r'(?<![\w$.])' + re.escape(n) + r'(?![\w$])', MAP[n]['real'], body)
    for real in REAL_WITH_MEMBERS:
        if not kt and re.search(r'(?<![\w$.])' + re.escape(real) + r'\b', body):
            for e2 in MAP.values():
                if e2['real'] == real and (e2.get('inst') or e2.get('ifields')):
                    body = rewrite_instance(body, real, e2, extra)
    if not kt and MSF_FIELDS:
        body = global_msf(body)
    body_code = strip_noncode(body)
    add_imports, drop_imports = [], []
    for name, e, via_import in hits:
        real = e['real']
        rs = name.rsplit('.', 1)[-1]
        if e.get('facade'):
            body = rewrite_calls(body, re.escape(rs), e['calls'], kt, extra)
            for rx, rp in (e['kt'] if kt else e['java']):
                nb = re.sub(r'(?<![\w$.])' + rx.replace('{R}', re.escape(rs)), rp, body)
                if nb != body and not kt:
                    extra.extend(i for i in e.get('imports', []) if i not in extra)
                body = nb
            left = re.search(tok(rs), strip_noncode(body))
            if via_import and not left:
                drop_imports.append(name)
            log['mapped' if not left else 'partial'].append((path, name, 'facade'))
            continue
        ss = real.rsplit('.', 1)[-1]
        # does the real simple name mean something else here?
        others = simple_of_import.get(ss, set()) - {real} - {n for n in MAP if MAP[n]['real'] == real}
        clash = bool(others)
        if rs != ss:
            same = {real} | {n for n in MAP if MAP[n]['real'] == real}
            provided = simple_of_import.get(ss, set())
            if not kt and re.search(tok(ss), body_code) and not (provided and provided <= same):
                clash = True   # used for a same-package / nested / java.lang class
            if re.search(r'\b(?:class|interface|object|typealias|enum\s+class)\s+' + re.escape(ss) + r'\b', body_code):
                clash = True
            if kt and ss in defs.get(pkg, ()):
                clash = True
        if kt and ss in defs.get(pkg, ()) and rs == ss and not via_import:
            clash = True
        S = real if clash else ss
        if e.get('calls'):
            body = rewrite_calls(body, re.escape(rs), e['calls'], kt, extra)
        if not kt and e.get('imports') and re.search(r'(?<![\w$.])' + re.escape(rs) + r'(?![\w$])', body):
            extra.extend(i for i in e['imports'] if i not in extra)
        if not kt and (e.get('inst') or e.get('ifields')):
            body = rewrite_instance(body, rs, e, extra)
        subs = e['kt'] if kt else e['java']
        for rx, rp in subs:
            body = re.sub(r'(?<![\w$.])' + rx.replace('{R}', re.escape(rs)), rp.replace('{S}', S), body)
        if kt and re.search(r'\bclass\b[^{]*:[^{]*(?<![\w$.])' + re.escape(rs) + r'(?![\w$])', body):
            for rx, rp in e.get('kimpl', []):
                body = re.sub(rx, rp, body)
        if not kt:
            for rx, rp in e.get('impl', []):
                if re.search(r'\b(?:implements|extends)\b[^{;]*(?<![\w$.])' + re.escape(rs) + r'(?![\w$])', body):
                    body = re.sub(rx, rp, body)
        if len(rs) <= 2 and '_' not in rs and not e.get('safe'):
            if kt:
                log['skipped-short-kt'].append((path, name))
                continue
            body = header_rewrite(body, rs, S)
            for rx in type_positions(rs):
                body = re.sub(rx, lambda m: m.group(0).replace(rs, S), body)
        elif rs != S:
            # rewrite in code only: split around comments/strings? names of this kind are unique enough.
            body = re.sub(tok(rs), S, body)
        if kt and e.get('kfix'):
            body = e['kfix'](body, S)
        if via_import:
            drop_imports.append(name)
        if not clash:
            need = True
            if real in imported and real not in drop_imports:
                need = False
            if kt and is_default_kt(real) and ss not in defs.get(pkg, ()):
                need = False
            if need and real not in add_imports:
                add_imports.append(real)
        log['mapped'].append((path, name, 'fq' if clash else 'simple'))
    # files that import the real class (or now point at it) but still use obfuscated members of one of its names
    hit_reals = {MAP[h[0]]['real'] for h in hits}
    for real in sorted(REAL_WITH_MEMBERS):
        if real not in imported and real not in hit_reals:
            continue
        ss = real.rsplit('.', 1)[-1]
        if not re.search(r'(?<![\w$.])' + re.escape(ss) + r'(?![\w$])', body):
            continue
        for n2, e2 in MAP.items():
            if e2['real'] != real or e2.get('facade') or (e2.get('jonly') and kt) or (e2.get('konly') and not kt):
                continue
            for rx, rp in (e2['kt'] if kt else e2['java']):
                body = re.sub(r'(?<![\w$.])' + rx.replace('{R}', re.escape(ss)), rp.replace('{S}', ss), body)
            if not kt and (e2.get('inst') or e2.get('ifields')):
                body = rewrite_instance(body, ss, e2, extra)
    if kt:
        body = kotlin_raw_types(body, imported | set(add_imports))
    for x in extra:
        if x not in add_imports and x not in imported:
            add_imports.append(x)
    # rewrite import block
    def fix_import(m):
        fq, al = m.group(1), m.group(2)
        if fq in drop_imports:
            e = MAP[fq]
            if al:   # keep the alias, point at the real class
                return m.group(0).replace(fq, e['real'])
            real = e['real']
            if e.get('facade'):
                return None
            if real in add_imports:
                add_imports.remove(real)
                return m.group(0).replace(fq, real)
            return None
        return m.group(0)
    out, last = [], 0
    for m in imp_re.finditer(head):
        out.append(head[last:m.start()])
        r = fix_import(m)
        if r is None:
            last = m.end() + 1 if head[m.end():m.end() + 1] == '\n' else m.end()
        else:
            out.append(r)
            last = m.end()
    out.append(head[last:])
    head = ''.join(out)
    if add_imports:
        semi = '' if kt else ';'
        lines = ''.join(f'import {r}{semi}\n' for r in add_imports)
        ms = list(imp_re.finditer(head))
        if ms:
            pos = ms[-1].end()
            head = head[:pos] + '\n' + lines.rstrip('\n') + head[pos:]
        else:
            pm = re.search(r'^\s*package\s+[\w.]+\s*;?[^\n]*\n', head + body, re.M)
            full = head + body
            if pm:
                full = full[:pm.end()] + '\n' + lines + full[pm.end():]
            else:
                full = lines + full
            return full
    return head + body


def is_default_kt(real):
    pk = real.rsplit('.', 1)[0]
    return pk in ('kotlin', 'kotlin.annotation', 'kotlin.collections', 'kotlin.comparisons', 'kotlin.io', 'kotlin.ranges',
                  'kotlin.sequences', 'kotlin.text', 'kotlin.jvm', 'java.lang')


REAL_WITH_MEMBERS = set()
MSF_FIELDS = set()
MSF_TYPES = r'(?:o1_2|MutableStateFlow|kotlinx\.coroutines\.flow\.MutableStateFlow)'


def global_msf(body):
    """`<...>.field.n(null, v)` where field is declared as a MutableStateFlow somewhere: setValue(v)."""
    out, pos = [], 0
    rx = re.compile(r'(?<=[\w$)\]])\.(' + '|'.join(map(re.escape, sorted(MSF_FIELDS))) + r')\s*\.\s*(n|update|updateState)\s*\(')
    while True:
        m = rx.search(body, pos)
        if not m:
            break
        r = split_args(body, m.end())
        if not r or len(r[0]) != 2 or r[0][0] != 'null':
            out.append(body[pos:m.end()])
            pos = m.end()
            continue
        out.append(body[pos:m.start()] + '.' + m.group(1) + '.setValue(' + r[0][1] + ')')
        pos = r[1]
    out.append(body[pos:])
    return ''.join(out)


def main():
    for e in MAP.values():
        if not e.get('facade') and (e['java'] or e['kt'] or e.get('inst') or e.get('ifields')):
            REAL_WITH_MEMBERS.add(e['real'])
    dry = '--dry' in sys.argv
    verbose = '--verbose' in sys.argv
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    defs = defined_classes()
    for r in ROOTS:
        for p in glob.glob(r + '/**/*.java', recursive=True):
            t = open(p, encoding='utf-8', errors='surrogateescape').read()
            if 'MutableStateFlow' in t or 'o1_2' in t:
                MSF_FIELDS.update(re.findall(r'(?<![\w$.])' + MSF_TYPES + r'(?:<[^;(){}]*?>)?\s+(\w+)\s*[;=]', t))
    paths = args or [p for r in ROOTS for p in glob.glob(r + '/**/*.*', recursive=True) if p.endswith(('.java', '.kt'))]
    log = collections.defaultdict(list)
    changed = 0
    for p in sorted(paths):
        t = open(p, encoding='utf-8', errors='surrogateescape').read()
        n = process(p, t, defs, log)
        if n != t:
            changed += 1
            if not dry:
                open(p, 'w', encoding='utf-8', errors='surrogateescape').write(n)
            elif verbose:
                print('would change', p)
    c = collections.Counter(n for _, n, _ in log['mapped'])
    if '--files' in sys.argv:
        for p, n, k in log['partial']:
            print('partial', n, p)
    fq = collections.Counter(n for _, n, k in log['mapped'] if k == 'fq')
    print(f'files changed: {changed}')
    for n, k in c.most_common():
        print(f'  {n:40} -> {MAP[n]["real"]:50} files {k}' + (f' (qualified in {fq[n]})' if fq[n] else ''))
    pc = collections.Counter(n for _, n, _ in log['partial'])
    for n, k in pc.most_common():
        print(f'  partly mapped (unmapped members left): {n:40} files {k}')
    if log['skipped-short-kt']:
        print('left for manual mending (short name in Kotlin):', sorted(set(log['skipped-short-kt'])))



# ==== compose3 block (core-ui): app.host.FragmentHost, app.ui.delegate.Color2/ColorMath ====
# FragmentHost = androidx FragmentActivity; the Fragment accessors written against it become the real ones:
# requireFragmentHost() -> requireActivity(), getFragmentHost() -> getActivity(), and `FragmentHost x =
# f.requireHost()` (Fragment.requireHost() returns Object) -> requireActivity().
MAP['app.host.FragmentHost'] = E(FA, inst=FA_INST)
C3_FH = [(r'(?<=\.)(\s*)requireFragmentHost(\s*\(\s*\))', r'\1requireActivity\2'),
         (r'(?<=\.)(\s*)getFragmentHost(\s*\(\s*\))', r'\1getActivity\2')]
C3_FH_JAVA = [(r'(\bFragmentActivity\s+\w+\s*=\s*[\w$.]+\s*\.\s*)requireHost(\s*\(\s*\))', r'\1requireActivity\2')]
# Fully qualified renamed Compose names of the c1 (material3), h2 (ui.graphics), v3 (ui.unit), a0 (foundation)
# packages, identified from the callers: enum constants (SheetValue Hidden/Expanded/PartiallyExpanded,
# SwipeToDismissBoxValue Settled/StartToEnd/EndToStart, MutatePriority Default/UserInput), and Java-callable members
# of value-class helpers: h2.s = Color (c = equals-impl0, i.e. long ==; Kotlin b = copy(alpha), d = alpha),
# h2.b0_2 = ColorKt (B = toArgb, c = Color(int)), v3.f_2 = Dp (b = equals-impl0: Float.compare == 0),
# c1.t1_2 = material3 ColorSchemeKt (c = fromToken(scheme, token), d = token.value @Composable = getValue(token,
# composer, changed=0); internal to Kotlin callers, so Java only).
MAP['c1.p9_2'] = E('androidx.compose.material3.SheetValue')
MAP['c1.ba_2'] = E('androidx.compose.material3.SwipeToDismissBoxValue')
MAP['a0.c2_2'] = E('androidx.compose.foundation.MutatePriority')
_C3_CSK = 'androidx.compose.material3.ColorSchemeKt'
C3_G = 'androidx.compose.ui.graphics.'
MAP['h2.s'] = E(C3_G + 'Color', facade=True, calls={
    'c': lambda a, kt: ('(%s == %s)' % tuple(a), []) if len(a) == 2 else None,
    'b': lambda a, kt: (recv(a[1]) + '.copy(alpha = %s)' % a[0], []) if kt and len(a) == 2 else None,
    'd': lambda a, kt: (recv(a[0]) + '.alpha', []) if kt and len(a) == 1 else None})
MAP['h2.b0_2'] = E(C3_G + 'ColorKt', facade=True, calls={
    'B': lambda a, kt: None if len(a) != 1 else (
        (recv(a[0]) + '.toArgb()', [C3_G + 'toArgb']) if kt else ('android.graphics.Color.toArgb(%s)' % a[0], [])),
    'c': lambda a, kt: None if len(a) != 1 else (
        ('androidx.compose.ui.graphics.Color(%s)' % a[0], []) if kt else ('ColorKt.Color(%s)' % a[0], [C3_G + 'ColorKt']))})
MAP['v3.f_2'] = E('androidx.compose.ui.unit.Dp', facade=True, calls={
    'b': lambda a, kt: None if len(a) != 2 else (('(%s == %s)' % tuple(a), []) if kt else
                                                 ('(Float.compare(%s, %s) == 0)' % tuple(a), []))})
MAP['c1.t1_2'] = E(_C3_CSK, facade=True, calls={
    'c': lambda a, kt: None if kt or len(a) != 2 else ('ColorSchemeKt.fromToken(%s, %s)' % tuple(a), [_C3_CSK]),
    'd': lambda a, kt: None if kt or len(a) != 2 else ('ColorSchemeKt.getValue(%s, %s, 0)' % tuple(a), [_C3_CSK])})
# c1.d2_2.a = material3 LocalContentColor (callers consume it as a Color and provide onBackground to it);
# h2.t_2 = ColorFilter (fields/params named colorFilter); h2.m0_2 = GraphicsLayerScope (the graphicsLayer block's
# receiver, r(..) = transformOrigin); h2.s0_2 = TransformOrigin (h2.s0_2.b = Center); v3.l_2 = IntSize
# (b = equals-impl0); v3.a_2 = Constraints. Their obfuscated members (other than those named) are left.
MAP['c1.d2_2'] = E('androidx.compose.material3.ContentColorKt',
                   java=[(r'{R}\s*\.\s*a\b(?!\s*\()', '{S}.getLocalContentColor()')],
                   kt=[(r'{R}\s*\.\s*a\b(?!\s*\()', 'androidx.compose.material3.LocalContentColor')])
MAP['h2.t_2'] = E(C3_G + 'ColorFilter')
MAP['h2.m0_2'] = E(C3_G + 'GraphicsLayerScope')
MAP['h2.s0_2'] = E(C3_G + 'TransformOrigin', kt=[(r'{R}\s*\.\s*b\b(?!\s*\()', '{S}.Center')])
MAP['v3.l_2'] = E('androidx.compose.ui.unit.IntSize', calls={
    'b': lambda a, kt: ('(%s == %s)' % tuple(a), []) if len(a) == 2 else None})
MAP['v3.a_2'] = E('androidx.compose.ui.unit.Constraints')
_c3_process = process


# Color2 / ColorMath: Compose Color (value class over a long) and the R8-merged graphics helpers (ColorKt,
# RectangleShapeKt, TransformOriginKt). Java cannot call the hyphenated JVM names (Color.equals-impl0,
# ColorKt.toArgb-8_81llA, Color.copy-wmQWz5c): colour equality is long equality (what equals-impl0 does),
# toArgb(long) is android.graphics.Color.toArgb(long) (Compose's colour long is the framework's ColorLong
# layout, same colour-space ids). Left unmapped (app's own or unidentified): Color2.colorToString (Java: no
# callable Color.toString-impl), withAlpha/copyWithAlpha in Java, NONE/DEFAULT/flags/hashSeed/cutoutColor/
# baseColor/barColor/getDefaultColor, ColorMath.b/c/DEFAULT/shape/defaultShape/defaultMode/solid/composite/
# contrastColor/fromComponents/layer/shadow.
C3_G = 'androidx.compose.ui.graphics.'


def _c3_j(fn, *imps):
    return lambda a, kt: None if kt else ((fn(a), list(imps)) if fn(a) is not None else None)


def _c3_color_calls():
    def eq(a, kt):
        return ('(%s == %s)' % (a[0], a[1]), []) if len(a) == 2 else None

    def one(jt, kt_t, jimp, kimp):
        def f(a, kt):
            if len(a) != 1:
                return None
            return (kt_t % recv(a[0]), [kimp]) if kt else (jt % a[0], [jimp] if jimp else [])
        return f

    def kalpha(a, kt):
        return (recv(a[1]) + '.copy(alpha = %s)' % a[0], []) if kt and len(a) == 2 else None
    color2 = {'colorEquals': eq, 'equalsColor': eq, 'areEqual': eq, 'same': eq, 'withAlpha': kalpha, 'copyWithAlpha': kalpha}
    cm = {'toColorLong': one('ColorKt.Color(%s)', 'Color(%s)', C3_G + 'ColorKt', C3_G + 'Color'),
          'fromInt': one('ColorKt.Color(%s)', 'Color(%s)', C3_G + 'ColorKt', C3_G + 'Color'),
          'toArgb': one('android.graphics.Color.toArgb(%s)', '%s.toArgb()', None, C3_G + 'toArgb'),
          'luminance': lambda a, kt: ('%s.luminance()' % recv(a[0]), [C3_G + 'luminance']) if kt and len(a) == 1 else None,
          'transformOrigin': lambda a, kt: None if len(a) != 2 else (
              ('TransformOrigin(%s, %s)' % tuple(a), [C3_G + 'TransformOrigin']) if kt else
              ('TransformOriginKt.TransformOrigin(%s, %s)' % tuple(a), [C3_G + 'TransformOriginKt']))}
    return {'Color2': color2, 'ColorMath': cm}


C3_COLOR_FIELDS = {
    'Color2': {'TRANSPARENT': ('ColorKt.Color(0)', C3_G + 'ColorKt', 'Color.Transparent', C3_G + 'Color'),
               'UNSPECIFIED': ('ColorKt.UnspecifiedColor', C3_G + 'ColorKt', 'Color.Unspecified', C3_G + 'Color')},
    'ColorMath': {f: ('RectangleShapeKt.getRectangleShape()', C3_G + 'RectangleShapeKt', 'RectangleShape', C3_G + 'RectangleShape')
                  for f in ('RECTANGLE', 'rectangleShape', 'rectangle')},
}


def c3_color(path, text):
    kt = path.endswith('.kt')
    names = [n for n in ('Color2', 'ColorMath')
             if re.search(r'^\s*import\s+app\.ui\.delegate\.' + n + r'\b', text, re.M)]
    if not names:
        return text
    calls = _c3_color_calls()
    extra = []
    imp_re = re.compile(r'^[ \t]*import[ \t]+([\w.]+)[ \t]*;?[ \t]*$', re.M)
    ims = list(imp_re.finditer(text))
    head_end = ims[-1].end() if ims else 0
    head, body = text[:head_end], text[head_end:]
    for n in names:
        body = rewrite_calls(body, n, calls[n], kt, extra)
        for f, (jt, ji, kt_t, ki) in C3_COLOR_FIELDS.get(n, {}).items():
            rx = r'(?<![\w$.])' + n + r'\s*\.\s*' + f + r'\b(?!\s*\()'
            if re.search(rx, body):
                if kt and ki == C3_G + 'Color' and re.search(r'^\s*import\s+android\.graphics\.Color\s*$', head, re.M):
                    kt_t = C3_G + kt_t   # android.graphics.Color holds the simple name here
                body = re.sub(rx, kt_t if kt else jt, body)
                extra.append(ki if kt else ji)
    code = strip_noncode(body)
    for n in names:
        if not re.search(tok(n), code):
            head = re.sub(r'^[ \t]*import[ \t]+app\.ui\.delegate\.' + n + r'[ \t]*;?[ \t]*\n', '', head, flags=re.M)
    have = {m.group(1) for m in imp_re.finditer(head)}
    add = []
    for x in extra:
        if x not in have and x not in add and not (kt and x == C3_G + 'Color' and 'import android.graphics.Color' in head):
            add.append(x)
    if add:
        semi = '' if kt else ';'
        head = head.rstrip('\n') + '\n' + ''.join('import %s%s\n' % (x, semi) for x in add).rstrip('\n')
    return head + body


def process(path, text, defs, log):
    new = c3_color(path, _c3_process(path, text, defs, log))
    if re.search(r'^\s*import\s+app\.host\.FragmentHost\b', text, re.M):
        for rx, rp in C3_FH + ([] if path.endswith('.kt') else C3_FH_JAVA):
            new = re.sub(rx, rp, new)
    return new
# ==== end compose3 block ====

if __name__ == '__main__':
    main()
