#!/bin/bash
# usage: android-res.sh <basedir> <target> [extra sources]   (run by exec-maven-plugin in generate-sources)
# Stages the source folders that compile, puts every AAR's classes on the class path, compiles the
# app's and the AARs' resources with aapt into R classes and the resource APK Robolectric loads.
set -euo pipefail
B=$1; T=$2; EXTRA_SRC=${3:-}
AAR=$T/aar; OUT=$T/android; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
python3 "$B/tools/stage.py" "$B" "$T" "$EXTRA_SRC"
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
# 0. unpack each AAR (copied by dependency:copy-dependencies) to target/aar/<groupId.artifactId>/
stamp=$(cd "$T"/aar-files && ls -l --time-style=+ | awk '{print $5, $NF}' | md5sum | cut -c1-32)
if [ "$(cat "$AAR/.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$AAR" "$T/classes"; mkdir -p "$AAR" "$T/classes"
  for f in "$T"/aar-files/*.aar; do n=$(basename "$f" .aar); unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$AAR/$n" 2>/dev/null || true; done
  # 1. classes.jar (+ libs/*.jar) of every AAR onto the class path: unzip into target/classes
  for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x "META-INF/MANIFEST.MF" 'META-INF/versions/*'
  done
  echo "$stamp" > "$AAR/.stamp"
fi
# 2. resources: the app's own (with the committed R classes' ids pinned), then each AAR's res/
cp -r "$B/src/main/res" "$OUT/res/_app"
python3 "$B/tools/pin-ids.py" "$B/src/main/java" "$B/src/main/res" "$OUT/res/_app"
SARGS=(-S "$OUT/res/_app"); PKGS=()
for d in "$AAR"/*/; do
  n=$(basename "$d")
  # the pre-AndroidX support libraries' resources repeat AndroidX's with other formats: classes only
  case "$n" in com.android.support.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$OUT/res/$n"
    SARGS+=(-S "$OUT/res/$n")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS+=("$p")
  fi
done
AALL=$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
python3 "$B/tools/fix-res.py" "$OUT/res" "$FW" "$AALL" "$OUT/removed-attrs.json" > /dev/null
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${SARGS[@]}" \
  $([ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets") \
  -J "$GEN" --extra-packages "$EXTRA" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2>&1 | grep -v '^    (skipping\|^Warning\|^\s*$' || true
[ -f "$OUT/resources.ap_" ] || { echo "aapt failed"; exit 1; }
python3 "$B/tools/patch-r.py" "$GEN" "$OUT/removed-attrs.json"
# the committed R classes win: drop any generated R of their packages
for r in $(cd "$B/src/main/java" && find . -name R.java); do rm -f "$GEN/$r"; done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.alvilin.eBenefit
P
