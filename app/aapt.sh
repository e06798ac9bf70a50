#!/bin/bash
# Debian's aapt makes R.java for the app (com.jalrevio.kids), core and each library, and the
# resource table that Robolectric loads, named in test_config.properties.
set -e
cd "$(dirname "$0")"
main=$(cd ../src/main && pwd)
res=(-S "$main/res")
packages=com.jalrevio.core
for aar in ../libs/target/aar/*; do
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J target/generated-sources/r -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$PWD/target/app.ap_
android_custom_package=com.jalrevio.kids
PROPERTIES
