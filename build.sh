#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the unpacked AARs' classes into target/classes, makes R
# and the resource APK with Debian's aapt, and the AIDL sources with Debian's aidl.
set -e
framework_res="$1"
mkdir -p target/classes target/generated-sources/r target/generated-sources/aidl
res_args=(-S src/main/res -S stubs/res)
packages=com.tencent.qqmini.sdk
for file in target/aar/*.aar; do
    aar="${file%.aar}"
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && (cd target/classes && unzip -qo "../../$aar/classes.jar")
    if [ -d "$aar/res" ]; then
        res_args+=(-S "$aar/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
    "${res_args[@]}" -A src/main/assets -I "$framework_res" \
    -J target/generated-sources/r -F target/resources.ap_
aidl -Isrc/main/aidl -otarget/generated-sources/aidl src/main/aidl/com/quickgamesdk/aidl/GetToken.aidl
