#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (androidx.test ones on the test class path) and makes R with Debian's aapt from src/main/res and
# the libraries' res, as Android's own build would.
set -e
top=$PWD
rm -rf target/aars target/generated-sources/r
mkdir -p target/aars target/classes target/test-classes target/generated-sources/r
res=(); pkgs=()
for f in target/aar/*.aar; do
  n=$(basename "$f" .aar); d=$top/target/aars/$n
  mkdir -p "$d"; (cd "$d" && jar xf "$top/$f")
  out=$top/target/classes
  case $n in androidx.test.*) out=$top/target/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
rm -rf target/classes/META-INF target/test-classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_ > target/aapt.log 2>&1 || { cat target/aapt.log; exit 1; }
