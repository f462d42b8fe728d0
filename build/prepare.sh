#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class paths and makes R and the binary resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
res=() pkgs=() assets=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"; mkdir -p "$d"
  classes="$T/classes"; case "$aar" in */aar-test/*) classes="$T/test-classes";; esac
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && [ "$classes" = "$T/classes" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
  if [ -d "$d/assets" ] && [ "$classes" = "$T/classes" ]; then assets+=(-A "$d/assets"); fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=online.bellebex.schoolmitr
PROPS
echo "-classpath $(realpath "$T/classes"):$(cat "$T/classpath.txt")" > "$T/kotlinc-classpath.args"
