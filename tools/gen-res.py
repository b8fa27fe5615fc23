#!/usr/bin/env python3
"""Writes the resources that the code names (R.<type>.<name>) and that no res file or AAR defines:
values in src/main/res/values/*_refs.xml, placeholder drawables (small solid PNGs), minimal layouts
(the ids the inflating file looks up, with the view types it casts to), menus and anims.
With --only-main, only what files under src/main/java use (files it wrote before and no longer needed
are removed). Run from the repo root after `mvn -o -q generate-sources` (reads the generated R.java)."""
import glob, os, re, struct, sys, zlib, hashlib, collections
only_main = '--only-main' in sys.argv
roots = ['src/main/java'] + ([] if only_main else ['src/pending/java'])
RJ = 'target/generated-sources/r/com/dradenia/gis/t4gis/R.java'
GEN = 'tools/gen-res.files'   # list of files this script wrote
ABSTRACT = {'ViewGroup': 'FrameLayout', 'android.view.ViewGroup': 'FrameLayout', 'android.widget.CompoundButton': 'Switch', 'CompoundButton': 'Switch'}
HELPERS = {   # files that look up ids in a view inflated elsewhere: the layouts they are handed
    'src/main/java/app/handler/AppTaskHandler.kt': 'pref_notify_base_view view_panel_toggle pref_auto_zoom_1_column pref_auto_zoom_2_column pref_map_color_mode pref_map_shading pref_always_screen_on pref_screen_on_off pref_gps_auto_off',
    'src/pending/java/app/store/ui/StoreSectionViewHolder.java': 'store_list_section_item', 'src/pending/java/app/zendevo/ChildViewHolder.java': 'ex_dual_adapter_item_secondary',
    'src/pending/java/app/zendevo/GroupViewHolder.java': 'ex_dual_adapter_item_primary', 'src/pending/java/ui/list/ExtendedListItemHolder.java': 'view_liv_with_overview_01',
    'src/pending/java/com/dradenia/locus/settings/dialogs/SpeedScaleViewHolder.java': 'pref_auto_zoom_list_item', 'src/pending/java/app/attachment/gallery/AttachmentViewHolder.java': 'view_panel_attachments_item',
    'src/pending/java/com/dradenia/locus/settings/dialogs/TrackNameTextWatcher.kt': 'pref_track_rec_new_name', 'src/pending/java/com/dradenia/locus/gis/settings/NtripManagerPreference.kt': 'view_ntrip_play_stop_preference',
    'src/pending/java/app/attr/editor/LayerDetailsFragment.kt': 'layer_basics_fragment', 'src/pending/java/app/layers3/LayerMenu.kt': 'view_layer_list_quick_fragment view_layer_list_main',
    'src/pending/java/app/store/ui/StoreGridItemHolder.kt': 'store_screen_item_list_small store_screen_item_box store_item_details_do_action store_screen_map_item_detail',
    'src/pending/java/app/shape/ToolbarController.java': 'ui_generator_core_inner ui_generator_core_inner_toolbar_ex ui_generator_core_screen_normal ui_generator_core_screen_normal_toolbar_ex base_screen_frame_layout view_layer_list_quick_fragment map_manager_activity store_screen_main store_items_map_preview get_location_from_map_screen'}
NEST = {'frame_layout_loading_switcher': 'loading_switcher', 'view_group_store_grid_list_item': 'store_grid_item', 'toggle_correction': 'view_toggle_row', 'toggle_pressure': 'view_toggle_row',   # ids whose views are handed on and
    'toggle_use_folder_style': 'view_toggle_row', 'panel_less_more_width': 'view_panel_less_more_picker', 'panel_less_more_picker_idle_time': 'view_panel_less_more_picker',
    'map_bottom_panel_left': 'view_fab_panel_map', 'map_bottom_panel_right': 'view_fab_panel_map'}   # looked up inside: the hand-kept layout each is
def defined():
    d = collections.defaultdict(set); cur = None
    for line in open(RJ):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m: cur = m.group(1); continue
        m = re.match(r'\s*public static final int(?:\[\])? (\w+)', line)
        if m and cur: d[cur].add(m.group(1))
    return d
prev = set(open(GEN).read().split()) if os.path.exists(GEN) else set()
mine = collections.defaultdict(set)   # names that only the files written before define
for p in prev:
    if not os.path.exists(p): continue
    if '/values/' in p:
        for tag, n in re.findall(r'<(string|plurals|string-array|bool|integer|dimen|color|attr|style|item type="id")[\s/>][^>]*?name="(\w+)"', open(p).read()):
            mine[{'plurals': 'plurals', 'string-array': 'array', 'item type="id"': 'id'}.get(tag, tag)].add(n)
    else:
        mine[p.split('/')[-2].split('-')[0]].add(os.path.basename(p).split('.')[0])
    os.remove(p)
refs = collections.defaultdict(set); users = collections.defaultdict(set); srcs = {}
for r in roots:
    for f in glob.glob(r + '/**/*.*', recursive=True):
        s = open(f, encoding='utf-8', errors='replace').read(); srcs[f] = s
        for t, n in re.findall(r'\bR\.(string|drawable|id|bool|layout|integer|dimen|color|attr|style|plurals|anim|menu|mipmap|array)\.(\w+)', s):
            refs[t].add(n); users[(t, n)].add(f)
# mvn generate-sources must see the files; R.java reflects res as it was, minus what we removed
have = defined()
for t, ns in mine.items(): have[t] -= ns
have['color'] |= {os.path.basename(p)[:-4] for p in glob.glob('src/main/res/color/*.xml')}   # hand-kept state lists: no values entry too
written = set()
def human(n):
    w = n.replace('__', '_').strip('_').split('_'); k = iter(range(1, 99))
    w = ['%%%d$s' % next(k) if t in ('X', 'Y', 'Z') else t for t in w]   # X/Y/Z name the format arguments
    return (' '.join(w)).capitalize() if w else n
def esc(s): return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')
def col(n, a=0xFF):
    h = hashlib.md5(n.encode()).digest(); return '#%02X%02X%02X%02X' % (a, 64 + h[0] % 128, 64 + h[1] % 128, 64 + h[2] % 128)
def png(p, n):   # a 24 px square of the name's colour
    c = bytes(int(col(n)[i:i + 2], 16) for i in (3, 5, 7)) + b'\xff'
    raw = b''.join(b'\0' + c * 24 for _ in range(24))
    chunk = lambda k, v: struct.pack('>I', len(v)) + k + v + struct.pack('>I', zlib.crc32(k + v) & 0xffffffff)
    open(p, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 24, 24, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
    written.add(p)
def word(vid, fq):   # the lost layouts gave buttons their words and icons: a plain or radio button gets its id's words, an image button them as description and a square of its own colour
    t = fq.split('.')[-1]
    if t in ('Button', 'RadioButton'): return f'\n        android:text="{human(vid)}"'
    if t not in ('ImageButton', 'FloatingActionButton', 'CircleButton', 'ImageButtonCheckable'): return ''
    os.makedirs('src/main/res/drawable', exist_ok=True); png(f'src/main/res/drawable/ph_{vid.lower()}.png', 'ph_' + vid)
    return f'\n        android:contentDescription="{human(vid)}"\n        android:src="@drawable/ph_{vid.lower()}"'
vals = collections.defaultdict(list)
for t in sorted(refs):
    for n in sorted(refs[t]):
        if n in have.get(t, set()): continue
        if t == 'string': vals['strings'].append(f'    <string name="{n}">{esc(human(n))}</string>')
        elif t == 'plurals': vals['strings'].append(f'    <plurals name="{n}">\n        <item quantity="one">{esc(human(n))}</item>\n        <item quantity="other">{esc(human(n))}</item>\n    </plurals>')
        elif t == 'array': vals['arrays'].append(f'    <string-array name="{n}" />')
        elif t == 'bool': vals['bools'].append(f'    <bool name="{n}">true</bool>')
        elif t == 'integer': vals['integers'].append(f'    <integer name="{n}">1</integer>')
        elif t == 'dimen': vals['dimens'].append(f'    <dimen name="{n}">8dp</dimen>')
        elif t == 'color': vals['colors'].append(f'    <color name="{n}">{col(n)}</color>')
        elif t == 'id': vals['ids'].append(f'    <item type="id" name="{n}" />')
        elif t == 'attr': vals['attrs'].append(f'    <attr name="{n}" format="reference|color|dimension|boolean|integer" />')
        elif t == 'style': vals['styles'].append(f'    <style name="{n}" />')
        elif t in ('drawable', 'mipmap'):
            d = f'src/main/res/{t}'; os.makedirs(d, exist_ok=True); png(f'{d}/{n}.png', n)
        elif t == 'menu':
            os.makedirs('src/main/res/menu', exist_ok=True); p = f'src/main/res/menu/{n}.xml'
            open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android" />\n'); written.add(p)
        elif t == 'anim':
            os.makedirs('src/main/res/anim', exist_ok=True); p = f'src/main/res/anim/{n}.xml'
            open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="200" android:fromAlpha="1" android:toAlpha="1" />\n'); written.add(p)
        elif t == 'layout':
            views = {}
            cast = None
            for f in sorted(users[('layout', n)] | {h for h, ls in HELPERS.items() if n in ls.split() and h in srcs}):
                s = srcs[f]
                imports = dict((m.group(2), m.group(1) + m.group(2)) for m in re.finditer(r'^import ([\w.]+\.)(\w+)', s, re.M))
                found = {}
                for m in re.finditer(r'\((\w+)\)\s*[\w.()]*?findViewById\(\s*R\.id\.(\w+)\s*\)|(?:findViewById|bindView)<(\w+)\??>\(\s*R\.id\.(\w+)\s*[,)]', s):
                    typ, vid = (m.group(1), m.group(2)) if m.group(1) else (m.group(3), m.group(4))
                    found[vid] = typ if typ != 'View' else found.get(vid, typ)
                for m in re.finditer(r'findView(?:ById)?\(\s*R\.id\.(\w+)\s*\)\s*as\??\s*(\w+)', s):
                    found[m.group(1)] = m.group(2)
                for m in re.finditer(r'(?:(\w+)[ \t]*:[ \t]*(\w+)\??|\b(\w+)[ \t]+(\w+)|(\w+))[ \t]*=[ \t]*(?:[\w.!]|\(\))*?findViewById\(\s*R\.id\.(\w+)\s*\)(?!\s*as\b)', s):   # not inside a call: Foo(v.findViewById(..)) is no view of Foo's type
                    v = m.group(5); d = v and re.search(r'\b%s[ \t]*:[ \t]*(\w+)|\b(\w+)[ \t]+%s[ \t]*[;=]' % (v, v), s)   # a field: its declared type
                    c = m.group(3) == 'View' and re.match(r'[^;]*;\s*(?://[^\n]*\s*)*(?:[\w.]+\(%s\);\s*)?[^;\n]*?\(\s*([A-Z]\w*)\s*\)\s*%s\b' % (m.group(4), m.group(4)), s[m.end():])   # View v = ..; then (T) v
                    found.setdefault(m.group(6), (c and c.group(1)) or m.group(2) or m.group(3) or (d and (d.group(1) or d.group(2))) or 'View')
                for m in re.finditer(r'LoadingSwitcher\(\s*(?:this,\s*)?(?:R\.id\.(\w+))?', s):   # it finds its overlay and the content view (id given) in the view
                    found.setdefault('frame_layout_loading_switcher', 'ViewGroup'); m.group(1) and found.setdefault(m.group(1), 'View')
                for vid in re.findall(r'findView(?:ById)?\(\s*R\.id\.(\w+)\s*\)', s):
                    found.setdefault(vid, 'View')
                m = re.search(r'(?<![\w>])\(\s*([A-Z]\w*)\s*\)\s*[\w.()]*?inflate\([^;\n]*?R\.layout\.%s\b|inflate\([^;\n]*?R\.layout\.%s\b[^;\n]*?\)\s*as\??\s*(\w+)' % (n, n), s)
                if m: cast = imports.get(m.group(1) or m.group(2), m.group(1) or m.group(2))   # the root the inflater casts to
                for vid, typ in found.items():
                    fq = imports.get(typ, typ)
                    if '.' not in fq: fq = typ if typ in ('View', 'TextView', 'ImageView', 'Button', 'EditText', 'ImageButton', 'LinearLayout', 'FrameLayout', 'ProgressBar', 'CheckBox', 'Spinner', 'ListView', 'ScrollView', 'SeekBar', 'Switch', 'RadioButton', 'RadioGroup', 'RelativeLayout', 'WebView', 'ViewGroup') else 'View'
                    fq = ABSTRACT.get(fq, fq)
                    if views.get(vid, 'View').split('.')[-1] == 'View': views[vid] = fq   # one view per id, the first that is typed
            os.makedirs('src/main/res/layout', exist_ok=True); p = f'src/main/res/layout/{n}.xml'
            inner = set().union(*(set(re.findall(r'@\+id/(\w+)', open(f'src/main/res/layout/{NEST[v]}.xml').read())) - {v} for v in views if v in NEST))   # found in the include
            body = '\n'.join(f'    <include\n        android:id="@+id/{vid}"\n        layout="@layout/{NEST[vid]}" />' if vid in NEST else f'    <{fq}\n        android:id="@+id/{vid}"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"{word(vid, fq)} />' for vid, fq in views.items() if vid not in inner); root = cast if cast and (not views or cast.endswith('Layout')) else 'LinearLayout'
            open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<' + ABSTRACT.get(root, root) + ' xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"\n    android:orientation="vertical">\n' + (body + '\n' if body else '') + '</' + ABSTRACT.get(root, root) + '>\n')
            written.add(p)
for k, lines in vals.items():
    p = f'src/main/res/values/{k}_refs.xml'
    open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Resources that the code names and nothing else defined (written by tools/gen-res.py). -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    written.add(p)
written = {p for p in written if os.path.exists(p)}
open(GEN, 'w').write('\n'.join(sorted(written)) + '\n')
print('resources written:', {k: len(v) for k, v in vals.items()}, 'files:', len(written))
