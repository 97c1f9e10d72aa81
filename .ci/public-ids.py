#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines
to the id that the committed fr/renbevia/school/R.java gives it, and declares the ids that
layouts and menus add (run after adding a resource)."""
import os, re, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/fr/renbevia/school/R.java')

ids, kind = {}, None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
    if m and kind != 'styleable':
        ids[(kind, m.group(1))] = m.group(2)

found, declared_ids = set(), set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer',
              'style': 'style', 'string-array': 'array', 'array': 'array', 'integer-array': 'array',
              'bool': 'bool', 'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    folder = os.path.join(RES, d)
    kind = d.split('-')[0]
    for f in sorted(os.listdir(folder)):
        path = os.path.join(folder, f)
        if kind == 'values':
            if f == 'public.xml':
                continue
            for el in ET.parse(path).getroot():
                name = el.get('name')
                if el.tag == 'item' and el.get('type'):
                    found.add((el.get('type'), name))
                    if el.get('type') == 'id':
                        declared_ids.add(name)
                elif el.tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[el.tag], name))
                attrs = [el] if el.tag == 'attr' else list(el) if el.tag == 'declare-styleable' else []
                for a in attrs:
                    if not a.get('name', '').startswith('android:'):
                        found.add(('attr', a.get('name')))
                    for v in a:
                        if v.tag in ('enum', 'flag'):
                            found.add(('id', v.get('name')))
                            declared_ids.add(v.get('name'))
            continue
        found.add((kind, f.split('.')[0]))
        if f.endswith('.xml'):
            for m in re.finditer(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                found.add(('id', m.group(1)))

missing = sorted(k for k in found if (k[0], k[1].replace('.', '_')) not in ids)
if missing:
    sys.exit('not in R.java: ' + ', '.join('%s/%s' % k for k in missing))
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/public-ids.py: the ids of the committed R classes. -->\n<resources>\n')
    for t, n in sorted(found, key=lambda k: ids[(k[0], k[1].replace('.', '_'))]):
        out.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, ids[(t, n.replace('.', '_'))]))
    # aapt pins an id only when a values file declares it, not when a layout alone adds it.
    for t, n in sorted(found):
        if t == 'id' and n not in declared_ids:
            out.write('    <item type="id" name="%s"/>\n' % n)
    out.write('</resources>\n')
