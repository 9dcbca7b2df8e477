#!/usr/bin/env bash
# Android resource step for the plain-Maven build, run by Maven (exec plugin, generate-sources).
#  1. installs Debian's aapt + framework-res.apk if missing
#  2. puts classes.jar of every unpacked AAR on the class path (main AARs -> target/classes, test-only -> target/test-classes)
#  3. runs aapt over the app's res + every AAR's res: R.java for the app and each library package, plus a resource apk
#  4. writes com/android/tools/test_config.properties, which Robolectric reads (manifest, resource apk, package)
set -euo pipefail
T=target; AAR=$T/aar; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq && $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/robolectric
for f in $AAR/*/*.aar; do rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"; done
RES=(-S src/main/res); PKGS=()
for d in $AAR/compile/*/; do
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for d in $AAR/test/*/; do if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/test-classes; fi; done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
if [ -d src/main/assets ]; then RES+=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -I $FW \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/robolectric/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/robolectric/resources.ap_
android_custom_package=com.syvonix.keepaccount
P
