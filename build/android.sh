#!/usr/bin/env bash
# Android steps that Maven has no plugin for (called by the pom in generate-sources):
# puts the AARs' classes on the class paths, makes R and the resource apk with Debian's aapt,
# writes com.example.BuildConfig and Robolectric's test_config.properties.
# Arguments: the build directory and the API base URL.
set -euo pipefail
target=$1
api_base_url=$2
base=$(cd "$(dirname "$0")/.." && pwd)
manifest=$base/src/main/AndroidManifest.xml
generated=$target/generated-sources/android
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp" "$generated/com/example"

res_args=(-S "$base/src/main/res")
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$target/aar-unpacked/$scope/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ "$scope" = main ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            # aapt v1 can't read two forms that newer AARs use: mend them on the copies.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
                -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
                -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g' {} +
            res_args+=(-S "$dir/res")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    --extra-packages "$extra" -J "$generated" -F "$target/acervo.ap_"

version_code=$(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$manifest")
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest")
cat > "$generated/com/example/BuildConfig.java" <<JAVA
package com.example;

public final class BuildConfig {
    public static final String API_BASE_URL = "$api_base_url";
    public static final int VERSION_CODE = $version_code;
    public static final String VERSION_NAME = "$version_name";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/acervo.ap_
android_custom_package=com.example
PROPS
