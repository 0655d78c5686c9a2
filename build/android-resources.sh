#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes for the app's, target/test-classes for test-only ones), compiles their res/
# and the app's res/ with Debian's aapt2 against the API 29 framework, and generates R.java
# for the app and for every library package. Stamps skip work that is already done.
set -euo pipefail
pkg=$1
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/flat" "$t/generated-sources/r"

unpack() { # $1 = aar file, $2 = classes dir
  local aar=$1 out=$2 name d
  name=$(basename "$aar" .aar); d=$t/aar-x/$name
  [ -f "$d/.stamp" ] && return 0
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$t/flat/$name.zip"
  fi
  touch "$d/.stamp"
}
for a in "$t"/aars/main/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done

# Link again only when the app's resources, assets or manifest changed.
ap=$t/resources.ap_
if [ -f "$ap" ] && [ -z "$(find "$top/src/main/res" "$top/src/main/assets" "$top/src/main/AndroidManifest.xml" "$t/flat" -newer "$ap" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -f "$t/flat/app.zip"
aapt2 compile --dir "$top/src/main/res" -o "$t/flat/app.zip"
extra=$(for d in "$t"/aar-x/*; do
  [ -s "$d/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
done | sort -u | paste -sd:)
libs=()
for z in "$t"/flat/*.zip; do [ "$(basename "$z")" = app.zip ] || libs+=(-R "$z"); done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -o "$ap" -I "$fw" --manifest "$top/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${libs[@]}" -R "$t/flat/app.zip" -A "$top/src/main/assets" \
  --java "$t/generated-sources/r" --custom-package "$pkg" --extra-packages "$extra" --no-version-vectors
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$ap
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$pkg
EOT
