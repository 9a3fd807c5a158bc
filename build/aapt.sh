#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and links all resources with aapt.
set -e
T=${1:-target}; T=${T#$PWD/}; rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=""; PK=""
for f in $T/aar-deps/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d; (cd $d && unzip -qo "$OLDPWD/$T/aar-deps/$n.aar")
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then
    sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' $d/res/values/*.xml 2>/dev/null || true
    RES="$RES -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay $A -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PK#:} -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=guess.lessons.sketch.how.to.draw.portrait
P
