#!/usr/bin/env bash
# The Android part of the build: unpacks the AARs that Maven resolved (classes onto the class path,
# res/ into the resource step), runs Debian's aapt for every R class and the resources apk, and
# writes the config through which Robolectric finds the manifest, resources and assets.
set -eu
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.done"
  fi
  stamp="$T/classes/.$(basename "$d")"
  if [ -f "$d/classes.jar" ] && [ ! "$stamp" -nt "$d/.done" ]; then
    (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ]); touch "$stamp"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets="$B/src/main/assets"
bash "$B/build/pdfjs.sh" "$B"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" -A "$assets" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$assets
android_custom_package=net.quavato.aqnc
PROPS
