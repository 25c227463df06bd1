#!/usr/bin/env bash
# Android side of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# res/ and assets/ for aapt), then runs Debian's aapt to make com.tion.solution.tmm.R (plus the
# R classes of the libraries whose code reads its own resources) and target/android/resources.ap_,
# which Robolectric loads through test_config.properties.
set -euo pipefail
AAPT="$1"; FRAMEWORK="$2"; TARGET="$3"; GEN="$4"; APK="$5"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
MAIN="$BASE/src/main"
mkdir -p "$GEN" "$(dirname "$APK")" "$TARGET/classes" "$TARGET/aar"

RES_ARGS=(); PKGS=()
ASSETS="$TARGET/android/assets"
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for aar in "$TARGET"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name="$(basename "$aar" .aar)"; dir="$TARGET/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$TARGET/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$ASSETS/"
done
# androidx.test:monitor (Robolectric's) goes on surefire's class path only
for aar in "$TARGET"/aars-test/monitor-*.aar; do
  [ -e "$aar" ] || continue
  mkdir -p "$TARGET/aar/androidx-test-monitor"
  unzip -q -o "$aar" classes.jar -d "$TARGET/aar/androidx-test-monitor"
done
cp -r "$MAIN/assets/." "$ASSETS/"

EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" -J "$GEN" -F "$APK" --custom-package com.tion.solution.tmm "${EXTRA[@]}"
