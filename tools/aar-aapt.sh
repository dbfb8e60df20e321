#!/usr/bin/env bash
# What Maven can't do for an Android module, run from the pom (exec-maven-plugin, generate-sources):
#  1. AARs (copied by maven-dependency-plugin to target/aar-files/<scope>/): unpack each, and put its
#     classes.jar (+ libs/*.jar) on the class path by extracting it into target/classes
#     (compile/runtime AARs) or target/test-classes (test AARs, e.g. androidx.test:monitor).
#  2. Link app + AAR resources with Debian's aapt against framework-res.apk (API 29):
#     R.java for com.zalrozo.ads and for every AAR package (one aapt run => same ids),
#     and target/android/resources.ap_, which Robolectric loads (android_resource_apk).
# Needs: apt-get install -y aapt android-framework-res unzip
# Usage: tools/aar-aapt.sh <project.basedir> <project.build.directory>
set -euo pipefail
shopt -s nullglob
base=$1
out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <aar> <unpack-root> <classes-dest>
  local dir="$2/$(basename "$1" .aar)" j
  mkdir -p "$dir" "$3"
  unzip -q -o "$1" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -q -o "$j" -d "$3"; done
  rm -f "$3/META-INF/MANIFEST.MF"
  # aapt (v1) predates the short <id name="x"/> form that newer AARs use
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
}
rm -rf "$out/aars" "$out/aars-test"
for a in "$out"/aar-files/compile/*.aar "$out"/aar-files/runtime/*.aar; do unpack "$a" "$out/aars" "$out/classes"; done
for a in "$out"/aar-files/test/*.aar; do unpack "$a" "$out/aars-test" "$out/test-classes"; done

res_args=(-S "$base/src/main/res")      # app res first: it wins over library res
pkgs=()
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p"); fi   # libraries with resource symbols need an R
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/android"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" \
  -J "$out/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$out/android/resources.ap_"
echo "aar-aapt: $(ls -d "$out"/aars/*/ | wc -l) AARs on the class path; R for com.zalrozo.ads + ${extra//:/ }"
