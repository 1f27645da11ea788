#!/usr/bin/env python3
"""Flatten an AndroidX/Google dependency graph into explicit Maven <dependency> entries.
Reads POMs from ~/.m2 (fetching missing ones with `mvn dependency:get ...:pom`), follows
compile+runtime deps, highest version wins (Gradle-like), roots are forced.
KMP root POMs that only point to <a>-android / <a>-jvm are dropped (deps followed).
Type = aar if the POM's <packaging> is aar, else jar.
usage: flatten.py roots.txt   (lines: g:a:v [test])"""
import sys, os, re, subprocess, xml.etree.ElementTree as ET
from collections import defaultdict
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
cache = {}
def load(g, a, v):
    k = (g, a, v)
    if k in cache: return cache[k]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        print(f'<!-- MISSING POM {g}:{a}:{v} -->', file=sys.stderr); cache[k] = None; return None
    root = ET.parse(p).getroot()
    t = lambda e, n: (e.find(NS + n).text.strip() if e.find(NS + n) is not None and e.find(NS + n).text else None)
    props = {'project.version': v, 'pom.version': v, 'project.groupId': g}
    pr = root.find(NS + 'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    pack = t(root, 'packaging') or 'jar'
    deps = []
    ds = root.find(NS + 'dependencies')
    if ds is not None:
        for d in ds.findall(NS + 'dependency'):
            scope = t(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or (t(d, 'optional') or '') == 'true': continue
            if (t(d, 'type') or 'jar') == 'pom': continue
            dv = sub(t(d, 'version'))
            if not dv or '$' in dv: print(f'<!-- unresolved version {t(d,"groupId")}:{t(d,"artifactId")} in {g}:{a}:{v} -->', file=sys.stderr); continue
            dv = dv.strip('[]()').split(',')[0].strip() or dv
            deps.append((sub(t(d, 'groupId')), t(d, 'artifactId'), dv))
    redirect = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
    cache[k] = (pack, deps, redirect); return cache[k]
def vkey(v): return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v)] + [0 if re.search('alpha|beta|rc', v) else 1]
roots = []
drop = set()
for line in open(sys.argv[1]):
    line = line.split('#')[0].split()
    if line and line[0].startswith('!'): drop.add(tuple(line[0][1:].split(':')[:2])); continue
    if line: g, a, v = line[0].split(':'); roots.append((g, a, v, 'test' if 'test' in line[1:] else 'compile'))
forced = {(g, a): v for g, a, v, _ in roots if a != '*'}
family = {g: v for g, a, v, _ in roots if a == '*'}   # g:*:v pins a whole group
roots = [r for r in roots if r[1] != '*']
chosen = dict(forced)
for it in range(20):
    req = defaultdict(set); scope = {}; seen = set()
    stack = [(g, a, v, s) for g, a, v, s in roots]
    while stack:
        g, a, v, s = stack.pop()
        v = forced.get((g, a)) or family.get(g, chosen.get((g, a), v))
        key = (g, a, s)
        if key in seen: continue
        seen.add(key)
        if scope.get((g, a)) != 'compile': scope[(g, a)] = s
        info = load(g, a, v)
        if not info: continue
        for dg, da, dv in info[1]:
            if (dg, da) in drop: continue
            req[(dg, da)].add(dv); stack.append((dg, da, dv, s))
    new = dict(forced)
    for ga, vs in req.items():
        if ga not in forced: new[ga] = family.get(ga[0], max(vs, key=vkey))
    if new == chosen: break
    chosen = new
out = []
for (g, a), s in sorted(scope.items()):
    v = forced.get((g, a)) or family.get(g, chosen[(g, a)]); info = load(g, a, v)
    if not info or info[2] or (g, a) in drop: continue   # KMP redirect root: no artifact of its own
    typ = '<type>aar</type>' if info[0] == 'aar' else ''
    sc = '<scope>test</scope>' if s == 'test' else ''
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
print('\n'.join(out))
