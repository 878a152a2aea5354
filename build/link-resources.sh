#!/usr/bin/env bash
# Called by Maven (pom.xml, generate-sources) from the project's folder. Unpacks the AARs that
# maven-dependency-plugin copied (main ones onto target/classes, test-only ones onto
# target/test-classes), links the app's resources with the main AARs' resources through Debian's aapt
# into target/resources.ap_, writes the libraries' R classes, and tells Robolectric where all that is.
# The app's own R.java stays checked in: a public.xml made from it keeps its ids.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "link-resources: $fw is missing (apt-get install aapt android-framework-res)"; exit 1; }
mkdir -p $t/classes $t/test-classes $t/aar-x

pkgs=() res=()
for aar in $t/aar/all/*.aar; do
  n=$(basename "$aar" .aar) d=$t/aar-x/$(basename "$aar" .aar)
  out=$t/test-classes main=false
  if [ -f "$t/aar/main/$n.aar" ]; then out=$t/classes main=true; fi
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF'; done
  $main || continue
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"); fi
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id name="x"/> shorthand.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done

# API 29's framework lacks android:lStar (API 31), which androidx.core declares: a second -I with just it.
l=$t/lstar && mkdir -p $l/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $l/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $l/res/values/attrs.xml
aapt package -f -x -M $l/AndroidManifest.xml -S $l/res -I "$fw" -F $l/lstar.apk

# The app's resources, with a public.xml that gives each resource of R.java its id there.
app=$t/app-res && rm -rf $app && cp -r src/main/res $app
{
  echo '<resources>'
  awk '/static final class/ {type = $5} /public static int/ {sub(";", "", $6); print type, $4, $6}' src/main/java/com/peltevo/android/R.java |
  while read -r type name id; do
    [ "$type" = style ] && name=${name//_/.}
    case $type in
      drawable|layout|mipmap|xml) compgen -G "$app/$type*/$name.*" > /dev/null || continue ;;
      *) grep -rqs "name=\"$name\"" $app/values || continue ;;
    esac
    echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > $app/values/public.xml

gen=$t/generated-sources/r && rm -rf $gen $t/resources.ap_ && mkdir -p $gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $app "${res[@]}" \
  -I "$fw" -I $l/lstar.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen -F $t/resources.ap_ 2>&1 |
  grep -vE 'entry count inconsistent|ResourceType W' || true
[ -f $t/resources.ap_ ] || { echo "link-resources: aapt failed"; exit 1; }
rm -f $gen/com/peltevo/android/R.java

mkdir -p $t/assets $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.peltevo.android
EOF
