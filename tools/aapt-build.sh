#!/usr/bin/env bash
# Android resources for the Maven build; exec-maven-plugin runs it in generate-sources:
#   tools/aapt-build.sh <project basedir> <build directory> <framework-res.apk>
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# makes their res/ (written for aapt2) acceptable to Debian's aapt (aapt1, Android 10) linked
# against API 29, and runs aapt package: R.java for the app and for each AAR package whose R
# the classes use, and the resource apk (resources + assets) that Robolectric loads.
set -euo pipefail
basedir=$1 target=$2 framework=$3

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # archive, folder
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
unpack() { # folder of .aar files, folder to unpack each into, folder that gets their classes
  rm -rf "$2" && mkdir -p "$2" "$3"
  local aar dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then extract "$jar" "$3"; fi
    done
  done
}
unpack "$target/aar-files" "$target/aar" "$target/classes"
unpack "$target/aar-test-files" "$target/aar-test" "$target/test-classes"

# What aapt1 against API 29 rejects and aapt2 accepts:
#  - folders for API 30+ (they name attributes and colors that API 29 lacks): dropped
#  - <id name="x"/>: written as <item type="id" name="x"/>
#  - a format on an android: attribute in a declare-styleable ("has already been defined"): dropped
#  - a percentage in <dimen> ("Fraction types not allowed"): written as an item of format fraction
#  - @id/x naming an id that the layout declares further down: written as @+id/x
find "$target/aar" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
find "$target/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "$target/aar" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +

# App res first: aapt lets the first -S that defines a resource win.
args=(-S "$basedir/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  if [ -d "${dir}res" ]; then args+=(-S "${dir}res"); fi
  package=$(sed -n -E 's/.*(^|[[:space:]])package="([^"]+)".*/\2/p' "${dir}AndroidManifest.xml" | head -n1)
  # an R class only for the packages whose R the AAR classes or our sources name (less to compile)
  if grep -r -q -a -F --include='*.class' "${package//.//}/R\$" "$target/classes" \
     || grep -r -q -F "$package.R" "$basedir/src"; then packages+=("$package"); fi
done
if [ -d "$basedir/src/main/assets" ]; then args+=(-A "$basedir/src/main/assets"); fi

if [ ${#packages[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${args[@]}" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
