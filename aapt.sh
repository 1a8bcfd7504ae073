#!/usr/bin/env bash
# Makes R.java (package com.ralvarix and the support libraries' packages) and the resource
# package that Robolectric loads, with Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
# unpack the AARs that the pom copied into $out/aar
for a in $out/aar/*.aar; do
  d=${a%.aar}
  [ -f "$d/classes.jar" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$a")")
done
res_args=(-S src/main/res)
for d in $out/aar/*/res; do
  [ -d "$d" ] && res_args+=(-S "$d")
done
extra=android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.mediacompat:android.support.graphics.drawable:android.support.graphics.drawable.animated
mkdir -p $out/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_
# the AARs' classes for javac (-extdirs in the pom)
mkdir -p $out/aar/jars
for d in $out/aar/*/classes.jar; do
  n=$(basename "$(dirname "$d")")
  [ "$n" = monitor ] || cp "$d" "$out/aar/jars/$n.jar"
done
