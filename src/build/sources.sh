#!/bin/bash
# Run by exec-maven-plugin in generate-sources:  bash src/build/sources.sh <out dir> [<path> ...]
# Mirrors src/main/java into <out dir> as symbolic links, leaving out each <path> (a file or folder under
# src/main/java), so that kotlinc and javac compile one and the same set of files: the pom's sourceDirectory.
set -euo pipefail
OUT=$1; shift
rm -rf "$OUT" && mkdir -p "$OUT"
src=$(cd src/main/java && pwd)
declare -A skip=()
for p in "$@"; do skip[${p%/}]=1; done
cd "$src"
find . -type f \( -name '*.kt' -o -name '*.java' \) -printf '%P\n' | while read -r f; do
  d=$f
  while :; do
    [ -n "${skip[$d]:-}" ] && continue 2
    [ "$d" = "${d%/*}" ] && break
    d=${d%/*}
  done
  mkdir -p "$OUT/${f%/*}" && ln -s "$src/$f" "$OUT/$f"
done
