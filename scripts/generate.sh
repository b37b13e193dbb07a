#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: links the sources named in the list into one tree for
# the compilers, has Debian's aapt make the R classes (the app's and, with --extra-packages, those
# of the AARs whose classes read an R) and the resource apk, and writes the test config with which
# Robolectric finds that apk.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
list=$2
cd "$root"

rm -rf "$out/listed-sources"
mkdir -p "$out/listed-sources"
grep -v -e '^#' -e '^$' "$list" | while read -r file; do
  mkdir -p "$out/listed-sources/$(dirname "$file")"
  ln -sf "$root/src/main/java/$file" "$out/listed-sources/$file"
done

res=(-S src/main/res)
packages=()
for aar in build/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

mkdir -p "$out/generated-test-resources/com/android/tools"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.fenrivan.mobile
PROPS
