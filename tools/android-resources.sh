#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the output folders, res for aapt), rewrites the
# aapt2-only constructs Debian's aapt1 rejects, runs aapt once to make R and the resources APK,
# and writes the test_config.properties Robolectric reads. Called by Maven in generate-sources,
# after maven-dependency-plugin listed the AARs in target/android/aars-{main,all}.txt.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASEDIR/src/main/assets}
APP_PACKAGE=${APP_PACKAGE:-$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)}

command -v "$AAPT" >/dev/null || { echo "android-resources.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

OUT=$BUILD_DIR/android
GEN=$BUILD_DIR/generated-sources/r
rm -rf "$OUT/aar" "$GEN" "$OUT/ids-res"
mkdir -p "$OUT/aar" "$GEN" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes" "$OUT/ids-res/values"

tr ':' '\n' < "$OUT/aars-main.txt" | sed '/^$/d' > "$OUT/aars-main.lst"
tr ':' '\n' < "$OUT/aars-all.txt" | sed '/^$/d' > "$OUT/aars-all.lst"

res_args=()
lib_pkgs=()
n=0
while read -r aar; do
  n=$((n + 1))
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$(printf '%03d' "$n")-$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  dest=$BUILD_DIR/test-classes
  grep -qxF "$aar" "$OUT/aars-main.lst" && dest=$BUILD_DIR/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' >/dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9]).*' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id name="([^"]+)"></id>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen name="([^"]+)">([0-9.]+%p?)</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;'
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && lib_pkgs+=("$pkg")
  fi
done < "$OUT/aars-all.lst"

# aapt1 wants every @id declared before use: declare them all, lowest priority.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { [ -d "$APP_RES" ] && grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APP_RES" || true
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$OUT/aar" --include='*.xml' || true; } \
    | sed -E 's/@\+?id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$OUT/ids-res/values/ids.xml"

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" -S "$OUT/ids-res" \
  "${asset_args[@]}" -I "$FRAMEWORK_RES" -J "$GEN" --custom-package "$APP_PACKAGE" \
  --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

# Library bytecode reads <libpkg>.R$<type>.<field>: let each library R inherit the app's.
app_r=$GEN/$(echo "$APP_PACKAGE" | tr . /)/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$app_r"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  d=$GEN/$(echo "$pkg" | tr . /)
  mkdir -p "$d"
  { echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PACKAGE.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done

mkdir -p "$BUILD_DIR/test-classes/com/android/tools"
cat > "$BUILD_DIR/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources.sh: $n AARs, ${#res_args[@]} res args, $(printf '%s\n' "${lib_pkgs[@]}" | sort -u | wc -l) library R packages, $OUT/resources.ap_"
