#!/bin/bash
# Unpacks the AAR dependencies into target/classes (test AARs into target/test-classes) and runs
# Debian's aapt once over the app's and the AARs' resources: R.java for every package and target/resources.ap_.
set -euo pipefail
BASE=$1 OUT=$2
AAR_DIR=$OUT/aar CLASSES=$OUT/classes GEN=$OUT/generated-sources/r MANIFEST=$BASE/src/main/AndroidManifest.xml
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }
shopt -s nullglob
unpack_aars() { # <dir with *.aar> <classes dir>
  mkdir -p "$2"
  local aar dir jar
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      mkdir -p "$dir/_classes"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        unzip -qo "$jar" -d "$dir/_classes"
      done
      rm -rf "$dir/_classes/META-INF"
      cp -R "$dir/_classes/." "$2/"
      touch "$dir/.unpacked"
    fi
  done
}
unpack_aars "$AAR_DIR" "$CLASSES"
unpack_aars "$OUT/aar-test" "$OUT/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
pkgs=()
for dir in "$AAR_DIR"/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
if [ -d "$BASE/src/main/assets" ]; then asset_args=(-A "$BASE/src/main/assets"); fi

rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -m -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
