#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: android-prep.sh <basedir> <build dir>
# Needs: unzip, aapt, /usr/share/android-framework-res/framework-res.apk (apt: unzip aapt android-framework-res)
set -euo pipefail
export LC_ALL=C
BASE=$1
TARGET=$2
APP_PACKAGE=com.brivonor.directchat
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXPLODED=$TARGET/aar-exploded
R_DIR=$TARGET/generated-sources/r

rm -rf "$EXPLODED" "$R_DIR"
mkdir -p "$EXPLODED/main" "$EXPLODED/test" "$R_DIR" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

# explode <dir with .aar files> <exploded dir> <class output dir>
explode() {
  local aar name
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$2/$name"
    for jar in "$2/$name/classes.jar" "$2/$name"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
    done
  done
}
explode "$TARGET/aar/main" "$EXPLODED/main" "$TARGET/classes"
explode "$TARGET/aar/test" "$EXPLODED/test" "$TARGET/test-classes"

# aapt2-era values that Debian's aapt (v1) rejects, rewritten in the exploded copies:
#  - <id name="x"/> becomes <item type="id" name="x"/>
#  - a framework attr's format declared again inside declare-styleable loses its format
#  - <dimen name="x">30%</dimen> becomes a fraction item
find "$EXPLODED/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
#  - library layouts that refer to an id declared further down: "@id/x" becomes "@+id/x"
find "$EXPLODED/main" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# aapt: app res first (highest priority), then each library's res; one R class per library package
res_args=(-S "$BASE/src/main/res")
pkgs=()
for dir in "$EXPLODED/main"/*; do
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  # an R class is only needed by libraries whose code uses resources (non-empty R.txt)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$R_DIR" \
  -F "$TARGET/resources.ap_"

# Robolectric (binary resources) finds the manifest and the packaged resources through this file
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
