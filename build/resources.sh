#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto the class path, res/ into the aapt merge) and runs Debian's aapt,
# which makes R (app and libraries) and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=() ; pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
# the skins: each an APK of colour resources that SkinManager.loadSkin loads through AssetManager.addAssetPath; the
# built-in one goes into the app's assets, the others where the stand-in server serves them (static/calculator/theme)
skins=$T/classes/standin/data/files/static/calculator/theme
rm -rf $T/assets; mkdir -p $T/assets $skins; [ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
while read -r name main text price title; do
  d=$T/skins/$name; mkdir -p $d/res/values
  echo "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.teltenex.skin.${name//-/_}\"/>" > $d/AndroidManifest.xml
  echo "<resources><color name=\"white_mian_color\">#$main</color><color name=\"record_add_text_color\">#$text</color><color name=\"expense_price_text\">#$price</color><color name=\"expense_title_text\">#$title</color></resources>" > $d/res/values/colors.xml
  out=$skins/$name.skin; [ "$name" = free_blue_skin ] && out=$T/assets/$name.skin
  aapt package -f -M $d/AndroidManifest.xml -S $d/res -I /usr/share/android-framework-res/framework-res.apk -F "$out"
done <<'SKINS'
free_blue_skin 5B7FA6 4A6A8C 7F95AD 3C4F66
free-sci-skin 1565C0 0D47A1 5C6BC0 283593
free-haoyue-skin 37474F 263238 78909C 455A64
free-xiangrikui-skin F9A825 E65100 FFB300 BF360C
pay-xiuxian-skin 2E7D32 1B5E20 66BB6A 33691E
pay-xiangsu-skin 6A1B9A 4A148C AB47BC 880E4F
pay-hello-skin EC407A AD1457 F48FB1 C2185B
pay-jixie-skin 424242 212121 757575 BF360C
SKINS
assets=(-A $T/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.teltenex.calculator
P
# the stand-in native library that App.onCreate loads (stubs/msaoaidsec.c)
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/libmsaoaidsec.so stubs/msaoaidsec.c
