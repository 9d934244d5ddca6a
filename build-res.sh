#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes and resources), then runs aapt once to make R and the
# compiled resources that Robolectric loads. Argument: the build directory.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")" && pwd)
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar-x"
res_args=()
packages=com.evdetia.gameshell
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
  fi
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done
for aar in "$out"/aar-test/*.aar; do
  [ -f "$out/aar/$(basename "$aar")" ] && continue
  tmp=$out/aar-x/test-$(basename "$aar" .aar)
  mkdir -p "$tmp"
  (cd "$tmp" && unzip -qo "$aar" classes.jar && cd "$out/test-classes" && unzip -qo "$tmp/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$manifest" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.vallatra.gzyr.wz
PROPS
