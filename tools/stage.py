#!/usr/bin/env python3
"""Lay out the source folders that compile as links under target/staged (the build's source folder).
usage: stage.py <basedir> <target> [extra]   tools/sources.txt: one path under src/main/java a line
(folder or file); '!path' leaves that path out; extra: comma-separated paths (-Dextra.sources)."""
import os, sys, shutil
base, target = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src/main/java')
lines = [l.split('#')[0].strip() for l in open(os.path.join(base, 'tools/sources.txt'))]
lines += [x.strip() for x in (sys.argv[3] if len(sys.argv) > 3 else '').split(',')]
keep, drop = set(), set()
for l in filter(None, lines):
    (drop if l.startswith('!') else keep).add(l.lstrip('!').strip('/'))
def files(p):
    full = os.path.join(src, p)
    if os.path.isfile(full): return [p]
    return [os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(full) for f in fs]
chosen = {f for p in keep for f in files(p) if f.endswith(('.kt', '.java'))}
chosen -= {f for p in drop for f in files(p)}
out = os.path.join(target, 'staged')
shutil.rmtree(out, ignore_errors=True)
for f in sorted(chosen):
    os.makedirs(os.path.dirname(os.path.join(out, f)), exist_ok=True)
    os.symlink(os.path.join(src, f), os.path.join(out, f))
# Room's compiler runs in javac over these compiled Kotlin classes (see pom.xml, java-compile)
import re
room = []
for f in sorted(chosen):
    text = open(os.path.join(src, f), encoding='utf-8', errors='replace').read()
    pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
    for m in re.finditer(r'^@(?:Database|Dao)\b[^\n]*\n(?:@[^\n]*\n)*[\w ]*?(?:class|interface)\s+(\w+)', text, re.M):
        room.append((pkg.group(1) + '.' if pkg else '') + m.group(1))
if len(room) > 8: sys.exit('stage: more than 8 Room classes; add slots in pom.xml')
slots = room + ['-Xlint:none'] * (8 - len(room))
open(os.path.join(target, 'room.properties'), 'w').write(''.join('room.class.%d=%s\n' % (i + 1, c) for i, c in enumerate(slots)))
print('stage: %d source files, Room classes: %s' % (len(chosen), room))
