#!/usr/bin/env bash
# Opens the AARs that Maven copied to target/aars: their classes go into target/classes, their
# resources join ours. Debian's aapt then writes R for every package and the resource table that
# Robolectric loads (found through com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$(realpath -m "${1:-target}")
fw="${2:-/usr/share/android-framework-res/framework-res.apk}"
mkdir -p $t/classes $t/generated-sources/r $t/robolectric/com/android/tools
resdirs=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' >/dev/null
  fi
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  "${resdirs[@]}" --extra-packages "$extra" -I "$fw" -F $t/robolectric/resources.ap_
cat > $t/robolectric/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/robolectric/resources.ap_
android_custom_package=com.galmenix.android.sdk
P
