#!/usr/bin/env bash
# Build step (pom.xml): unpacks the AARs into target/classes, links their res with ours into
# target/resources.apk, writes each package's R and points Robolectric at the apk and manifest.
set -e
res=(-S src/main/res) packages=()
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for file in target/aars/*.aar; do
  aar=${file%.aar}
  mkdir -p "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
  (cd target/classes && jar xf "../../$aar/classes.jar")
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.apk" \
  "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
