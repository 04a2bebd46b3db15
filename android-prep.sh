#!/bin/bash
# Android build step for plain Maven (run by exec-maven-plugin in generate-sources,
# from the project directory). Input: the AARs maven-dependency-plugin copied into
# target/aar/main (app libraries) and target/aar/test (AARs Robolectric depends on).
#  1. unpacks each AAR's classes.jar into target/classes (test AARs: target/test-classes);
#  2. aapt compiles src/main/res + every library's res/ against the API 29
#     framework-res.apk from Debian into target/app.ap_, and writes R.java for the app
#     package and for every library package that has resources (library classes use
#     their own R classes); javac compiles them into target/classes;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
APP_PACKAGE=com.zw.car
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
T=target
X=$T/aar-x
STAMP=$T/android-prep.stamp

# Up to date? (nothing newer than the last run, and its outputs still there)
if [ -f "$STAMP" ] && [ -f "$T/classes/${APP_PACKAGE//.//}/R.class" ] \
   && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] \
   && [ -z "$(find src/main/AndroidManifest.xml src/main/res "$T/aar" pom.xml "$0" -newer "$STAMP" -print -quit)" ]; then
  exit 0
fi

rm -rf "$X" "$T/r-src" "$STAMP"
mkdir -p "$X" "$T/r-src" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  dir="$X/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out"
  fi
  case "$aar" in */test/*) continue ;; esac
  if [ -d "$dir/res" ]; then
    # aapt v1 dialect: <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    # aapt v1 cannot resolve a forward @id/ reference to an id made later by @+id/
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# --non-constant-id: R fields are not final, so javac never inlines ids into app classes
# (no stale ids when only resources change); app code cannot use R ids in switch/case.
aapt package -f -m --non-constant-id --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/r-src" \
  -F "$T/app.ap_"

javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$T/r-src" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
touch "$STAMP"
