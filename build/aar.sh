#!/usr/bin/env bash
# Unpacks the AARs that target/aar holds, puts their classes on the class paths and runs aapt:
# R.java for the app and each library package, and the resources apk Robolectric loads.
# Usage: build/aar.sh <framework-res.apk> <build directory>
set -euo pipefail
fw=$1
t=$2
mkdir -p $t/classes $t/aar-test-classes $t/generated-sources/r
res=() pkgs=()
unpack() { # aar, class folder
  local d=${1%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"; done
  return 0
}
for a in $t/aar/*.aar; do
  unpack "$a" $t/classes
  d=${a%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for a in $t/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$a")" ] || unpack "$a" $t/aar-test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_
