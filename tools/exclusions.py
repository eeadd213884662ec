#!/usr/bin/env python3
"""Finds the first-commit files that don't compile yet and writes them into the pom's exclusion list.

Run from the project folder after `mvn -q -B generate-sources` (AAR classes unpacked, R made):
    python3 tools/exclusions.py
It compiles everything with javac, drops each file that has an error, and repeats until the rest
compiles; an error in stubs/ or in R stops it.
"""
import os
import re
import subprocess
import sys
import tempfile

cp_file = 'target/compile-classpath.txt'
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cp_file], check=True)
cp = open(cp_file).read().strip() + ':target/aar-classes'


def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(d, f)


app = sorted(sources('src/main/java'))
others = sorted(sources('stubs/libs')) + sorted(sources('target/generated-sources/r'))
# a class that stands twice (X.2.java beside X.java) is built once: the copy stays out
excluded = {f for f in app if re.search(r'\.\d+\.java$', f)}
out = tempfile.mkdtemp()
while True:
    files = [f for f in app if f not in excluded] + others
    with open(os.path.join(out, 'files'), 'w') as fl:
        fl.write('\n'.join(files))
    r = subprocess.run(['javac', '--release', '17', '-encoding', 'UTF-8', '-nowarn', '-proc:none',
                        '-Xmaxerrs', '1000000', '-d', os.path.join(out, 'classes'), '-cp', cp,
                        '@' + os.path.join(out, 'files')], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M))
    if not bad:
        if r.returncode != 0:
            sys.exit(r.stdout + r.stderr)
        break
    outside = [b for b in bad if not b.startswith('src/main/java/')]
    if outside:
        print(r.stdout + r.stderr)
        sys.exit('errors outside the first-commit files: ' + ' '.join(sorted(outside)))
    excluded |= bad
    print(f'{len(excluded)} excluded', flush=True)

pom = open('pom.xml').read()
lines = ''.join(f'            <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in sorted(excluded))
# the list's lines replace everything from the line after <excludes> up to the indentation of </excludes>,
# which then stands on a line of its own (also when the list was empty, or </excludes> followed the last line)
pom = re.sub(r'(<excludes>\n).*?([ \t]*</excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(app) - len(excluded)} of {len(app)} files compile; {len(excluded)} excluded')
