#!/usr/bin/env bash
# Copies the source tree $1 to $3, less each path that the list $2 names (one a line: path, then "# reason").
set -euo pipefail
rm -rf "$3"; mkdir -p "$3"; cp -r "$1/." "$3/"
sed 's/#.*//' "$2" | while read -r path; do
  [ -z "$path" ] && continue
  [ -e "$3/$path" ] || { echo "excluded.txt: no such path: $path" >&2; exit 1; }
  rm -rf "${3:?}/$path"
done
