#!/usr/bin/env python3
"""Resolve the runtime closure of Android (AAR) libraries the way Gradle would, using
Gradle module metadata (.module) where published and the POM otherwise, and write it as a
flat Maven <dependencies> list (each entry with its real type, aar or jar, and all
transitive resolution switched off) between the GENERATED markers of the given pom files.

Files are fetched by Maven itself (mvn dependency:resolve on a throw-away pom), so they land in
the local repository (~/.m2) like any other dependency.

usage: resolve-android-deps.py roots.txt main-pom.xml test-pom.xml
roots.txt: lines 'main g:a:v' or 'test g:a:v'; 'bom g:a:v' (its versions raise those of modules
that are in the graph, like a Gradle platform); '#' comments.  'skip g' / 'skip g:a' to leave out
(e.g. org.jetbrains.kotlin, managed by the app itself).
"""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
WORK = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'target', 'resolve-android-deps')
MVN = os.environ.get('MVN', 'mvn')

def path(g, a, v, ext):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')

# ---------------------------------------------------------------- fetching via Maven
missing = set()
def fetch(items):
    """items: set of (g,a,v,ext) with ext in pom/module; download the ones not present."""
    todo = sorted(i for i in items if i not in missing and not os.path.exists(path(*i)))
    while todo:
        deps = ''.join(
            f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
            f'<type>{e}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
            f'</exclusion></exclusions></dependency>\n' for g, a, v, e in todo)
        d = WORK
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId>'
                    '<artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
                    f'<dependencies>\n{deps}</dependencies></project>')
        print(f'  fetching {len(todo)} metadata files', file=sys.stderr)
        r = subprocess.run([MVN, '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                           capture_output=True, text=True)
        if r.returncode == 0:
            return
        out = r.stdout + r.stderr
        bad = set()
        for g, a, v, e in todo:
            if f'{g}:{a}:{e}:{v}' in out:
                bad.add((g, a, v, e))
        if not bad:
            sys.exit('maven failed:\n' + out[-4000:])
        for b in bad:
            print('  not found: %s:%s:%s:%s' % b, file=sys.stderr)
        missing.update(bad)
        todo = [t for t in todo if t not in bad]

# ---------------------------------------------------------------- versions
def vkey(v):
    parts = re.split(r'[.\-+]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            q = (m.group(1).lower() if m else p.lower())
            rank = {'dev': -4, 'alpha': -3, 'a': -3, 'beta': -2, 'b': -2, 'rc': -1, 'cr': -1}.get(q, 1 if q in ('android', 'jre', 'final', 'ga', 'release') else 0)
            out.append((rank, int(m.group(2)) if m and m.group(2) else 0, q))
    while out and out[-1][0] == 2 and out[-1][1] == 0:
        out.pop()
    # a release (no qualifier) sorts after its pre-releases
    return out + [(1.5, 0, '')]

def vmax(a, b):
    if a is None: return b
    if b is None: return a
    return a if vkey(a) >= vkey(b) else b

# ---------------------------------------------------------------- metadata
NS = '{http://maven.apache.org/POM/4.0.0}'
_pom_cache = {}
def pom_info(g, a, v):
    if (g, a, v) in _pom_cache and _pom_cache[(g, a, v)] is not None:
        return _pom_cache[(g, a, v)]
    _pom_cache[(g, a, v)] = r = _pom_info(g, a, v)
    return r

def _pom_info(g, a, v):
    fetch({(g, a, v, 'pom')})
    p = path(g, a, v, 'pom')
    if not os.path.exists(p):
        return None
    txt = open(p, encoding='utf-8').read()
    root = ET.fromstring(txt)
    def t(el, name):
        x = el.find(NS + name)
        return x.text.strip() if x is not None and x.text else None
    props = {'project.version': v, 'version': v, 'pom.version': v}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()
    par = root.find(NS + 'parent')
    if par is not None:
        props.setdefault('project.parent.version', t(par, 'version'))
    def interp(s):
        for _ in range(5):
            if not s or '${' not in s: break
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            scope = t(d, 'scope') or 'compile'
            if scope not in ('compile', 'runtime') or (t(d, 'optional') == 'true'):
                continue
            ver = interp(t(d, 'version'))
            if ver and ver.startswith('['):
                ver = ver.strip('[]()').split(',')[0]
            deps.append((interp(t(d, 'groupId')), interp(t(d, 'artifactId')), ver, t(d, 'type') or 'jar'))
    return {'gradle': 'published-with-gradle-metadata' in txt,
            'packaging': t(root, 'packaging') or 'jar', 'deps': deps}

def score(attrs):
    """higher is better; None = unusable variant"""
    if attrs.get('org.gradle.category', 'library') != 'library':
        return None
    usage = attrs.get('org.gradle.usage', '')
    if usage not in ('java-runtime', 'java-api'):
        return None
    if attrs.get('org.gradle.docstype'):
        return None
    plat = attrs.get('org.jetbrains.kotlin.platform.type')
    if plat not in (None, 'androidJvm', 'jvm'):
        return None
    env = attrs.get('org.gradle.jvm.environment')
    bt = attrs.get('com.android.build.api.attributes.BuildTypeAttr')
    if bt not in (None, 'release'):
        return None
    s = 0
    s += 8 if usage == 'java-runtime' else 0
    s += 4 if plat == 'androidJvm' else (2 if plat == 'jvm' or plat is None else 0)
    s += 2 if env == 'android' else (1 if env in (None, 'standard-jvm') else 0)
    return s

cache = {}
def node(g, a, v):
    """-> dict(ext=aar|jar|None, deps=[(g,a,v)], constraints=[(g,a,v)], redirect=(g,a,v)|None)"""
    k = (g, a, v)
    if k in cache: return cache[k]
    info = pom_info(g, a, v)
    res = {'ext': None, 'deps': [], 'constraints': [], 'redirect': None}
    if info is None:
        print(f'  WARNING: no pom for {g}:{a}:{v}', file=sys.stderr)
        cache[k] = res; return res
    if info['gradle']:
        fetch({(g, a, v, 'module')})
    mp = path(g, a, v, 'module')
    if info['gradle'] and os.path.exists(mp):
        md = json.load(open(mp, encoding='utf-8'))
        best, bs = None, -1
        for var in md.get('variants', []):
            s = score(var.get('attributes', {}))
            if s is not None and s > bs:
                best, bs = var, s
        if best is None:
            print(f'  WARNING: no usable variant in {g}:{a}:{v}', file=sys.stderr)
        elif 'available-at' in best:
            at = best['available-at']
            res['redirect'] = (at['group'], at['module'], at['version'])
        else:
            for f in best.get('files', []):
                n = f['name']
                cls = n[len(f'{a}-{v}-'):-4] if n.startswith(f'{a}-{v}-') else ''  # e.g. -release.aar
                if n.endswith('.aar'): res['ext'] = 'aar' + (':' + cls if cls else '')
                elif n.endswith('.jar') and res['ext'] is None: res['ext'] = 'jar' + (':' + cls if cls else '')
            for d in best.get('dependencies', []):
                if d.get('attributes', {}).get('org.gradle.category') in ('platform', 'enforced-platform'):
                    continue
                ver = d.get('version', {})
                ver = ver.get('strictly') or ver.get('requires') or ver.get('prefers')
                res['deps'].append((d['group'], d['module'], ver.strip('[]()').split(',')[0] if ver else None))
            for d in best.get('dependencyConstraints', []):
                ver = d.get('version', {})
                ver = ver.get('strictly') or ver.get('requires')
                if ver:
                    res['constraints'].append((d['group'], d['module'], ver.strip('[]()').split(',')[0]))
    else:
        pk = info['packaging']
        res['ext'] = 'aar' if pk == 'aar' else (None if pk == 'pom' else 'jar')
        res['deps'] = [(dg, da, dv) for dg, da, dv, dt in info['deps']]
    cache[k] = res
    return res

# ---------------------------------------------------------------- resolution
def main():
    roots_file, main_pom, test_pom = sys.argv[1:4]
    roots = {'main': [], 'test': []}
    skip = set()
    boms = []
    for line in open(roots_file):
        line = line.split('#')[0].split()
        if not line: continue
        if line[0] == 'skip':
            skip.add(line[1]); continue
        if line[0] == 'bom':
            boms.append(tuple(line[1].split(':'))); continue
        g, a, v = line[1].split(':')
        roots[line[0]].append((g, a, v))
    skipped = lambda g, a: g in skip or f'{g}:{a}' in skip

    version = {}
    for g, a, v in roots['main'] + roots['test']:
        version[(g, a)] = vmax(version.get((g, a)), v)

    def walk(starts):
        seen, cons = set(), []
        frontier = list(starts)
        while frontier:
            frontier = sorted({ga for ga in frontier if ga not in seen and not skipped(*ga)})
            fetch({(g, a, version[(g, a)], 'pom') for g, a in frontier})
            fetch({(g, a, version[(g, a)], 'module') for g, a in frontier
                   if (pi := pom_info(g, a, version[(g, a)])) and pi['gradle']})
            nxt = []
            for ga in frontier:
                seen.add(ga)
                n = node(ga[0], ga[1], version[ga])
                for dg, da, dv in ([n['redirect']] if n['redirect'] else []) + n['deps']:
                    if skipped(dg, da): continue
                    if dv is None and (dg, da) not in version:
                        sys.exit(f'{ga[0]}:{ga[1]} -> {dg}:{da} has no version: add it as a root or skip it')
                    version[(dg, da)] = vmax(version.get((dg, da)), dv)
                    nxt.append((dg, da))
                cons += n['constraints']
            frontier = nxt
        return seen, None, cons

    bom_cons = []
    for g, a, v in boms:
        fetch({(g, a, v, 'pom')})
        root = ET.parse(path(g, a, v, 'pom')).getroot()
        for d in root.iter(NS + 'dependency'):
            bom_cons.append((d.find(NS + 'groupId').text, d.find(NS + 'artifactId').text, d.find(NS + 'version').text))
    all_roots = [(g, a) for g, a, v in roots['main'] + roots['test']]
    for it in range(50):
        before = dict(version)
        seen, _, cons = walk(all_roots)
        for cg, ca, cv in cons + bom_cons:
            if (cg, ca) in seen:
                version[(cg, ca)] = vmax(version[(cg, ca)], cv)
        print(f'round {it}: {len(seen)} modules', file=sys.stderr)
        if version == before:
            break

    main_seen, _, _ = walk([(g, a) for g, a, v in roots['main']])
    all_seen, _, _ = walk(all_roots)

    def entries(mods):
        out = []
        for ga in sorted(mods):
            n = node(ga[0], ga[1], version[ga])
            if n['redirect'] or not n['ext']:
                continue
            out.append((ga[0], ga[1], version[ga], n['ext']))
        return out
    main_list = entries(main_seen)
    test_list = entries(all_seen - main_seen)

    def render(lst):
        s = []
        for g, a, v, e in lst:
            e, _, cls = e.partition(':')
            t = ('' if e == 'jar' else f'<type>{e}</type>') + (f'<classifier>{cls}</classifier>' if cls else '')
            s.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        return '\n'.join(s)

    for pom, lst in ((main_pom, main_list), (test_pom, test_list)):
        txt = open(pom).read()
        new = re.sub(r'(<!-- BEGIN GENERATED[^\n]*\n).*?([ \t]*<!-- END GENERATED)',
                     lambda m: m.group(1) + render(lst) + '\n' + m.group(2), txt, flags=re.S)
        if new == txt and 'BEGIN GENERATED' not in txt:
            sys.exit(f'{pom}: no <!-- BEGIN GENERATED --> marker')
        open(pom, 'w').write(new)
        for x in lst: print('  %s:%s:%s:%s' % x, file=sys.stderr)
        print(f'{pom}: {len(lst)} dependencies ({sum(1 for x in lst if x[3].startswith("aar"))} aar)', file=sys.stderr)

if __name__ == '__main__':
    main()
