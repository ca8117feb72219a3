#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied into target/aar and
# target/aar-test. Unpacks each, puts their classes (classes.jar and libs/*.jar) into target/classes
# (test-scoped ones into target/test-classes), makes R.java for the app and for every library
# package with Debian's aapt, and writes the resource APK and the test_config.properties that
# Robolectric loads them from.
set -euo pipefail
framework=$1
root=$(pwd)
out=$root/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for file in "$out"/aar-test/*.aar; do
  unzip -qo "$file" classes.jar -d "$out/aar-test"
  unzip -qqo "$out/aar-test/classes.jar" -x 'META-INF/*' -d "$out/test-classes"
done
res=(); packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}/
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && unzip -qo "$file")
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    # exit 11: a jar that holds only META-INF
    [ ! -f "$jar" ] || unzip -qqo "$jar" -x 'META-INF/*' -d "$out/classes" || [ $? = 11 ]
  done
  [ -d "$aar"res ] && res+=(-S "$aar"res)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.jalsadex.app.umobliepad
PROPS
