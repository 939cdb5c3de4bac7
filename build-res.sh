#!/bin/bash
# Called by Maven (antrun, generate-sources). Args: <basedir> <build directory>
# 1. normalise the unpacked AARs' res/ for Debian's aapt 1,
# 2. run aapt: R.java for the app + every AAR package (+ com.wang.avi), and the resource apk,
# 3. put every AAR's classes.jar (and libs/*.jar) into target/classes,
# 4. write com/android/tools/test_config.properties for Robolectric (binary resources).
set -euo pipefail
B=$1; T=$2; AAR=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
# unzip each AAR (copied by maven-dependency-plugin to target/aar-files) into its own folder
for f in $T/aar-files/*.aar; do
  d=$AAR/$(basename $f .aar)
  if [ ! -f $d/.unpacked ] || [ $f -nt $d/.unpacked ]; then
    rm -rf $d; mkdir -p $d; unzip -qq -o $f -d $d 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]; touch $d/.unpacked
  fi
done
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# aapt1 cannot read some aapt2-era syntax: <id name=.../>, format= on android: attrs in styleables,
# fraction dimens; and it wants @+id for forward id references in layouts.
find $AAR -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E -f $B/norm-values.sed
find $AAR -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
SARGS=(); PKGS=com.wang.avi
# material first so that it wins over appcompat on duplicates (first -S has priority in aapt 1)
for d in $(ls -d $AAR/*/ | sort | awk '/material/{print; next} {r=r $0 "\n"} END{printf "%s", r}'); do
  d=${d%/}
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && SARGS+=(-S $d/res)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] || continue
    unzip -qq -o $j -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    # an R class is generated only for library packages whose classes use it
    if [ -n "$p" ] && unzip -p $j '*.class' | grep -a "${p//.//}/R\\$" >/dev/null; then PKGS=$PKGS:$p; fi
  done
done
mkdir -p $T/generated-sources/r $T/res
aapt package -f -m --auto-add-overlay \
  -M $B/src/main/AndroidManifest.xml -S $B/src/main/res "${SARGS[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages $PKGS \
  -F $T/res/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/res/resources.ap_
android_custom_package=org.talrinix.hdallvideodownloader
EOP
