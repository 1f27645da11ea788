#!/usr/bin/env python3
"""Pin the ids of the committed R.java classes: every resource that src/main/res defines and a
committed R names gets a <public> entry at that id, so the generated R agrees with the committed ones.
usage: pin-ids.py <src/main/java> <src/main/res> <out res dir>"""
import os, re, sys
java, res, out = sys.argv[1:4]
pinned = {}
for d, _, fs in os.walk(java):
    if 'R.java' not in fs: continue
    typ = None
    for line in open(os.path.join(d, 'R.java'), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: typ = m.group(1); continue
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and typ and typ != 'styleable':
            v = int(m.group(2), 0)
            old = pinned.setdefault((typ, m.group(1)), v)
            if old != v: sys.exit('pin-ids: %s/%s has two ids in committed R classes' % (typ, m.group(1)))
defined, values_ids = set(), set()
for d, _, fs in os.walk(res):
    kind = os.path.basename(d).split('-')[0]
    for f in fs:
        p = os.path.join(d, f)
        if kind == 'values':
            s = open(p, encoding='utf-8').read()
            for t, n in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|plurals|bool|integer|attr|declare-styleable)\s[^>]*name="([^"]+)"', s):
                defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n.replace('.', '_')))
            for t, n in re.findall(r'<item\s[^>]*type="(\w+)"[^>]*name="([^"]+)"', s) + [(b, a) for a, b in re.findall(r'<item\s[^>]*name="([^"]+)"[^>]*type="(\w+)"', s)]:
                defined.add((t, n))
                if t == 'id': values_ids.add(n)
        else:
            defined.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                for n in re.findall(r'"@\+id/(\w+)"', open(p, encoding='utf-8').read()): defined.add(('id', n))
names = {}
for (t, n), v in pinned.items():
    if (t, n) in defined or (t == 'style' and ('style', n) in {(a, b.replace('.', '_')) for a, b in defined}):
        names[(t, n)] = v
real = {}   # dotted names (styles, strings the code looks up by key) as res spells them
for d, _, fs in os.walk(res):
    for f in fs:
        if os.path.basename(d).startswith('values'):
            for t, n in re.findall(r'<(style|string)\s[^>]*name="([^"]+)"', open(os.path.join(d, f), encoding='utf-8').read()):
                real[(t, n.replace('.', '_'))] = n
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(names.items(), key=lambda x: x[1]):
        if t == 'id' and n not in values_ids:   # aapt v1 pins only ids that values/ defines
            w.write('  <item type="id" name="%s"/>\n' % n)
        w.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (t, real.get((t, n), n), v))
    w.write('</resources>\n')
print('pin-ids: %d of %d committed ids pinned' % (len(names), len(pinned)))
