#!/usr/bin/env bash
# Run by Maven (antrun) in generate-sources, from the project folder. Unpacks the AARs that
# maven-dependency-plugin copied under target/aar (their classes into target/classes, or
# target/test-classes for the test ones), links the app's and the AARs' resources with Debian's
# aapt into target/gen (R) and target/resources.ap_, and tells Robolectric where these are.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/gen
res=; pkgs=
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in $t/aar/$kind/*.aar; do
    d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
    done
    if [ $kind = main ]; then
      if [ -d $d/res ]; then res="$res -S $d/res"; fi
      pkgs=$pkgs:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
    fi
  done
done
aapt package -f -m --auto-add-overlay -J $t/gen -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F $t/resources.ap_ \
  --extra-packages ${pkgs#:} -S src/main/res $res
b=$PWD
printf '%s\n' android_merged_manifest=$b/src/main/AndroidManifest.xml \
  android_merged_resources=$b/src/main/res android_merged_assets=$b/src/main/assets \
  android_resource_apk=$b/$t/resources.ap_ android_custom_package=com.zenteren.batteryboost \
  > $t/test-classes/com/android/tools/test_config.properties
