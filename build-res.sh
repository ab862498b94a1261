#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar
# (compile) and target/all-aar (compile + test), and makes R and the resource package with aapt.
# Usage: build-res.sh <framework-res.apk>
set -e
cd "$(dirname "$0")"
FRAMEWORK=$1
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

RES_ARGS=()
PACKAGES=()
for aar in $T/all-aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$T/aar/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
    if [[ $name == rxlifecycle-components-* ]]; then
        # Built against the old support library: take RxAppCompatActivity alone and point it at
        # androidx's AppCompatActivity (both names have the same length, so the class file stays valid).
        unzip -q -o "$dir/classes.jar" 'com/trello/rxlifecycle2/components/support/RxAppCompatActivity.class' -d "$out"
        perl -pi -e 's#android/support/v7/app/AppCompatActivity#androidx/appcompat/app/AppCompatActivity#g' \
            "$out/com/trello/rxlifecycle2/components/support/RxAppCompatActivity.class"
    else
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
    fi
    if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 knows neither the <id name=".."/> shorthand nor android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' \
            -e 's#android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" --auto-add-overlay \
    -I "$FRAMEWORK" -J $T/generated-sources/r --custom-package com.jalnetro.plugins.original \
    --extra-packages "$EXTRA" -F $T/resources.ap_

# core reads R.styleable.ColorStateListItem_android_lStar; with the attribute gone it reads the app's lStar.
for r in $(grep -rl 'ColorStateListItem_lStar' $T/generated-sources/r); do
    grep -q 'ColorStateListItem_android_lStar' "$r" || \
        sed -i 's#\(public static final int ColorStateListItem_lStar *= *\)\([0-9]*\);#&\n        public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jalnetro.plugins.original
EOF
