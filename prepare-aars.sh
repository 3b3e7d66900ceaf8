#!/bin/bash
# Unzip AARs copied by maven-dependency-plugin, patch their res/ for aapt 1, put classes on the class path, run aapt.
set -euo pipefail
T=${1:-target}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r" "$T/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/r" "$T/classes" "$T/test-classes"
for scope in main test; do
  [ -d "$T/aar-files/$scope" ] || continue
  for f in "$T/aar-files/$scope"/*.aar; do
    n=$(basename "$f" .aar); d="$T/aar/$scope/$n"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  done
done
# aapt 1 (Android 10) fixes: <id> shorthand, re-declared android: attrs with a format, android:lStar (API 31), -v31+ qualifiers
for d in "$T"/aar/main/*/res; do
  find "$d" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
  find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$d" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
done
# material >= 1.7: aapt 1 has no <macro>; inline every @macro/x reference, then drop the definitions
for d in "$T"/aar/main/*/res; do
  grep -q '<macro' "$d/values/values.xml" 2>/dev/null || continue
  perl -0777 -ne 'while (/<macro name="([^"]+)">(.*?)<\/macro>/sg) { print "$1\t$2\n" }' "$d/values/values.xml" > "$d/../macros.tsv"
  find "$d" -name '*.xml' -print0 | xargs -0 -r perl -i -pe 'BEGIN { open(M, "<", "'"$d/../macros.tsv"'"); while (<M>) { chomp; my ($k,$v)=split /\t/,$_,2; $m{$k}=$v } } s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : die "unknown macro $1"/ge'
  perl -0777 -i -pe 's/[ \t]*<macro name="[^"]+">.*?<\/macro>\n?//sg' "$d/values/values.xml"
done
PKGS=$(for d in "$T"/aar/main/*/; do [ -d "$d/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1; done | paste -sd:)
SARGS=(); for d in "$T"/aar/main/*/; do [ -d "$d/res" ] && SARGS+=(-S "${d}res"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${SARGS[@]}" \
  --extra-packages "$PKGS" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/r/resources.ap_"
# Robolectric (binary resources) finds the app through this class-path file
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd src/main && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$T/r" && pwd)/resources.ap_
android_custom_package=com.dornero.servicesportaluser
PROPS
