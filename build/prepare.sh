#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs, puts their classes on the class path,
# links the app's and the libraries' resources with Debian's aapt into R classes and
# target/resources.ap_, and copies src/main/java less build-excludes.txt to target/src-filtered.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: unzip each, rewrite what old aapt can't read, put classes.jar and libs/*.jar on the class path
unpack() { # $1 = folder of AARs, $2 = class output folder
  mkdir -p "$2"
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$(dirname "$aar")
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue; unzip -qo "$j" -x "META-INF/*" -d "$2" >/dev/null || [ $? -eq 11 ]
      unzip -qo "$j" "META-INF/*.kotlin_module" -d "$2" >/dev/null 2>&1 || true  # Kotlin needs these to find top-level extensions
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
        's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    fi
  done
}
unpack $T/aars $T/classes
unpack $T/aars-test $T/test-classes

# 2. sources less the exclude list (one path or folder under src/main/java a line; # comments)
rm -rf $T/src-filtered && mkdir -p $T && cp -r src/main/java $T/src-filtered
{ grep -vE '^\s*(#|$)' build-excludes.txt || true; } | while read -r p; do rm -rf "$T/src-filtered/$p"; done

# 3. resources: app first (it overrides libraries), then each library's res
mkdir -p $T/generated-sources/r $T/merged-assets
res=(-S src/main/res); pkgs=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
  if [ -f "$d/AndroidManifest.xml" ] && [ -d "$d/res" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
pkgs+=($(cat build/r-packages.txt))
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" \
  -A $T/merged-assets -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_ \
  2> >(grep -v -e 'beyond type entryCount' -e '^$' >&2)
# ButterKnife's R2 (what its Gradle plugin adds): the app packages' R under the name R2, for @BindView(R2.id...)
for p in $(cat build/r-packages.txt); do
  r=$T/generated-sources/r/${p//.//}/R.java
  if [ -f "$r" ]; then sed 's/^public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"; fi
done

# 4. Robolectric reads the linked resources from the apk
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
