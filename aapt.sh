#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) right after dependency:copy-dependencies has put
# every AAR of the build, transitive ones too, into target/aar. It
#  - unpacks each AAR into target/aar/x/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#    which is on the compile and test class paths (Maven itself puts no AAR on a class path);
#  - compiles src/main/res plus every AAR's res/ with Debian's aapt against framework-res.apk
#    into target/resources.ap_, and writes R.java into target/gen for the app's package, the extra
#    packages the code reads ids through, and each AAR's own package;
#  - writes com/android/tools/test_config.properties, through which Robolectric finds the resources.
set -e
cd "$(dirname "$0")"
T=${1:-$PWD/target}
EXTRA=com.zenbetec.base:com.zenbetec.maibo1
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$T/gen"; mkdir -p "$T/gen"
for a in "$T"/aar/*.aar; do
  [ -f "$a" ] || continue
  d="$T/aar/x/$(basename "$a" .aar)"
  rm -rf "$d"; unz "$a" "$d"
  rm "$a" # so that a changed version leaves no stale AAR behind
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" "$T/classes"; fi; done
done
S="" P="$EXTRA"
for d in "$T"/aar/x/*; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# aapt2's shorthand <id name="x"/> (lifecycle-runtime, lifecycle-viewmodel, savedstate) is unknown to aapt 1
find "$T/aar/x" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" --custom-package com.zenbetec.maibo \
  --extra-packages "$P" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zenbetec.maibo
P
