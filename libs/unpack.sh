#!/bin/bash
# Unzips each AAR that copy-dependencies put in target/aars: its classes (classes.jar and
# libs/*.jar) into target/classes, the whole AAR into target/aar/NAME for aapt.
set -e
cd "$(dirname "$0")/target"
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
done
# Debian's aapt rejects <id name="x"/> (lifecycle and savedstate use it)
sed -i 's/<id name=/<item type="id" name=/g' aar/*/res/values/values.xml
