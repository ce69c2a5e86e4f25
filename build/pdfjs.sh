#!/usr/bin/env bash
# Installs pdf.js (npm package pdfjs-dist, pinned) and copies the two files that
# src/main/assets/pdfjs/web/viewer.html loads into src/main/assets/pdfjs/build/ (not committed).
# usage: bash build/pdfjs.sh [project root]   (skips the download when the files are already there)
set -euo pipefail
VERSION=3.11.174
ROOT=$(cd "${1:-$(dirname "$0")/..}" && pwd)
OUT="$ROOT/src/main/assets/pdfjs/build"
[ -f "$OUT/pdf.min.js" ] && [ -f "$OUT/pdf.worker.min.js" ] && exit 0
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT
npm install --prefix "$TMP" --no-save --no-audit --no-fund --ignore-scripts "pdfjs-dist@$VERSION" >/dev/null
mkdir -p "$OUT"
# the legacy build is plain (non-module) ES5-compatible script, which older Android WebViews run from file://
cp "$TMP/node_modules/pdfjs-dist/legacy/build/pdf.min.js" "$TMP/node_modules/pdfjs-dist/legacy/build/pdf.worker.min.js" "$OUT/"
echo "pdf.js $VERSION -> $OUT"
