#!/usr/bin/env bash
# Unpacks the AAR/apklib dependencies that target/aars.txt lists and runs Debian's aapt over the app's
# and the libraries' res/: R.java for every package, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target} M=src/main
GEN=$T/generated-sources/android LIBS=$T/libs

# nothing changed since the last run: keep the outputs (javac then has nothing to recompile)
if [ -f $LIBS/aars.txt ] && cmp -s $T/aars.txt $LIBS/aars.txt && [ -f $T/resources.ap_ ] &&
   [ -z "$(find "$0" $M/AndroidManifest.xml $M/res $M/assets -newer $LIBS/aars.txt 2>/dev/null)" ]; then
  exit 0
fi
rm -rf $LIBS $GEN $T/resources.ap_
mkdir -p $LIBS $GEN $T/classes $T/test-classes/com/android/tools
res=() pkgs=()
while IFS=: read -r group artifact type version scope file; do
  d=$LIBS/$group.$artifact
  unzip -qo "$file" -d "$d"
  out=$T/classes
  if [ "$scope" = test ]; then out=$T/test-classes; fi
  if [ "$type" = apklib ]; then
    cp -r "$d/src/." $GEN/          # its libs/ (an old support-v4 jar) is left out
  else
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
  fi
  if [ "$scope" != test ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done < <(sed -n 's/\x1b\[[0-9;]*m//g; s/ -- .*//; s/^ *\([^ :]*:[^ :]*:\(aar\|apklib\):.*\)/\1/p' $T/aars.txt)

# android-all has the @hide API: LinearLayout's hidden hasDividerBeforeChildAt(int) clashes with
# ViewPagerIndicator's private method of that name
f=$GEN/com/viewpagerindicator/IcsLinearLayout.java
if [ -f $f ]; then sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' $f; fi

assets=()
if [ -d $M/assets ]; then assets=(-A $M/assets); fi
# -S order is precedence (first wins): the app, then the libraries in Maven resolution order
aapt package -f -m --auto-add-overlay \
  -M $M/AndroidManifest.xml -S $M/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $GEN -F $T/resources.ap_
# the app keeps its own in.rallenix.Manifest (the C2D_MESSAGE permission)
rm -f $GEN/in/rallenix/Manifest.java

# binary resources: Robolectric reads resources and assets from the .ap_, the manifest as XML
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/$M/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
EOP
cp $T/aars.txt $LIBS/aars.txt
